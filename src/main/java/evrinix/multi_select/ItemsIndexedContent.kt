/*
 * Renders one option row of a lazy list and marks it selected when its id is in values. A click
 * toggles the option through the editor. In single mode, the click clears every earlier choice
 * before it selects the new one. Each click not blocked by readonly ends by sending a Change
 * signal.
 */
package evrinix.multi_select

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp

import evrinix.Signal
import evrinix.editors.multi_select.MultiSelectEditor
import evrinix.utils.Option
import evrinix.utils.OptionList

internal class ItemsIndexedContent(
    private val items: List<Option>,
    private val values: List<String>,
    private val multiple: Boolean,
    private val readonly: Boolean,
    private val editor: MultiSelectEditor,
    private val onSignal: (Signal<List<String>>) -> Unit,
    private val filteredOptions: MutableState<List<Option>>,
) : @Composable (LazyItemScope, Int) -> Unit  {

    @Composable
    override fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        val option = items[index]
        // The argument after the click handler is false only for the last index of
        // filteredOptions. For example, with three filtered options, index 2 gives false.
        OptionList(
            option = option,
            values.contains(option.id),
            multiple,
            {
                // When readonly, a click makes no editor change and sends no signal.
                if (readonly) return@OptionList
                if (values.contains(option.id)) {
                    editor.unselect(option)
                } else {
                    // Remove existing
                    if (!multiple) {
                        editor.unselectAll()
                    }
                    editor.select(option)
                    // Add new
                }
                // Sends the editor's list, which holds the select or unselect just made.
                onSignal(Signal.Change(editor.selected))
            },
            index != filteredOptions.value.lastIndex,
            2.dp
        )
    }
}
