package telriren

import evrinix.Signal
import telriren.editors.FieldEditor
import telriren.fields.Field

/**
 * These aliases let the telriren API use evrinix's Page and Mode types unchanged.
 */
typealias Page = evrinix.Page
typealias Mode = evrinix.Mode

/**
 * What the host hears from a field of the older Form: the field and the page it sits on.
 */
data class FieldEvent(val field: Field, val page: Page)

/**
 * Sends a field's signal as a FieldEvent: Focus to onFocus, Blur to onBlur, every other signal to
 * onFieldChange.
 */
internal fun <T> emit(
    editor: FieldEditor,
    onFocus: (FieldEvent) -> Unit,
    page: Page,
    onBlur: (FieldEvent) -> Unit,
    onFieldChange: (FieldEvent) -> Unit,
    signal: Signal<T>,
) {
    val event = FieldEvent(editor.field, page)
    /**
     * Focus is matched as a single value. Blur is matched by type, because each Blur carries data.
     */
    when (signal) {
        // Focus and Blur never reach onFieldChange.
        Signal.Focus -> onFocus(event)
        is Signal.Blur -> onBlur(event)
        else -> onFieldChange(event)
    }
}

/**
 * True for text that is, or can grow into, a number: "", "-", "12.", "12.5".
 */
fun isValidNumber(text: String): Boolean = Regex("-?\\d*(\\.\\d*)?").matches(text)
