package evrinix

import evrinix.editors.components.ComponentEditor
import evrinix.editors.signature.SignatureEditor

/**
 * What the host hears from a component: the component (or its editor) and the page it sits on.
 */
data class ComponentEvent<out T>(val component: T, val page: Page)

/**
 * Routes an editor's signal to the callback for its kind. SetValue stores its value in a signature
 * editor first; Clear and Restore store nothing.
 */
internal fun <T> componentsEmit(
    editor: ComponentEditor,
    page: Page,
    onFieldChange: (ComponentEvent<*>) -> Unit,
    onFocus: (ComponentEvent<*>) -> Unit,
    onBlur: (ComponentEvent<*>) -> Unit,
    signal: Signal<T>,
) {
    val event = ComponentEvent(editor, page)
    when (signal) {
        Signal.Focus -> onFocus(event)
        is Signal.Blur -> onBlur(event)
        is Signal.SetValue -> {
            (editor as? SignatureEditor)?.setData(signal.it as String?)
            onFieldChange(event)
        }
        else -> onFieldChange(event)
    }
}
