/*
 * Draws a dropdown field: a label with the editor's title, required flag, tip and validity, then
 * an input that lists the options not marked deleted along with the current selection.
 */
package evrinix.dropdown

import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import cinematic.watchAsState
import evrinix.Mode
import evrinix.Signal
import evrinix.editors.dropdown.DropdownEditor
import evrinix.tooling.JoyComponent
import evrinix.tooling.JoyLabelComponent
import evrinix.utils.Option

@Composable
fun JoyDropComponent(
    editor: DropdownEditor,
    mode: Mode,
    modifier: Modifier = Modifier,
    borders: Boolean,
    onSignal: (Signal<Option?>) -> Unit
) {
    // The content lambda receives the editor's state as watched through watchAsState, and validity
    // and the selected data are read from it.
    JoyComponent(modifier, editor.state.watchAsState()) { state ->
        JoyLabelComponent(
            editor.title,
            editor.required,
            editor.id,
            editor.tip,
            state.validity,
            Modifier.height(IntrinsicSize.Min)
        )
        // Deleted options are hidden from the dropdown
        val options = editor.options.filter { !it.deleted }
        // The input is read-only when the editor is disabled or the mode is readonly, and its test
        // tag is built from the editor id.
        JoyDropInput(
            editor,
            options,
            state.data,
            readonly = editor.disabled || mode == Mode.readonly,
            maxLines = 3,
            modifier.testTag("comp-input-${editor.id}"),
            borders,
            onSignal
        )
    }
}
