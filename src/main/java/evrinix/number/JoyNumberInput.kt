/*
 * Shows a number editor's value as editable text and carries edits back as numbers. The displayed
 * text lives in remembered local state built from state.data. Each edit updates that text and
 * passes the parsed value to editor.value, while field signals are converted before they reach
 * onSignal.
 */
package evrinix.number

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import evrinix.FocusManager
import evrinix.Signal
import evrinix.editors.number.NumberEditor
import evrinix.editors.number.NumberEditorState
import evrinix.utils.formatNumber

@Composable
fun JoyNumberInput(
    editor: NumberEditor,
    state: NumberEditorState,
    modifier: Modifier,
    borders: Boolean,
    maxLines: Int,
    minLines: Int,
    readonly: Boolean,
    onSignal: (Signal<Double?>) -> Unit,
) {
    // The focus manager is remembered per onSignal, so passing a new callback creates a new
    // manager.
    val focus = remember(onSignal) { FocusManager(onSignal) {} }
    // The text is rebuilt whenever readonly or state.data changes, replacing any local edits.
    // Read-only values also get formatNumber, and a null value shows as an empty string.
    val value =
        remember(readonly, state.data) {
            mutableStateOf(
                state.data
                    ?.formatDoubleUsingBigDecimal()
                    .let { if (readonly) it?.formatNumber() else it }
                    .orEmpty(),
            )
        }
    RawNumberField(
        value = value.value,
        placeholder = null,
        borders = borders,
        modifier = modifier.testTag("comp-input-${editor.id}"),
        focusManager = focus.handler,
        maxLines = maxLines,
        minLines = minLines,
        onValueChange = {
            value.value = it
            editor.value(it.toNumberDoubleOrNull())
        },
        readonly = readonly,
        onSignal =
            remember(onSignal) {
                {
                    onSignal(
                        when (it) {
                            is Signal.Change -> Signal.Change(it.value?.toDoubleOrNull())
                            is Signal.Focus -> Signal.Focus
                            is Signal.Blur -> Signal.Blur(it.value)
                            Signal.Clear -> Signal.Clear
                            Signal.Restore -> Signal.Restore
                            is Signal.SetValue -> Signal.SetValue(it.it?.toDoubleOrNull(), it.file)
                        },
                    )
                }
            },
    )
}
