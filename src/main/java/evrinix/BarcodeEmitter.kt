/*
 * Forwards barcode signals, typed as String, to componentsEmit with this page, editor and
 * callbacks.
 */
package evrinix

import evrinix.editors.barcode.BarcodeEditor

/**
 * The delegated lambda is built once per instance and captures these constructor parameters.
 */
internal class BarcodeEmitter(
    private val page: Page,
    private val onFieldChange: (ComponentEvent<*>) -> Unit,
    private val onFocus: (ComponentEvent<*>) -> Unit,
    private val onBlur: (ComponentEvent<*>) -> Unit,
    private val editor: BarcodeEditor
) : (Signal<String>) -> Unit by { signal ->
    componentsEmit(editor, page, onFieldChange, onFocus, onBlur, signal)
}
