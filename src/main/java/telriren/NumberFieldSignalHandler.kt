/*
 * Sends each number Signal of nullable Double values to emit, together with the number editor, the
 * page and the focus, blur and change callbacks, without changing any of them.
 */
package telriren

import evrinix.Signal
import telriren.editors.NumberFieldEditor

internal class NumberFieldSignalHandler(
    private val onFocus: (event: FieldEvent) -> Unit,
    private val page: Page,
    private val onBlur: (event: FieldEvent) -> Unit,
    private val onFieldChange: (event: FieldEvent) -> Unit,
    private val editor: NumberFieldEditor
) : (Signal<Double?>) -> Unit {
    override fun invoke(signal: Signal<Double?>) {
        emit<Double?>(
            editor,
            onFocus,
            page,
            onBlur,
            onFieldChange,
            signal
        )
    }
}
