/*
 * Shows the edit form for one row entry of a collection editor. A title is built from the
 * selection size, and the constructor's callbacks and settings are passed into RowForm. Previous
 * and next navigation go through the entry's own manager. Close, submit and add-after go through
 * the shared CollectionEditor.
 */
package evrinix.collection

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import evrinix.ComponentEvent
import evrinix.Mode
import evrinix.Page
import evrinix.editors.collection.CollectionEditor
import evrinix.editors.collection.CollectionEditorState
import evrinix.editors.collection.entries.RowEntry
import evrinix.editors.table.TableEditorState
import evrinix.table.form.RowForm

/**
 * Holds the callbacks and display settings that each invoke call passes unchanged into RowForm.
 */
internal class RowEntryContent(
    private val state: CollectionEditorState,
    private val mode: Mode,
    private val page: Page,
    private val onUpload: suspend (ComponentEvent) -> List<String>,
    private val onCapture: suspend (ComponentEvent) -> String,
    private val onFieldChange: (ComponentEvent) -> Unit,
    private val onBlur: (ComponentEvent) -> Unit,
    private val onFocus: (ComponentEvent) -> Unit,
    private val preview: Int,
    private val showUnsupportedColumns: Boolean,
    private val editor: CollectionEditor,
) {
    @Composable
    fun invoke(rowEntry: RowEntry?) {
        // Nothing is shown when there is no row entry
        val safeForm = rowEntry ?: return
        // The title is recomputed only when the entry or the selection size changes, not on every
        // recomposition.
        val title = remember(safeForm, state.selected.size) {
            // With 3 rows selected the title reads "T > 3 Rows". With 0 or 1 selected it falls
            // back to the entry's own number, such as "T > Row 5".
            if (state.selected.size > 1) {
                "${safeForm.table.title} > ${state.selected.size} Rows"
            } else {
                "${safeForm.table.title} > Row ${safeForm.number}"
            }
        }

        // The manager and table state are cast with `as`, so a different runtime type throws
        // ClassCastException here. Delete is disabled whenever more than one row is selected.
        RowForm(
            title = title,
            manager = safeForm.manager as evrinix.editors.table.RowManager,
            mode = mode,
            page = page,
            disableDelete = state.selected.size > 1,
            rows = (safeForm.table.state.value as TableEditorState).rows.size,
            onUpload = onUpload,
            onCapture = onCapture,
            onFieldChange = onFieldChange,
            onBlur = onBlur,
            onFocus = onFocus,
            focusedRow = safeForm.number,
            preview = preview,
            showUnsupportedColumns = showUnsupportedColumns,
            modifier = Modifier
                .fillMaxSize(0.95f)
                .background(MaterialTheme.colorScheme.surface)
                .padding(8.dp),
            onRequestClose = { editor.close() },
            onSubmit = { editor.submit() },
            onPrev = { safeForm.manager.prev() },
            onNext = { safeForm.manager.next() },
            onAddAfter = { editor.addFormAfter() },
        )
    }
}
