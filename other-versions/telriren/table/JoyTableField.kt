/*
 * Renders a table field as a small preview that opens into a large dialog. A remembered view state
 * starts small. The preview's click sets it to large, which shows a Dialog hosting
 * JoyTableFieldContent, and dismissing the dialog sets it back to small. The same state object is
 * handed to the content, so the content can change the view too. The host's upload and capture
 * callbacks are wrapped into argument-free suspend lambdas that build a FieldEvent from the
 * editor's field and the page. The field's position on the page supplies the display type.
 */
package telriren.table

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideIn
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.window.Dialog
import cinematic.watchAsState
import telriren.FieldEvent
import telriren.Mode
import telriren.Page
import telriren.editors.TableFieldEditor

/**
 * Table field shown as a small preview that can be opened into a large view.
 * Nothing is shown while the editor is hidden.
 */
@Composable
fun JoyTableField(
    editor: TableFieldEditor,
    page: Page,
    previewRows: Int,
    mode: Mode,
    onUpload: (suspend (FieldEvent) -> List<String>)?,
    onCapture: (suspend (FieldEvent) -> String)?,
    showUnsupportedColumns: Boolean
) {
    val hiddenField = editor.hidden.watchAsState()

    // Everything below lives inside this block, including the remembered view, so hiding the field
    // discards the view state and the field starts small again when shown.
    AnimatedVisibility(visible = !hiddenField) {
        // Starts small; only the preview click, the dialog dismiss or the content holding this
        // same state object change it.
        val view = remember { mutableStateOf(UIView.small) }
        // Only the selected rows are read here, and the preview gets just their count.
        val rows = editor.rows.state.watchAsState().selected

        // Null when the page has no position for this field id; displayType is then null as well,
        // and the content falls back to the vertical table.
        val position = page.positions.find { it.field == editor.field.id }

        // Keyed on the current view so the preview is recreated when the view changes
        key(view.value) {
            Preview(editor, position, previewRows, rows.size) {
                view.value = UIView.large
            }
        }

        // Handlers are only created when the host supplied a callback
        val uploadHandler = if (onUpload == null) {
            null
        } else {
            // Remembered per editor, page and callback, so the same lambda is passed down across
            // recompositions until one of them changes; each call builds a fresh FieldEvent.
            remember(editor, page, onUpload) {
                suspend {
                    onUpload.invoke(
                        FieldEvent(
                            field = editor.field, page = page
                        )
                    )
                }
            }
        }

        val barcodeHandler = if (onCapture == null) {
            null
        } else {
            // Same pattern as the upload handler, but wraps the capture callback, which returns a
            // single string.
            remember(editor, page, onCapture) {
                suspend {
                    onCapture.invoke(
                        FieldEvent(
                            field = editor.field, page = page
                        )
                    )
                }
            }
        }

        val displayType = position?.displayType

        AnimatedVisibility(
            visible = view.value == UIView.large,
            modifier = Modifier.testTag("${editor.field.id}-large"),
            enter = slideIn { IntOffset.Zero },
        ) {
            // Dismissing, for example by back press or a tap outside, only resets the view to
            // small, which hides this block.
            Dialog(onDismissRequest = { view.value = UIView.small }) {
                // Fills 95 percent of the space the dialog offers in both directions.
                Surface(
                    modifier = Modifier.fillMaxSize(0.95f),
                    content = {
                        JoyTableFieldContent(
                            displayType = displayType,
                            editor = editor,
                            position = position,
                            mode = mode,
                            showUnsupportedColumns = showUnsupportedColumns,
                            uploadHandler = uploadHandler,
                            barcodeHandler = barcodeHandler,
                            view = view,
                        )
                    },
                )
            }
        }
    }
}
