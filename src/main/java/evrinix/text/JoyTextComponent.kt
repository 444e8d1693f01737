/*
 * Builds a labelled text field. JoyComponent receives the remembered live editor state and hands
 * it to its content. The label shows the editor's title, required flag, id, tip and the state's
 * validity, and JoyTextInput below it edits that same state.
 */
package evrinix.text

import androidx.compose.runtime.Composable
import cinematic.rememberLive
import evrinix.Mode
import evrinix.Signal
import evrinix.editors.components.AbstractCompStringEditor
import evrinix.tooling.JoyComponent
import evrinix.tooling.JoyLabelComponent
import androidx.compose.ui.Modifier

@Composable
fun JoyTextComponent(
    editor: AbstractCompStringEditor,
    modifier: Modifier = Modifier,
    borders: Boolean,
    maxLines: Int,
    minLines: Int,
    mode: Mode,
    onSignal: (Signal<String>) -> Unit
) {
    JoyComponent(
        modifier = modifier,
        state = rememberLive(editor.state)
    ) { state ->

        JoyLabelComponent(
            title = editor.title,
            required = editor.required,
            id = editor.id,
            tip = editor.tip,
            validity = state.validity,
            modifier = Modifier
        )
        // The input is readonly whenever the editor is disabled, whatever the mode, and otherwise
        // only in Mode.readonly. The caller's modifier goes to both the outer component and the
        // input.
        JoyTextInput(
            editor =editor,
            modifier = modifier,
            borders = borders,
             maxLines = maxLines,
            state = state,
            minLines = minLines,
            onSignal = onSignal,
            readonly = if (editor.disabled) true else mode == Mode.readonly
        )
    }
}
