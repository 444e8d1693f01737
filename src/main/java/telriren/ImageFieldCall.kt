/*
 * Builds a FieldEvent from the image editor's field and the page, then returns whatever the
 * supplied suspend call produces.
 */
package telriren

import telriren.editors.FieldEditor
import telriren.editors.ImageFieldEditor

internal suspend fun imageFieldCall(
    call: suspend (FieldEvent) -> List<String>,
    editor: FieldEditor,
    page: Page
): List<String> {
    // The editor must really be an ImageFieldEditor, or this cast throws ClassCastException.
    val attachedEvent = FieldEvent(
        (editor as ImageFieldEditor).field,
        page
    )
    return call(attachedEvent)
}
