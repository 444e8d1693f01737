/*
 * Renders a number editor as a labelled field. The editor's observed state feeds a label with
 * title, required flag, tip and validity, followed by the number input built from the same state.
 */
package evrinix.number

import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import cinematic.watchAsState
import evrinix.Mode
import evrinix.Signal
import evrinix.editors.number.NumberEditor
import evrinix.tooling.JoyComponent
import evrinix.tooling.JoyLabelComponent

@Composable
fun JoyNumberComponent(
    editor: NumberEditor,
    modifier: Modifier = Modifier,
    borders: Boolean,
    maxLines: Int,
    minLines: Int,
    mode: Mode,
    onSignal: (Signal<Double?>) -> Unit,
) {
    val editorState = editor.state.watchAsState()
    // The label and the input both read the state that JoyComponent hands to this lambda.
    JoyComponent(modifier, editorState) { state ->
        JoyLabelComponent(
            title = editor.title,
            required = editor.required,
            id = editor.id,
            tip = editor.tip,
            validity = state.validity,
            modifier = Modifier.height(IntrinsicSize.Min)
        )
        // The input is read-only when the editor is disabled or the mode is Mode.readonly, so
        // either one alone blocks editing.
        JoyNumberInput(
            editor = editor,
            state = state,
            modifier = modifier,
            readonly = editor.disabled || mode == Mode.readonly,
            borders = borders,
            maxLines = maxLines,
            minLines = minLines,
            onSignal = onSignal,
        )
    }
}
