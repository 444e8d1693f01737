package evrinix.image

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import cinematic.watchAsState
import evrinix.Mode
import evrinix.editors.file.FileEditorState
import evrinix.editors.image.ImageEditor
import telriren.image.RawImageField

/**
 * Renders a [evrinix.editors.image.ImageEditor] inside a list / table cell.
 *
 * @param editor This instance of ImageEditor
 * @param modifier Modifier chain applied to the cell preview
 * @param mode Readonly mode disables editing of the images
 * @param onUpload Suspending upload callback returning the uploaded image values.
 */
@Composable
fun JoyImageCell(
    editor: ImageEditor,
    modifier: Modifier = Modifier,
    mode : Mode,
    onUpload: (suspend () -> List<String>)? = null
) {
    // Subscribing to the editor state makes the cell recompose whenever images are added or
    // removed, so the preview never shows a stale list.
    val editorLiveState: FileEditorState = editor.state.watchAsState()

    // Uploaded and removed images go straight to the editor; the cell keeps no image list of its
    // own.
    RawImageField(
        id = editor.id,
        title = editor.title,
        uploaded = editorLiveState.data,
        readonly = mode == Mode.readonly,
        onUpload = onUpload,
        onDialog = { },
        onAdded = { editor.add(it) },
        onRemoved = { editor.remove(it) },
        preview = { params -> JoyImageCellPreview(modifier, params) }
    )
}
