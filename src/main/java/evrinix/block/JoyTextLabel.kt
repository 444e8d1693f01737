package evrinix.block

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import cinematic.watchAsState
import evrinix.editors.components.AbstractCompStringEditor
import evrinix.text.JoyTextInput

/**
 * Thin wrapper over JoyTextInput that always renders one line, whatever maxLines and minLines are
 * passed, read-only: it shows a block of text. The trailing onSignal lambda is left empty.
 */
@Composable
internal fun JoyTextLabel(
    editor: AbstractCompStringEditor,
    modifier: Modifier = Modifier,
    maxLines: Int = 1,
    minLines: Int = 1,
    borders: Boolean = true,
) {
    JoyTextInput(
        editor = editor,
        modifier = modifier,
        borders = borders,
        maxLines = 1,
        minLines = 1,
        state = editor.state.watchAsState(),
        readonly = true,
    ) {
    }
}
