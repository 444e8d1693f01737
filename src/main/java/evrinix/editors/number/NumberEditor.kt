/*
 * Holds a number field's value as a nullable Double; null counts as empty, which is invalid when
 * the field is required.
 */
package evrinix.editors.number

import evrinix.components.Component
import evrinix.editors.components.AbstractCompEditor
import evrinix.editors.components.EditorState
import evrinix.events.ChangeEvent

typealias NumberEditorState = EditorState<Double?>

class NumberEditor(component: Component, initial: Double?, onChange: ((ChangeEvent) -> Unit)?) :
    AbstractCompEditor<Double?>(component, initial, onChange) {
    fun value(v: Double?) = set(v)
}
