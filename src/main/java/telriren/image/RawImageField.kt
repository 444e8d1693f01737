/*
 * Renders an image attachment field as a preview supplied by the caller, plus a dialog that nearly
 * fills the screen while it is open. The uploaded URLs and the selected URLs are snapshot state
 * lists remembered here and passed to both the preview params and RawImageFieldContent. The
 * preview opens the dialog through showDialog, which sets the local flag and reports the new state
 * through onDialog.
 */
package telriren.image

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import telriren.utils.Attachment

@Composable
fun RawImageField(
    id: String,
    title: String,
    uploaded: List<Attachment>,
    readonly: Boolean,
    onUpload: (suspend () -> List<String>)? = null,
    onDialog: (Boolean) -> Unit,
    onAdded: (List<String>) -> Unit,
    onRemoved: (List<String>) -> Unit,
    preview: @Composable (params: PreviewParams) -> Unit
) {
    // Filled once from uploaded; because remember has no key, later changes to uploaded are not
    // picked up here.
    val urls = remember { mutableStateListOf(elements = uploaded.map(transform = Attachment::url).toTypedArray()) }
    val selected = remember { mutableStateListOf<String>() }
    val isDialogOpened = remember { mutableStateOf(value = false) }
    val scope = rememberCoroutineScope()
    // Keyed on the open flag, so a new PreviewParams holding the current callbacks is built
    // whenever the dialog opens or closes.
    val paramsState = remember(key1 = isDialogOpened.value) {
        derivedStateOf {
            PreviewParams(
                uploaded = urls,
                showDialog = { state: Boolean ->
                    isDialogOpened.value = state
                    onDialog(state)
                },
                marked = selected,
                onAdded = onAdded,
                readonly = readonly,
                onUploadHandler = onUpload,
                scope = scope
            )
        }
    }
    preview(paramsState.value)
    if (isDialogOpened.value) {
        val params = paramsState.value
        Dialog(
            onDismissRequest = remember(key1 = params) { params::closeModal },
            properties = DialogProperties(
                usePlatformDefaultWidth = false,
            )
        ) {
            // Because usePlatformDefaultWidth is false, this surface can take 95% of the window in
            // both width and height.
            Surface(modifier = Modifier.fillMaxSize(0.95f)) {
                RawImageFieldContent(
                    readonly = readonly,
                    id = id,
                    stateProperty = paramsState,
                    title = title,
                    selected = selected,
                    onRemoved = onRemoved,
                    onDialog = onDialog,
                    urls = urls,
                    isDialogOpened = isDialogOpened
                )
            }
        }
    }
}
