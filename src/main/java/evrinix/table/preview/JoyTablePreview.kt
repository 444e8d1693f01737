/*
 * Shows column titles and the first rows of a table as plain one-line text in fixed 120 dp
 * columns. Unknown columns are hidden unless asked for. Each shown cell's value is watched and
 * turned into text by cellText.
 */
package evrinix.table.preview

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import cinematic.watchAsState
import evrinix.editors.components.AbstractCompEditor
import evrinix.editors.components.ComponentEditor
import evrinix.editors.table.TableEditor
import evrinix.number.formatDoubleUsingBigDecimal
import evrinix.unknown.UnknownColumn
import evrinix.utils.Attachment
import evrinix.utils.Option

/**
 * A read-only glance at a table: the column titles and the first [preview] rows.
 */
@Composable
fun JoyTablePreview(editor: TableEditor, preview: Int, showUnsupportedColumns: Boolean, modifier: Modifier = Modifier) =
    Column(modifier) {
        // Kept beside the visible list because row cells are indexed by all columns.
        val all = editor.columns.all()
        val visible = all.filter { showUnsupportedColumns || it !is UnknownColumn }
        Row {
            visible.forEach { Text(it.field.title, Modifier.width(120.dp).padding(4.dp), fontWeight = FontWeight.SemiBold) }
        }
        // Watching the state redraws the preview when rows change. take throws on a negative
        // preview and shows every row when there are fewer than preview.
        editor.state.watchAsState().rows.take(preview).forEach { row ->
            Row {
                // Each cell is found by its column's place among all columns, not among the
                // visible ones.
                visible.forEach { Text(cellText(row.cells[all.indexOf(it)]), Modifier.width(120.dp).padding(4.dp), maxLines = 1) }
            }
        }
    }

/** A cell's value as one line of text. */
@Composable
private fun cellText(cell: ComponentEditor?): String = when (val v = (cell as? AbstractCompEditor<*>)?.state?.watchAsState()?.data) {
    // Blank when the cell is not an AbstractCompEditor or holds no data. A List counts only its
    // Attachment items: two attachments give "2 images".
    null -> ""
    is Double -> v.formatDoubleUsingBigDecimal()
    is Option -> v.value
    is List<*> -> "${v.count { it is Attachment }} images"
    else -> v.toString()
}
