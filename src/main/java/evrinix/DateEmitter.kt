/*
 * Forwards date signals, typed as Long?, to componentsEmit with this page, editor and callbacks.
 */
package evrinix

import evrinix.editors.date.DateEditor

/**
 * Each instance is itself the signal callback, so it can be passed directly.
 */
internal class DateEmitter(
    private val page: Page,
    private val onFieldChange: (ComponentEvent<*>) -> Unit,
    private val onFocus: (ComponentEvent<*>) -> Unit,
    private val onBlur: (ComponentEvent<*>) -> Unit,
    private val editor: DateEditor,
) : (Signal<Long?>) -> Unit by { signal ->
    componentsEmit(editor, page, onFieldChange, onFocus, onBlur, signal)
}
