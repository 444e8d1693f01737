package evrinix.image

import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import cinematic.watchAsState
import evrinix.ComponentEvent
import evrinix.Mode
import evrinix.Page
import evrinix.Signal
import evrinix.components.Component
import evrinix.editors.image.ImageEditor
import evrinix.tooling.JoyComponent
import evrinix.tooling.JoyLabelComponent
import evrinix.utils.Attachment

/**
 * The `JoyImageComponent` composable is a UI component that represents a joy image input.
 * It is responsible for handling the interaction between the user and the input for selecting an image.
 * The component observes the editor state and updates the UI accordingly.
 * It handles the image upload process through the `onUpload` callback.
 *
 * @param editor The editor instance responsible for managing the joy image input.
 * @param mode The mode of the component; `readonly` disables the input.
 * @param page The page the component belongs to, passed along with upload events.
 * @param modifier A modifier to customize the appearance or behavior of the component.
 * @param onUpload A function that handles the image upload process.
 * It receives the component event and returns a list of strings.
 * @param onSignal A callback function that receives signals carrying the list of attachments.
 */
@Composable
fun JoyImageComponent(
    editor: ImageEditor,
    mode: Mode,
    page: Page,
    modifier: Modifier = Modifier,
    onUpload: (suspend ((ComponentEvent<*>) -> List<String>))? = null,
    onSignal: (Signal<List<Attachment>>) -> Unit,
) {
    // Observed state, so the label's validity and the input recompose when the editor state
    // changes.
    val state = editor.state.watchAsState()

    JoyComponent(
        modifier = modifier,
        state = state,
        content = {

            JoyLabelComponent(
                title = editor.title,
                required = editor.required,
                validity = it.validity,
                modifier = Modifier.height(IntrinsicSize.Min)
            )

            suspend fun handleUpload(comp: Component): List<String> {
                // Each upload event pairs the component with the page it belongs to, so the
                // receiver knows where the upload came from.
                val event = ComponentEvent(comp, page)
                // Reached only when onUpload is set, because the handler is created only then; the
                // empty list is the fallback if invoking it yields null.
                return onUpload?.invoke(event) ?: listOf()
            }

            val uploadHandler = if (onUpload != null) {
                // Cached per page and onUpload so JoyImageInput gets the same upload function
                // across recompositions; a new page or callback produces a new handler, so events
                // carry the current page.
                remember(page, onUpload) { ::handleUpload }
            } else {
                // With no upload callback, JoyImageInput gets a null handler instead of one that
                // always returns an empty list.
                null
            }
            JoyImageInput(
                editor = editor,
                disabled = editor.disabled || mode == Mode.readonly,
                noBorder = false,
                upload = uploadHandler,
                onSignal = onSignal,
            )
        })
}
