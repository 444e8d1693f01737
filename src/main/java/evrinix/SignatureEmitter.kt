/*
 * Forwards signature signals, typed as String, to componentsEmit with this page, editor and
 * callbacks.
 */
package evrinix

import evrinix.editors.signature.SignatureEditor

/**
 * The delegated lambda is built once per instance and captures these constructor parameters.
 */
internal class SignatureEmitter(
    private val page: Page,
    private val onFieldChange: (ComponentEvent<*>) -> Unit,
    private val onFocus: (ComponentEvent<*>) -> Unit,
    private val onBlur: (ComponentEvent<*>) -> Unit,
    private val editor: SignatureEditor
) : (Signal<String>) -> Unit by { signal ->
    componentsEmit(editor, page, onFieldChange, onFocus, onBlur, signal)
}
