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
    private val receiver: NumberEditor
) : (Signal<Double?>) -> Unit by { signal ->
    componentsEmit(receiver, page, onFieldChange, onFocus, onBlur, signal)
}
