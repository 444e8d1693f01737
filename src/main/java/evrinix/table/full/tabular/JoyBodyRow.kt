/*
 * Lays out the rows of the tabular table view. ColumnHead and each JoyBodyRow share a number
 * column of fixed width, and take each cell's width from the same measurer, so headers and cells
 * line up. JoyBodyRow looks up each visible column's cell by its place among all columns. JoyCell
 * then picks the input by the cell editor's kind. It wires that input's signals to the callbacks
 * through emitters that are remembered per editor, page and callbacks.
 */
package evrinix.table.full.tabular

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import cinematic.watchAsState
import evrinix.BarcodeEmitter
import evrinix.ComponentEvent
import evrinix.DropdownEmitter
import evrinix.Mode
import evrinix.NumberEmitter
import evrinix.Page
import evrinix.TextAreaEmitter
import evrinix.barcode.JoyBarcodeCell
import evrinix.collection.BarcodeHandler
import evrinix.componentsEmit
import evrinix.dropdown.JoyDropInput
import evrinix.editors.barcode.BarcodeEditor
import evrinix.editors.components.ComponentEditor
import evrinix.editors.dropdown.DropdownEditor
import evrinix.editors.image.ImageEditor
import evrinix.editors.number.NumberEditor
import evrinix.editors.table.Column
import evrinix.editors.table.RowManager
import evrinix.editors.table.TableEditor
import evrinix.editors.table.TableEditorState
import evrinix.editors.text.TextEditor
import evrinix.editors.text_area.TextAreaEditor
import evrinix.image.JoyImageCell
import evrinix.number.JoyNumberCell
import evrinix.table.ColumnWidthMeasurer
import evrinix.table.UploadHandler
import evrinix.text.JoyTextCell

/**
 * One width for the header and every row, so the number column lines up.
 */
private val numberWidth = 48.dp

/** The header row: the row-number header when shown, then each column's title. */
@Composable
internal fun ColumnHead(
    state: TableEditorState,
    editor: TableEditor,
    measurer: ColumnWidthMeasurer,
    showRowNumbers: Boolean,
    modifier: Modifier,
    visibleColumns: List<Column>,
    updateControlsMeasurement: (Float) -> Unit,
) = Row(modifier) {
    // The box stays even when numbers are hidden, at width 0, so updateControlsMeasurement is
    // still called, with 0 pixels in that case.
    Box(Modifier.width(if (showRowNumbers) numberWidth else 0.dp).onPlaced { updateControlsMeasurement(it.size.width.toFloat()) }) {
        if (showRowNumbers) Text("#", Modifier.padding(4.dp), fontWeight = FontWeight.SemiBold)
    }
    // measure(i) reads the i-th column the measurer was built with, so that list must be these
    // visible columns in this order.
    visibleColumns.forEachIndexed { i, c ->
        Text(c.field.title, Modifier.width(measurer.measure(i)).padding(4.dp), fontWeight = FontWeight.SemiBold)
    }
}

/** One table row: its number, which opens the row's form, then a cell per visible column. */
@Composable
internal fun JoyBodyRow(
    rows: List<RowManager>,
    rowManager: RowManager,
    state: TableEditorState,
    measurer: ColumnWidthMeasurer,
    editor: TableEditor,
    visibleColumns: List<Column>,
    showRowNumbers: Boolean,
    readonly: Boolean,
    page: Page,
    onUpload: (suspend (ComponentEvent<*>) -> List<String>)?,
    onCapture: (suspend (ComponentEvent<*>) -> String)?,
    onFieldChange: ((ComponentEvent<*>) -> Unit)?,
    onBlur: ((ComponentEvent<*>) -> Unit)?,
    onFocus: ((ComponentEvent<*>) -> Unit)?,
) = Row(Modifier.height(IntrinsicSize.Min)) {
    // The row's 1-based number. A manager not found in rows gets 0.
    val number = rows.indexOf(rowManager) + 1
    // The row number is the only way into the form here, so hidden numbers leave no form opener in
    // the row.
    if (showRowNumbers) Text(
        "$number",
        Modifier.width(numberWidth).clickable { editor.openForm(rowManager) }.padding(4.dp).testTag("${editor.id}-row-$number"),
    )
    visibleColumns.forEachIndexed { i, c ->
        Box(Modifier.width(measurer.measure(i))) {
            // Cells are indexed by the full column list, not by i. If the first column is hidden,
            // the first visible column is cell 1.
            rowManager.cells[editor.columns.all().indexOf(c)]?.let {
                // Tags carry the row number and field id, so tests can reach one cell.
                JoyCell(it, readonly, page, onUpload, onCapture, onFieldChange, onBlur, onFocus, Modifier.testTag("${editor.id}-cell-$number-${c.field.id}"))
            }
        }
    }
}

/**
 * One cell's input, by the kind of its editor; its signals go to the callbacks as events of the
 * cell's editor, its uploads and scans to the host's.
 */
@Composable
internal fun JoyCell(
    editor: ComponentEditor,
    readonly: Boolean,
    page: Page,
    onUpload: (suspend (ComponentEvent<*>) -> List<String>)?,
    onCapture: (suspend (ComponentEvent<*>) -> String)?,
    onFieldChange: ((ComponentEvent<*>) -> Unit)?,
    onBlur: ((ComponentEvent<*>) -> Unit)?,
    onFocus: ((ComponentEvent<*>) -> Unit)?,
    modifier: Modifier,
) {
    // Null callbacks become no-ops, so the emitters can call them without checks.
    val fc = onFieldChange ?: {}
    val fo = onFocus ?: {}
    val fb = onBlur ?: {}
    val keys = arrayOf(editor, page, onFieldChange, onFocus, onBlur)
    // An editor of any other kind shows nothing. Scanning and uploading are offered only when
    // onCapture or onUpload is given. Dropdowns hide deleted options, and a read-only image cell
    // gets Mode.readonly, otherwise Mode.fill.
    when (editor) {
        is TextAreaEditor -> JoyTextCell(editor, modifier, readonly, remember(*keys) { TextAreaEmitter(page, fc, fo, fb, editor) })
        is TextEditor -> JoyTextCell(editor, modifier, readonly, remember(*keys) { { componentsEmit(editor, page, fc, fo, fb, it) } })
        is NumberEditor -> JoyNumberCell(editor, readonly, modifier, remember(*keys) { NumberEmitter(page, fc, fo, fb, editor) })
        is BarcodeEditor -> JoyBarcodeCell(
            editor, modifier, readonly,
            onCapture?.let { capture -> { ed -> BarcodeHandler(page, capture)(ed.component) } },
            remember(*keys) { BarcodeEmitter(page, fc, fo, fb, editor) },
        )
        is DropdownEditor -> JoyDropInput(
            editor, editor.options.filter { !it.deleted }, editor.state.watchAsState().data, readonly, 3, modifier, false,
            remember(*keys) { DropdownEmitter(page, fc, fo, fb, editor) },
        )
        is ImageEditor -> JoyImageCell(
            editor, modifier, if (readonly) Mode.readonly else Mode.fill,
            onUpload?.let { { UploadHandler(page, it)(editor.component) } },
        )
    }
}
