/*
 * Holds the two dialog bodies of a table. DialogContent fills 95% of the window with a title bar
 * and the full tabular body. SlidingDialogContent shows one row's RowForm, where rowIndex is
 * 1-based: it appears in the title and as focusedRow. Previous and Next reach the neighbouring
 * rows by their 0-based indexes. At rowIndex 3, Previous opens rows[1] (row 2) and Next opens
 * rows[3] (row 4). An index past either end gives null, so nothing opens. Close, Add and Delete go
 * to the editor.
 */
package evrinix.table

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import evrinix.ComponentEvent
import evrinix.Mode
import evrinix.Page
import evrinix.editors.table.RowManager
import evrinix.editors.table.TableEditor
import evrinix.editors.table.TableEditorState
import evrinix.table.form.RowForm
import evrinix.table.full.tabular.JoyBodyView
import evrinix.tooling.JoyTitle

/** The full table dialog: a title bar whose close shuts it, over the whole table. */
@Composable
internal fun DialogContent(
    editor: TableEditor,
    mode: Mode,
    state: TableEditorState,
    page: Page,
    showUnsupportedColumns: Boolean,
    showRowNumbers: Boolean,
    onFieldChange: ((ComponentEvent<*>) -> Unit)?,
    onCapture: (suspend (ComponentEvent<*>) -> String)?,
    onUpload: (suspend (ComponentEvent<*>) -> List<String>)?,
    onBlur: ((ComponentEvent<*>) -> Unit)?,
    onFocus: ((ComponentEvent<*>) -> Unit)?,
    onExpandedChange: (Boolean) -> Unit,
) = Surface(Modifier.fillMaxSize(0.95f).testTag("${editor.id}-full")) {
    Column(Modifier.padding(8.dp)) {
        Row {
            // The title's weight pushes Close to the end of the bar.
            JoyTitle(AnnotatedString(editor.title), Modifier.weight(1f))
            // Close only reports false to onExpandedChange; the caller hides the dialog.
            TextButton({ onExpandedChange(false) }, Modifier.testTag("${editor.id}-full-close")) { Text("Close") }
        }
        // These arguments are passed by position, so their order must follow JoyBodyView's
        // parameters. The weight gives the body all the height under the title bar. Only
        // Mode.readonly makes it read-only.
        JoyBodyView(
            state, editor, showUnsupportedColumns, showRowNumbers, onUpload, onCapture, onFieldChange, onBlur, onFocus,
            Modifier.fillMaxWidth().weight(1f), page, readonly = mode == Mode.readonly,
        )
    }
}

/**
 * The open row's form; previous and next open the neighbouring rows' forms. Tables hold no nested
 * tables in this version, so preview is not used.
 */
@Composable
internal fun SlidingDialogContent(
    editor: TableEditor,
    form: RowManager,
    rowIndex: Int,
    state: TableEditorState,
    mode: Mode,
    page: Page,
    preview: Int,
    showUnsupportedColumns: Boolean,
    onCapture: (suspend (ComponentEvent<*>) -> String)?,
    onUpload: (suspend (ComponentEvent<*>) -> List<String>)?,
    onFieldChange: ((ComponentEvent<*>) -> Unit)?,
    onBlur: ((ComponentEvent<*>) -> Unit)?,
    onFocus: ((ComponentEvent<*>) -> Unit)?,
    openForm: (RowManager) -> Unit,
) = RowForm(
    title = "${editor.title} > Row $rowIndex",
    manager = form,
    editor = editor,
    mode = mode,
    page = page,
    rows = state.rows.size,
    onUpload = onUpload,
    onCapture = onCapture,
    onFieldChange = onFieldChange,
    onBlur = onBlur,
    onFocus = onFocus,
    focusedRow = rowIndex,
    showUnsupportedColumns = showUnsupportedColumns,
    modifier = Modifier.fillMaxSize(0.95f),
    onRequestClose = { editor.close() },
    onPrev = { state.rows.getOrNull(rowIndex - 2)?.let(openForm) },
    onNext = { state.rows.getOrNull(rowIndex)?.let(openForm) },
    onAddAfter = { editor.addRowAfter(form) },
    onDelete = { editor.deleteRow(form) },
)
