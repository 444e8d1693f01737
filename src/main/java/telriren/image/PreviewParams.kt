package telriren.image

import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * What an image field's preview and dialog share: the uploaded urls, the marked ones, and the
 * dialog and upload actions.
 */
class PreviewParams(
    val uploaded: SnapshotStateList<String>,
    val showDialog: (Boolean) -> Unit,
    val marked: SnapshotStateList<String>,
    val onAdded: (List<String>) -> Unit,
    val readonly: Boolean,
    onUploadHandler: (suspend () -> List<String>)?,
    private val scope: CoroutineScope,
) {
    /**
     * The handler is kept apart from the public method of the same name.
     */
    private val upload = onUploadHandler

    /**
     * This only asks the owner to close the dialog.
     */
    fun closeModal() = showDialog(false)

    /** Runs the host's upload and adds what it returns; nothing without one. */
    fun onUploadHandler() {
        // Without a host handler, nothing is launched.
        val upload = upload ?: return
        // The upload runs in the given scope, so cancelling that scope drops an upload in flight.
        scope.launch {
            val added = upload()
            // The urls are added before onAdded, so listeners already find them in uploaded.
            uploaded.addAll(added)
            onAdded(added)
        }
    }
}
