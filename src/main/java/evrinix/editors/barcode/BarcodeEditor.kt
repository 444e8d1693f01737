/*
 * Holds a barcode field's scanned code as a nullable string, set through the shared string editor.
 */
package evrinix.editors.barcode

import evrinix.components.Component
import evrinix.editors.components.AbstractCompStringEditor
import evrinix.events.ChangeEvent

class BarcodeEditor(component: Component, initial: String?, onChange: ((ChangeEvent) -> Unit)?) :
    AbstractCompStringEditor(component, initial, onChange)
