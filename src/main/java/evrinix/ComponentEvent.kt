package evrinix

import evrinix.editors.components.ComponentEditor

/**
 * What the host hears from a component: the component (or its editor) and the page it sits on.
 */
data class ComponentEvent<out T>(val component: T, val page: Page)

/**
 * Routes an editor's signal to the callback for its kind.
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
        // Focus is matched as a single object and Blur by type. Every other signal goes to
        // onFieldChange.
        Signal.Focus -> onFocus(event)
        is Signal.Blur -> onBlur(event)
        else -> onFieldChange(event)
    }
}
