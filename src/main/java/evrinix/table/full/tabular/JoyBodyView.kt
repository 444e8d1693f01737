/*
 * Renders a table editor's rows as a scrolling list under a pinned header row. The visible columns
 * and one shared column-width measurer go to the header and to every row. The header reports its
 * controls' width into a float state. When the list is placed, its width minus that value is
 * handed to the measurer. Row callbacks and the readonly flag pass straight through to each row.
 */
package evrinix.table.full.tabular

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.boundsInParent
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.text.rememberTextMeasurer
import evrinix.ComponentEvent
import evrinix.Page
import evrinix.editors.table.TableEditor
import evrinix.editors.table.TableEditorState
import evrinix.table.rememberColumnWidthMeasurer
import evrinix.unknown.UnknownColumn

@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun JoyBodyView(
    state: TableEditorState,
    editor: TableEditor,
    showUnsupportedColumns: Boolean,
    showRowNumbers: Boolean,
    onUpload: (suspend (ComponentEvent<*>) -> List<String>)? = null,
    onCapture: (suspend (ComponentEvent<*>) -> String)? = null,
    onFieldChange: ((ComponentEvent<*>) -> Unit)? = null,
    onBlur: ((ComponentEvent<*>) -> Unit)? = null,
    onFocus: ((ComponentEvent<*>) -> Unit)? = null,
    modifier: Modifier,
    page: Page,
    readonly: Boolean,
) {
    val columns = editor.columns
    // Recomputed only when the flag or the columns object changes. With the flag off,
    // UnknownColumn entries are dropped.
    val visibleColumns = remember(showUnsupportedColumns, columns) {
        if (showUnsupportedColumns) {
            editor.columns.all()
        } else {
            editor.columns.all().filter { it !is UnknownColumn }
        }
    }

    // Holds -1 until ColumnHead reports a width through updateControlsMeasurement. Until then,
    // usableWidth comes out one pixel wider than the list.
    val controlsMeasurement = remember { mutableFloatStateOf(-1f) }
    val measurer = rememberColumnWidthMeasurer(visibleColumns, rememberTextMeasurer())
    val modifier = modifier.onPlaced {
        val bounds = it.boundsInParent()
        val fullWidth = bounds.right - bounds.left
        // Example: a list 400 wide with 48 of controls leaves 352 for the data columns.
        val usableWidth = fullWidth - controlsMeasurement.floatValue
        measurer.placed(usableWidth)
    }

    LazyColumn(modifier = modifier) {
        // Stays pinned above the rows while they scroll; stickyHeader is why the experimental
        // opt-in is needed.
        stickyHeader {
            val mod = Modifier
                .height(IntrinsicSize.Min)
                .background(MaterialTheme.colorScheme.surface)
            ColumnHead(
                state,
                editor,
                measurer,
                showRowNumbers,
                mod,
                visibleColumns,
                updateControlsMeasurement = { width -> controlsMeasurement.floatValue = width }
            )
        }
        // Keying by row id keeps each row's item state attached to its row when rows move;
        // LazyColumn requires these ids to be unique.
        items(state.rows, key = { rm -> rm.row.id }) { rowManager ->
            JoyBodyRow(
                rows = state.rows,
                rowManager = rowManager,
                state = state,
                measurer = measurer,
                editor = editor,
                visibleColumns = visibleColumns,
                showRowNumbers = showRowNumbers,
                readonly = readonly,
                page = page,
                onUpload = onUpload,
                onCapture = onCapture,
                onFieldChange = onFieldChange,
                onBlur = onBlur,
                onFocus = onFocus
            )
        }
    }
}
