/*
 * Shows a signature field as a 200dp tappable box whose content switches between an empty surface,
 * a drawing canvas and a preview of the stored signature. The editor's watched state drives the
 * label and seeds a local previewState, which decides which of these views is shown. User actions
 * in the canvas or preview update previewState and also report to the host through onSignal: Focus
 * on tap, Clear and Restore while erasing, and SetValue when a signature is completed or deleted.
 */
package evrinix.signature

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import cinematic.watchAsState

import evrinix.Mode
import evrinix.Signal
import evrinix.editors.signature.SignatureEditor
import evrinix.tooling.JoyComponent
import evrinix.tooling.JoyLabelComponent

@Composable
fun JoySignatureComponent(
    editor: SignatureEditor,
    mode: Mode,
    showLegalVerbiage: Boolean,
    modifier: Modifier = Modifier,
    onSignal: (Signal<String>) -> Unit
) {
    // The lambda receives the current editor state: its validity drives the label, and its data
    // seeds previewState.
    JoyComponent(modifier, editor.state.watchAsState()) { state ->
        JoyLabelComponent(editor.title, editor.required, validity = state.validity, modifier = Modifier.height(IntrinsicSize.Min))

        // Keying remember on state.data rebuilds previewState whenever the stored value changes,
        // which drops any capture or delete step in progress. Null and empty data both start as
        // Empty, and any other value starts as a Preview of that value.
        var previewState by remember(state.data) {
            val value = state.data
            if (value.isNullOrEmpty()) {
                mutableStateOf<State>(State.Empty)
            } else {
                mutableStateOf<State>(State.Preview(value))
            }
        }

        // Fill and border take LocalContentColor at 0.2 and 0.6 alpha, so they follow the
        // surrounding content color, while the content inside is always drawn in black.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .height(200.dp)
                .testTag("${editor.id}-preview-body")
                .semantics {
                    // The description is read from the current previewState, so accessibility text
                    // follows each switch between the empty, capturing and preview views.
                    this.contentDescription = previewState.toContentDescription()
                }
                .clickable(onClick = {
                    if (!editor.disabled && mode != Mode.readonly) {
                        // Taps do nothing when the editor is disabled or mode is readonly.
                        // Otherwise Focus is sent first, then the current state, even Empty, moves
                        // to capturing.
                        onSignal(Signal.Focus)
                        previewState = previewState.toCapturing()
                    }
                }),
            shape = RoundedCornerShape(4.dp),
            color = LocalContentColor.current.copy(alpha = 0.2f),
            contentColor = Color.Black,
            border = BorderStroke(1.dp, LocalContentColor.current.copy(alpha = 0.6f)),
        ) {
            // The Box repeats the Surface's full size so PreviewCaptured can be centred with
            // align. In the Preview branch, confirming a delete sends SetValue(null) and jumps
            // straight to Empty.
            Box(modifier = Modifier.fillMaxWidth().height(200.dp)) {
                when (val s = previewState) {
                    // Empty draws nothing, so the tappable Surface is the only way to start a
                    // capture.
                    State.Empty -> {}

                    is State.Capturing -> {
                        // Each canvas callback replaces previewState with a state derived from s,
                        // this branch's snapshot. Erasing sends Clear, cancelling the erase sends
                        // Restore, and completion sends SetValue with the captured value and no
                        // file before returning to preview.
                        CaptureCanvas(
                            existingData = s.existingData,
                            capturedDataUri = s.capturedDataUri,
                            capturedDataUriSetter = { previewState = s.setDataUri(it) },
                            eraserEnabled = s.eraser,
                            drawingEnabledToggler = { previewState = s.toggleEraserAndDrawing() },
                            onErasing = {
                                onSignal(Signal.Clear)
                                previewState = s.clearCapturedDataUri()
                            },
                            onErasingCanceled = {
                                onSignal(Signal.Restore)
                                previewState = s.restoreCapturedDataUri()
                            },
                            onCompleted = {
                                onSignal(
                                    Signal.SetValue(
                                        it = it,
                                        file = null
                                    )
                                )
                                previewState = s.toPreview()
                            }
                        )
                    }

                    is State.Preview -> PreviewCaptured(
                        id = editor.id,
                        readonly = editor.disabled || mode == Mode.readonly,
                        deleting = s.deleting,
                        signatureDataUri = s.dataUri,
                        showLegalVerbiage = showLegalVerbiage,
                        modifier = Modifier.align(Alignment.Center),
                        capture = { previewState = s.toCapturing() },
                        delete = { previewState = s.toDeleting() },
                        cancelDeleting = { previewState = s.cancelDeleting() },
                        confirmDeleting = {
                            onSignal(Signal.SetValue(it = null, file = null))
                            previewState = State.Empty
                        }
                    )
                }
            }
        }
    }
}
