/*
 * Shows a signature as a 200dp bordered box that switches among an empty placeholder, a capture
 * surface and a preview of the stored signature. The editor's state is watched and passed through
 * JoyComponent, and the local preview state is seeded from its data. Clicks move the state toward
 * capturing. Closing or saving the capture sets it back to a preview or to empty.
 */
package evrinix.signature

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import cinematic.watchAsState
import evrinix.Mode
import evrinix.editors.signature.SignatureEditor
import evrinix.tooling.JoyComponent

/**
 * Signature field: live preview of the signature; clicking it starts capture unless readonly.
 */
@Composable
fun JoySignatureField(
    editor: SignatureEditor,
    mode: Mode,
    modifier: Modifier = Modifier
) {
    val editorLiveState = editor.state.watchAsState()

    JoyComponent(
        modifier = modifier,
        editorState = editorLiveState
    ) { editorState ->

        val storeData = editorState.data
        // Keyed on storeData, so a new stored value rebuilds this state and drops any capture in
        // progress; for example null or "" gives Empty, and "abc" gives Preview("abc").
        var preview: State by remember(storeData) {
            mutableStateOf(
                if (storeData != null && storeData != "") {
                    // A non-empty stored value is shown as given, whether it is inline data or a
                    // URL.
                    State.Preview(storeData)
                } else {
                    State.Empty
                }
            )
        }

        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .height(200.dp)
                .testTag("${editor.id}-preview-body")
                .semantics {
                    // The description is read from the local state, so accessibility text follows
                    // each Empty, Capturing and Preview change rather than the stored data alone.
                    contentDescription = preview.toContentDescription()
                }
                .border(
                    width = 1.dp,
                    color = LocalContentColor.current.copy(alpha = .6f),
                    shape = RoundedCornerShape(size = 4.dp)
                )
                .clickable {
                    // In readonly mode a click is ignored and the current state stays on screen.
                    if (mode == Mode.readonly) return@clickable
                    // Assigning the result recomposes the when below, which swaps the shown
                    // content.
                    preview = preview.toCapturing()
                },
            content = {

                when (val state = preview) {
                    State.Empty -> SignatureEmpty()
                    // Closing without saving goes back to the stored signature, or Empty when there
                    // is none; saving writes to the editor first, then shows the new value as a
                    // preview.
                    State.Capturing -> SignatureCapturing(onClose = {
                        preview = if (storeData != null && storeData != "") State.Preview(storeData) else State.Empty
                    }, onSave = {
                        editor.setData(it)
                        preview = preview.toPreview(it)
                    })
                    is State.Preview -> SignaturePreview(
                        dataOrUrl = state.dataOrUrl,
                        modifier = Modifier.fillMaxSize()
                    )
                }
            }
        )
    }
}
