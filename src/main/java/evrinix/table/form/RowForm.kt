/*
 * Builds the form of one table row, inside a surface that scrolls vertically. The form shows the
 * title, the row's 1-based position, and the navigation and row actions handed in as callbacks.
 * After these comes the title and input of each column. Inputs come from the row manager's cells,
 * indexed by the full column list. Only the Add and Delete buttons depend on the mode.
 */
package evrinix.table.form

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import evrinix.ComponentEvent
import evrinix.Mode
import evrinix.Page
import evrinix.editors.table.RowManager
import evrinix.editors.table.TableEditor
import evrinix.table.full.tabular.JoyCell
import evrinix.unknown.UnknownColumn
import telriren.JoyRawTitle

/**
 * The form of one table row: its title and place among the rows, the row actions, and an input
 * per column (read-only in readonly mode).
 */
@Composable
fun RowForm(
    title: String,
    manager: RowManager,
    editor: TableEditor,
    mode: Mode,
    page: Page,
    rows: Int,
    onUpload: (suspend (ComponentEvent<*>) -> List<String>)?,
    onCapture: (suspend (ComponentEvent<*>) -> String)?,
    onFieldChange: ((ComponentEvent<*>) -> Unit)?,
    onBlur: ((ComponentEvent<*>) -> Unit)?,
    onFocus: ((ComponentEvent<*>) -> Unit)?,
    focusedRow: Int,
    showUnsupportedColumns: Boolean,
    modifier: Modifier = Modifier,
    onRequestClose: () -> Unit,
    onPrev: () -> Unit,
    onNext: () -> Unit,
    onAddAfter: () -> Unit,
    onDelete: () -> Unit,
) = Surface(modifier.testTag("${editor.id}-form")) {
    // Only Mode.readonly locks the form; every other mode is editable.
    val readonly = mode == Mode.readonly
    Column(Modifier.padding(8.dp).verticalScroll(rememberScrollState())) {
        Text(title, Modifier.testTag("${editor.id}-form-title"))
        // For example, "3 of 10". focusedRow is 1-based, which the Previous and Next checks rely
        // on.
        Text("$focusedRow of $rows")
        Row {
            // Disabled on the first row. With focusedRow at rows, Next is disabled too.
            TextButton(onPrev, Modifier.testTag("${editor.id}-form-prev"), enabled = focusedRow > 1) { Text("Previous") }
            TextButton(onNext, Modifier.testTag("${editor.id}-form-next"), enabled = focusedRow < rows) { Text("Next") }
            // Add and Delete lock in read-only mode; navigation and Close do not.
            TextButton(onAddAfter, Modifier.testTag("${editor.id}-form-add"), enabled = !readonly) { Text("Add") }
            TextButton(onDelete, Modifier.testTag("${editor.id}-form-delete"), enabled = !readonly) { Text("Delete") }
            TextButton(onRequestClose, Modifier.testTag("${editor.id}-form-close")) { Text("Close") }
        }
        // The index counts every column, hidden ones included, so it matches the manager's cells.
        editor.columns.all().forEachIndexed { i, column ->
            if (column is UnknownColumn && !showUnsupportedColumns) return@forEachIndexed
            JoyRawTitle(column.field.title, column.field.required)
            // A row with no cell for this column shows the title alone.
            manager.cells[i]?.let {
                JoyCell(it, readonly, page, onUpload, onCapture, onFieldChange, onBlur, onFocus, Modifier.fillMaxWidth().testTag("${editor.id}-form-${column.field.id}"))
            }
        }
    }
}
