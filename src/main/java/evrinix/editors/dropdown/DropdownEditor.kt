/*
 * Holds the selected option of a single-choice field, offering the component's own options.
 */
package evrinix.editors.dropdown

import evrinix.components.Component
import evrinix.editors.components.AbstractCompEditor
import evrinix.events.ChangeEvent
import evrinix.utils.Option

class DropdownEditor(component: Component, initial: Option?, onChange: ((ChangeEvent) -> Unit)?) :
    AbstractCompEditor<Option?>(component, initial, onChange) {
    val options: List<Option> get() = component.options

    fun select(option: Option) = set(option)

    /** Clears the value if [option] is the selected one. */
    fun unselect(option: Option) {
        // Unselecting an option that is not selected does nothing, so no change is sent.
        if (state.value.data?.id == option.id) set(null)
    }
}
