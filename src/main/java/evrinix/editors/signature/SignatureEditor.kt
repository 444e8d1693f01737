package evrinix.editors.signature

import evrinix.components.Component
import evrinix.editors.components.AbstractCompEditor
import evrinix.events.ChangeEvent

/**
 * Holds a signature as a data URI of a PNG image.
 */
class SignatureEditor(component: Component, initial: String?, onChange: ((ChangeEvent) -> Unit)?) :
    AbstractCompEditor<String?>(component, initial, onChange) {
    /**
     * Null or an empty string clears the signature; a required one turns invalid.
     */
    fun setData(v: String?) = set(v)
}
