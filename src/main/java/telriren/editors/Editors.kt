package telriren.editors

import evrinix.components.Component
import evrinix.editors.components.ComponentEditor

typealias DocumentEditor = evrinix.editors.document.DocumentEditor
/**
 * FieldEditor is ComponentEditor itself, so any evrinix editor passes wherever a FieldEditor is
 * asked for.
 */
typealias FieldEditor = ComponentEditor
typealias TextFieldEditor = evrinix.editors.text.TextEditor
typealias TextAreaFieldEditor = evrinix.editors.text_area.TextAreaEditor
typealias NumberFieldEditor = evrinix.editors.number.NumberEditor
typealias DateFieldEditor = evrinix.editors.date.DateEditor
typealias DropdownFieldEditor = evrinix.editors.dropdown.DropdownEditor
typealias MultiSelectFieldEditor = evrinix.editors.multi_select.MultiSelectEditor
typealias ImageFieldEditor = evrinix.editors.image.ImageEditor
typealias SignatureFieldEditor = evrinix.editors.signature.SignatureEditor

/**
 * The editor of a chart field, or of any other kind that no view renders: it is unsupported, so
 * a form shows it only as an unsupported-field marker.
 */
class ChartFieldEditor(component: Component) : ComponentEditor(component) {
    /**
     * This is false for every component it wraps, so no view renders it.
     */
    override val isSupported: Boolean get() = false
}
