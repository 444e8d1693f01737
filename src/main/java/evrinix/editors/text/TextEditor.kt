/*
 * Holds a text field's value as a nullable string through the shared string editor.
 */
package evrinix.editors.text

import evrinix.components.Component
import evrinix.editors.components.AbstractCompStringEditor
import evrinix.events.ChangeEvent

class TextEditor(component: Component, initial: String?, onChange: ((ChangeEvent) -> Unit)?) :
    AbstractCompStringEditor(component, initial, onChange)
