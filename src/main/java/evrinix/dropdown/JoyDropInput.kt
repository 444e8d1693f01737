/*
 * Adapts a DropdownEditor to RawDropField, reporting focus changes and turning each select or
 * unselect into an editor update followed by a Signal.Change.
 */
package evrinix.dropdown

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import evrinix.FocusManager
import evrinix.Signal
import evrinix.editors.dropdown.DropdownEditor
import evrinix.utils.Option

@Composable
fun JoyDropInput(
    editor: DropdownEditor,
    options: List<Option>,
    selected: Option?,
    readonly: Boolean,
    maxLines: Int,
    modifier: Modifier = Modifier,
    borders: Boolean,
    onSignal: (Signal<Option?>) -> Unit,
) {
    // Remembered per onSignal, so a new callback gives a new FocusManager whose handler watches
    // focus on the input.
    val focusManager = remember(onSignal) { FocusManager(onSignal) { } }
    val modifierWithFocus = modifier.onFocusChanged(focusManager.handler)

    // The editor changes before the signal goes out, and the trailing Unit makes this an (Option)
    // -> Unit.
    val select = remember(editor, onSignal) {
        { option: Option -> editor.select(option); onSignal(Signal.Change(option)); Unit }
    }
    // Unselecting signals a null change, not the removed option.
    val unselect = remember(editor, onSignal) {
        { option: Option -> editor.unselect(option); onSignal(Signal.Change(null)); Unit }
    }
    RawDropField(
        options,
        selected,
        readonly,
        maxLines,
        borders,
        modifierWithFocus,
        onSelect = select,
        onUnselect = unselect,
    )
}
