package evrinix.editors.date

import evrinix.components.Component
import evrinix.editors.components.AbstractCompEditor
import evrinix.events.ChangeEvent

/**
 * Holds a date and time as epoch seconds.
 */
class DateEditor(component: Component, initial: Long?, onChange: ((ChangeEvent) -> Unit)?) :
    AbstractCompEditor<Long?>(component, initial, onChange) {
    /**
     * Null clears the date; a required date then turns invalid.
     */
    fun value(v: Long?) = set(v)
}
