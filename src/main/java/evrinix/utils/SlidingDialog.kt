/*
 * Shows content in a dialog, without the platform's default width, only while form is non-null;
 * dismissing it calls onClose.
 */
package evrinix.utils

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

@Composable
fun <T : Any> SlidingDialog(form: T?, formIndex: Int?, onClose: () -> Unit, content: @Composable (form: T) -> Unit) {
    // The null check smart-casts form, so content receives a non-null T.
    if (form != null) {
        Dialog(
            onDismissRequest = {
                onClose()
            },
            properties = DialogProperties(
                usePlatformDefaultWidth = false
            )
        ) {
            content(form)
        }
    }
}
