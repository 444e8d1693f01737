/*
 * Turns a date Signal of nullable Long values into a single emit call, passing the date editor,
 * the page and the focus, blur and change callbacks through unchanged.
 */
package telriren

import evrinix.Signal
import telriren.editors.DateFieldEditor

internal class DateFieldSignalHandler(
    private val onFocus: (event: FieldEvent) -> Unit,
    private val page: Page,
    private val onBlur: (event: FieldEvent) -> Unit,
    private val onFieldChange: (event: FieldEvent) -> Unit,
    private val editor: DateFieldEditor
) : (Signal<Long?>) -> Unit {
    override fun invoke(signal: Signal<Long?>) {
        emit<Long?>(
            editor,
            onFocus,
            page,
            onBlur,
            onFieldChange,
            signal
        )
    }
}
