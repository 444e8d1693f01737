/*
 * Routes a text-area Signal of strings into emit, passing the editor, the page and the focus, blur
 * and change callbacks along.
 */
package telriren

import evrinix.Signal
import telriren.editors.TextAreaFieldEditor

internal class TextAreaFieldSignalHandler(
    private val onFocus: (event: FieldEvent) -> Unit,
    private val page: Page,
    private val onBlur: (event: FieldEvent) -> Unit,
    private val onFieldChange: (event: FieldEvent) -> Unit,
    private val editor: TextAreaFieldEditor
) : (Signal<String>) -> Unit {
    override fun invoke(signal: Signal<String>) {
        // Runs emit with String?, the nullable form of the signal's type.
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
