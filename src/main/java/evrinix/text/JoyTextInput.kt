/*
 * Binds a raw input field to a string editor. The field shows state.data, passes each edit to the
 * editor and then reports it to onSignal. Focus changes also go to onSignal, through a
 * FocusManager.
 */
package evrinix.text

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.KeyboardCapitalization
import evrinix.FocusManager
import evrinix.Signal
import evrinix.editors.components.AbstractCompStringEditor
import evrinix.editors.components.CompStringEditorState
import evrinix.tooling.RawInputField

@Composable
fun JoyTextInput(
    editor: AbstractCompStringEditor,
    modifier: Modifier,
    borders: Boolean,
    maxLines: Int,
    state: CompStringEditorState,
    minLines: Int,
    readonly: Boolean,
    onSignal: (Signal<String>) -> Unit,
) {
    // Keyed on onSignal, so the same FocusManager and its focus handler survive recomposition
    // until a different callback is passed in.
    val onFocusManager = remember(onSignal) {
        FocusManager(onSignal) {}
    }
    // Keyboard suggests sentence capitalization, leaving all other default options as they are.
    val options = KeyboardOptions.Default.copy(capitalization = KeyboardCapitalization.Sentences)
    // The test tag embeds the editor id, so id 7 gives "comp-input-7". On each change,
    // editor.value runs before Signal.Change is sent, so listeners run after the editor has
    // received the text.
    RawInputField(
        value = state.data,
        placeholder = null,
        borders = borders,
        modifier = modifier.testTag("comp-input-${editor.id}").onFocusChanged(onFocusManager.handler),
        onChange = {
            editor.value(it)
            onSignal(Signal.Change(it))
        },
        maxLines = maxLines,
        readonly = readonly,
        keyboardOptions = options,
        minLines = minLines,
    )
}
