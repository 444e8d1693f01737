/*
 * Passes a multi-select Signal of string lists on to emit, along with the editor, the page and the
 * focus, blur and change callbacks.
 */
package telriren

import evrinix.Signal
import telriren.editors.MultiSelectFieldEditor

internal class MultiSelectFieldSignalHandler(
    private val onFocus: (event: FieldEvent) -> Unit,
    private val page: Page,
    private val onBlur: (event: FieldEvent) -> Unit,
    private val onFieldChange: (event: FieldEvent) -> Unit,
    private val editor: MultiSelectFieldEditor
) : (Signal<List<String>>) -> Unit {
    override fun invoke(signal: Signal<List<String>>) {
        // Uses the nullable List<String>? as the type argument.
        emit<List<String>?>(
            editor,
            onFocus,
            page,
            onBlur,
            onFieldChange,
            signal
        )
    }
}
