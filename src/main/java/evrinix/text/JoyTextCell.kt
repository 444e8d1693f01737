/*
 * Shows a borderless text input for compact cells, without a label, using the editor's remembered
 * live state and growing from one to three lines.
 */
package evrinix.text

import androidx.compose.runtime.Composable
import cinematic.rememberLive
import evrinix.Signal
import evrinix.editors.components.AbstractCompStringEditor
import androidx.compose.ui.Modifier

@Composable
fun JoyTextCell (
    editor: AbstractCompStringEditor,
    modifier: Modifier,
    readonly: Boolean,
    onSignal: (Signal<String>) -> Unit,
) {
    // Readonly comes only from the caller; editor.disabled is not checked here, unlike in
    // JoyTextComponent.
    JoyTextInput(
        editor =editor,
        modifier = modifier,
        borders = false,
        maxLines = 3,
        state = rememberLive(editor.state),
        minLines = 1,
        onSignal = onSignal,
        readonly = readonly
    )
}
