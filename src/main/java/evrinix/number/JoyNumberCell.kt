/*
 * Renders a number editor as a borderless, one-to-three-line input for table cells, using the
 * editor's observed state and forwarding signals unchanged.
 */
package evrinix.number

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import cinematic.watchAsState
import evrinix.Signal
import evrinix.editors.number.NumberEditor
import evrinix.editors.number.NumberEditorState

@Composable
internal fun JoyNumberCell(
    editor: NumberEditor,
    readonly: Boolean,
    modifier: Modifier,
    onSignal: (Signal<Double?>) -> Unit,
) {
    val state: NumberEditorState = editor.state.watchAsState()

    // The cell does not pass its own lock state through; only the readonly argument decides
    // editing.
    JoyNumberInput(
        editor = editor,
        state = state,
        modifier = modifier,
        readonly = readonly,
        maxLines = 3,
        minLines = 1,
        borders = false,
        onSignal = onSignal,
    )
}
