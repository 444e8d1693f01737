/*
 * Passes each text field Signal of strings to emit with the editor, the page and the three focus,
 * blur and change callbacks.
 */
package telriren

import evrinix.Signal
import telriren.editors.TextFieldEditor

internal class TextFieldSignalHandler(
    private val onFocus: (event: FieldEvent) -> Unit,
    private val page: Page,
    private val onBlur: (event: FieldEvent) -> Unit,
    private val onFieldChange: (event: FieldEvent) -> Unit,
    private val editor: TextFieldEditor
) : (Signal<String>) -> Unit {
    override fun invoke(signal: Signal<String>) {
        // Runs emit with String?, widening the signal's non-null type.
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
