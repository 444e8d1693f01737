/*
 * Forwards an image Signal holding a list of Attachment values to emit, together with the editor,
 * page and the focus, blur and change callbacks.
 */
package telriren

import evrinix.Signal
import telriren.editors.ImageFieldEditor
import telriren.utils.Attachment

internal class ImageFieldSignalHandler(
    private val onFocus: (event: FieldEvent) -> Unit,
    private val page: Page,
    private val onBlur: (event: FieldEvent) -> Unit,
    private val onFieldChange: (event: FieldEvent) -> Unit,
    private val editor: ImageFieldEditor
) : (Signal<List<Attachment>>) -> Unit {
    override fun invoke(signal: Signal<List<Attachment>>) {
        // The type argument is the nullable list type, while the signal holds a non-null list.
        emit<List<Attachment>?>(
            editor,
            onFocus,
            page,
            onBlur,
            onFieldChange,
            signal
        )
    }
}
