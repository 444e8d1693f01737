/*
 * Forwards a signature Signal of strings to emit with the signature editor, the page and the
 * focus, blur and change callbacks.
 */
package telriren

import evrinix.Signal
import telriren.editors.SignatureFieldEditor

internal class SignatureFieldSignalHandler(
    private val onFocus: (event: FieldEvent) -> Unit,
    private val page: Page,
    private val onBlur: (event: FieldEvent) -> Unit,
    private val onFieldChange: (event: FieldEvent) -> Unit,
    private val editor: SignatureFieldEditor
) : (Signal<String>) -> Unit {
    override fun invoke(signal: Signal<String>) {
        // The type argument is String? although the signal is typed non-null.
        emit<String?>(
            editor,
            onFocus,
            page,
            onBlur,
            onFieldChange,
            signal
        )
    }
}
