package evrinix.collection

import evrinix.ComponentEvent
import evrinix.Page
import evrinix.components.Component
import evrinix.table.handleUpload

/**
 * Handles file upload operations.
 *
 * Uploads files for a component using the provided [onUpload] callback and returns the
 * resulting list of strings.
 *
 * @param page The page containing the file component
 * @param onUpload Callback for uploading files
 */
internal class UploadHandler(
    private val page: Page,
    private val onUpload: suspend (ComponentEvent<*>) -> List<String>,
) {
    /**
     * The page given at construction is passed on every call, and the list comes back as produced,
     * so an empty list passes through unchanged.
     */
    suspend operator fun invoke(component: Component): List<String> {
        return handleUpload(page, onUpload, component)
    }
}
