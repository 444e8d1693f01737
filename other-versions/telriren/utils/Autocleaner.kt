/*
 * Keeps a remembered clean flag for a field editor, starting true. Whenever the flag is false and
 * either the flag or the value changes, it launches runAutoClean with the editor, the value and
 * the flag.
 */
package telriren.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import telriren.editors.ValueBasedFieldEditor
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@Composable
fun <T>ValueBasedFieldEditor<T>.rememberAutoCleaner(value: T?): MutableState<Boolean> {
    val clean = remember {
        mutableStateOf(true)
    }
    var job: Job? = null

    LaunchedEffect(clean.value, value) {
        // Nothing runs while the flag is true, so a caller must set it to false to start a pass.
        if (clean.value) return@LaunchedEffect

        job?.cancel()
        job = launch {
           runAutoClean(this@rememberAutoCleaner, value, clean)
        }
    }

    return clean
}
