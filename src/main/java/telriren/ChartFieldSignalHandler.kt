package telriren

import evrinix.Signal
import telriren.editors.ChartFieldEditor

internal class ChartFieldSignalHandler(
    private val onFocus: (event: FieldEvent) -> Unit,
    private val page: Page,
    private val onBlur: (event: FieldEvent) -> Unit,
    private val onFieldChange: (event: FieldEvent) -> Unit,
    private val editor: ChartFieldEditor
) : (Signal<Any>) -> Unit {
    /**
     * Chart values are untyped, so emit runs with Any? and the editor decides how to read
     * them.
     */
    override fun invoke(signal: Signal<Any>) {
        emit<Any?>(
            editor,
            onFocus,
            page,
            onBlur,
            onFieldChange,
            signal
        )
    }
}
