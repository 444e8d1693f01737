/*
 * Builds the large table view as a JoyTableSurface that receives the view state and both action
 * handlers, wrapping a column with the title, the description and one table. The display type
 * picks the table: "tableSideways" gives the horizontal table, which is also given the mode. Any
 * other value, or null, gives the vertical table.
 */
package telriren.table

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cinematic.rememberLive
import telriren.FieldPosition
import telriren.Mode
import telriren.editors.TableFieldEditor

/** Content of the large table view. */
@Composable
internal fun JoyTableFieldContent(
    displayType: String?,
    editor: TableFieldEditor,
    position: FieldPosition?,
    mode: Mode,
    showUnsupportedColumns: Boolean,
    uploadHandler: (suspend () -> List<String>)?,
    barcodeHandler: (suspend () -> String)?,
    view: MutableState<UIView>,
) {
    // Live rows from the editor's state, passed unchanged to whichever table is drawn.
    val displayRows = rememberLive(editor.rows.state)
    // Only the exact string "tableSideways" turns this on; null or any other type keeps the
    // vertical layout.
    val horizontalLayout = displayType == "tableSideways"

    // The barcode handler fills the surface's captureSignature slot; a null handler is passed on
    // as null.
    JoyTableSurface(
        editor = editor,
        view = view,
        uploadClick = uploadHandler,
        captureSignature = barcodeHandler
    ) {
        Column(
            modifier = Modifier.padding(
                top = 16.dp, start = 4.dp, end = 4.dp, bottom = if (!horizontalLayout) {
                    16.dp
                } else {
                    0.dp
                }
            )
        ) {
            JoyTableFieldTitle(editor)
            Spacer(modifier = Modifier.size(8.dp))
            JoyTableDescription(editor)
            if (horizontalLayout) {
                JoyTableFieldTableHorizontal(
                    editor = editor,
                    displayType = displayType,
                    position = position,
                    mode = mode,
                    displayRows = displayRows,
                    showUnsupportedColumns = showUnsupportedColumns
                )
            } else {
                JoyTableFieldTable(
                    editor = editor,
                    displayType = displayType,
                    position = position,
                    displayRows = displayRows,
                    showUnsupportedColumns = showUnsupportedColumns
                )
            }
        }
    }
}
