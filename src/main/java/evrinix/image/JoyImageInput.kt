package evrinix.image

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import cinematic.watchAsState
import evrinix.Signal
import evrinix.components.Component
import evrinix.editors.image.ImageEditor
import evrinix.utils.Attachment
import telriren.image.PreviewParams
import telriren.image.RawImageField
import telriren.image.UrlImage

/**
 * An image field's input: a preview of its images that opens the image dialog, where the host's
 * upload adds images and marked ones are removed. Opening the dialog is Focus, closing it Blur,
 * and each add or remove a Change with the images.
 */
@Composable
internal fun JoyImageInput(
    editor: ImageEditor,
    disabled: Boolean,
    noBorder: Boolean,
    upload: (suspend (Component) -> List<String>)?,
    onSignal: (Signal<List<Attachment>>) -> Unit,
) {
    val state = editor.state.watchAsState()
    RawImageField(
        id = editor.id,
        title = editor.title,
        uploaded = state.data,
        readonly = disabled,
        onUpload = upload?.let { { it(editor.component) } },
        onDialog = { onSignal(if (it) Signal.Focus else Signal.Blur(null)) },
        onAdded = { editor.add(it); onSignal(Signal.Change(editor.state.value.data)) },
        onRemoved = { editor.remove(it); onSignal(Signal.Change(editor.state.value.data)) },
        preview = { params ->
            val border = if (noBorder) Modifier else Modifier.border(1.dp, LocalContentColor.current.copy(alpha = 0.6f), MaterialTheme.shapes.extraSmall)
            JoyImageCellPreview(Modifier.fillMaxWidth().then(border).padding(4.dp), params)
        },
    )
}

/**
 * The first image (or the image placeholder) and the number of images; a tap opens the dialog.
 */
@Composable
internal fun JoyImageCellPreview(modifier: Modifier, params: PreviewParams) = Row(
    modifier.clickable { params.showDialog(true) }.testTag("image-preview"),
    verticalAlignment = Alignment.CenterVertically,
) {
    UrlImage(params.uploaded.firstOrNull() ?: "", Modifier.size(48.dp))
    // The count covers every uploaded image, not only the one shown.
    Text("${params.uploaded.size} images", Modifier.padding(start = 8.dp))
}
