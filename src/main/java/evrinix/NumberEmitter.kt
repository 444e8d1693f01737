package evrinix

import evrinix.editors.number.NumberEditor

/**
 * Forwards number signals, typed as Double?, to componentsEmit with this page, editor and
 * callbacks.
 */
internal class NumberEmitter(
    private val page: Page,
    private val onFieldChange: (ComponentEvent<*>) -> Unit,
    private val onFocus: (ComponentEvent<*>) -> Unit,
    private val onBlur: (ComponentEvent<*>) -> Unit,
    private val editor: NumberEditor
) : (Signal<Double?>) -> Unit by { signal ->
    componentsEmit(editor, page, onFieldChange, onFocus, onBlur, signal)
}
