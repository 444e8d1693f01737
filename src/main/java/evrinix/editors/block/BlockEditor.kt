/*
 * Holds a block field's value as a nullable string through the shared string editor.
 */
package evrinix.editors.block

import evrinix.components.Component
import evrinix.editors.components.AbstractCompStringEditor
import evrinix.events.ChangeEvent

class BlockEditor(component: Component, initial: String?, onChange: ((ChangeEvent) -> Unit)?) :
    AbstractCompStringEditor(component, initial, onChange)
