/*
 * Hands each dropdown Signal of Option2 to emit along with the editor, page and the focus, blur
 * and change callbacks.
 */
package telriren

import evrinix.Signal
import telriren.editors.DropdownFieldEditor
import telriren.utils.Option2

internal class DropdownFieldSignalHandler(
    private val onFocus: (event: FieldEvent) -> Unit,
    private val page: Page,
    private val onBlur: (event: FieldEvent) -> Unit,
    private val onFieldChange: (event: FieldEvent) -> Unit,
    private val editor: DropdownFieldEditor
) : (Signal<Option2>) -> Unit {
    override fun invoke(signal: Signal<Option2>) {
        // The type argument is widened to Option2? even though the signal carries non-null
        // options.
        emit<Option2?>(
            editor,
            onFocus,
            page,
            onBlur,
            onFieldChange,
            signal
        )
    }
}
