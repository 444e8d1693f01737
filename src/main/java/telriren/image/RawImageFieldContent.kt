/*
 * Draws an image field's dialog over the shared urls and selected lists, which this code changes
 * in place. Tapping an image adds its url to selected or takes it out, and Remove takes every
 * marked url out of urls, reports them through onRemoved and then empties selected. Upload is
 * handed to a handler built from the PreviewParams current at composition. The grid lays out a
 * snapshot of urls taken during each composition.
 */
package telriren.image

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

/**
 * The image dialog: the title, the images in a grid where a tap marks or unmarks one, and, unless
 * read-only, upload and remove-marked buttons; close shuts the dialog.
 */
@Composable
internal fun RawImageFieldContent(
    readonly: Boolean,
    id: String,
    stateProperty: State<PreviewParams>,
    title: String,
    selected: SnapshotStateList<String>,
    onRemoved: (List<String>) -> Unit,
    onDialog: (Boolean) -> Unit,
    urls: SnapshotStateList<String>,
    isDialogOpened: MutableState<Boolean>,
) = Column(Modifier.padding(8.dp).testTag("$id-image-dialog")) {
    Row {
        Text(title, Modifier.weight(1f), style = MaterialTheme.typography.titleMedium)
        if (!readonly) {
            // stateProperty.value is read during composition, so the button runs the upload of
            // whichever PreviewParams was current when this row was last composed.
            TextButton(RawImageFieldUploadHandler(stateProperty.value), Modifier.testTag("$id-upload")) { Text("Upload") }
        }
        // Remove is shown only while at least one image is marked.
        if (!readonly && selected.isNotEmpty()) TextButton({
            // A copy is taken because selected is cleared below. For example, with urls [a, b, c]
            // and selected [a], urls becomes [b, c], onRemoved gets [a], and selected ends up
            // empty.
            val removed = selected.toList()
            urls.removeAll(removed)
            onRemoved(removed)
            selected.clear()
        }, Modifier.testTag("$id-remove")) { Text("Remove") }
        TextButton({
            // Close clears the local flag and also tells the caller through onDialog, so both
            // views of the dialog state agree.
            isDialogOpened.value = false
            onDialog(false)
        }, Modifier.testTag("$id-close")) { Text("Close") }
    }
    // The grid indexes into this snapshot, so its item count, keys and urls stay consistent within
    // one composition even if urls changes.
    val items = urls.toList()
    LazyVerticalStaggeredGrid(StaggeredGridCells.Adaptive(120.dp)) {
        items(
            items.size,
            RawImageFieldItemsKey({ it!! }, items),
            RawImageFieldItemsContentType(items),
            RawImageFieldItemsSpan({ StaggeredGridItemSpan.SingleLane }, items),
        ) { index ->
            val url = items[index]
            // marked is worked out at composition and handed to the click callback, which toggles
            // the url starting from that value.
            val marked = url in selected
            UrlImage(url, Modifier.padding(4.dp).size(120.dp).testTag("$id-image-$index")
                .border(3.dp, if (marked) MaterialTheme.colorScheme.primary else Color.Transparent)
                .clickable { RawImageFieldMarkedCallback(marked, selected)(url) })
        }
    }
}
