/*
 * Binds a page and an optional upload callback, so an upload runs per component as a plain
 * function call.
 */
package evrinix.table

import evrinix.ComponentEvent
import evrinix.Page
import evrinix.components.Component

internal class UploadHandler(
    private val page: Page,
    private val onUpload: (suspend (ComponentEvent<*>) -> List<String>)?,
) {
    /**
     * Passes the stored page and the possibly null callback to handleUpload unchanged.
     */
    suspend operator fun invoke(component: Component): List<String> =
        handleUpload(page, onUpload, component)
}
