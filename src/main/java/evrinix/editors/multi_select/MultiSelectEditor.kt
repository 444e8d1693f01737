/*
 * Keeps a multi-select field's chosen option ids, each newly chosen one appended to the end.
 */
package evrinix.editors.multi_select

import evrinix.components.Component
import evrinix.editors.components.AbstractCompEditor
import evrinix.events.ChangeEvent
import evrinix.utils.Option

/**
 * Holds the ids of the selected options.
 */
class MultiSelectEditor(component: Component, initial: List<String>, onChange: ((ChangeEvent) -> Unit)?) :
    AbstractCompEditor<List<String>>(component, initial, onChange) {
    val options: List<Option> get() = component.options
    val selected: List<String> get() = state.value.data

    fun select(option: Option) {
        // An already chosen id is ignored, so select never adds a duplicate and sends no change.
        if (option.id !in selected) set(selected + option.id)
    }

    /**
     * Unselecting an id that is not chosen still publishes a change.
     */
    fun unselect(option: Option) = set(selected - option.id)

    fun unselectAll() = set(emptyList())
}
