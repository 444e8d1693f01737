/*
 * Shows a table field driven by a TableEditor whose state is observed as Compose state and re-read
 * on every recomposition. A local expanded flag, flipped by both the header and the preview,
 * decides whether the full table is shown in a full-width dialog, and that dialog's content can
 * set the flag too. The open row form comes from state.form; its 1-based position is recomputed
 * when the rows or the form change and is passed to SlidingDialog. Closing calls editor.close(),
 * while switching forms calls editor.openForm only for rows that exist.
 */
package evrinix.table

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import cinematic.watchAsState
import evrinix.ComponentEvent
import evrinix.Mode
import evrinix.Page
import evrinix.editors.table.TableEditor
import evrinix.table.preview.JoyTablePreview
import evrinix.tooling.JoyComponent
import evrinix.utils.JoyTableHeader
import evrinix.utils.SlidingDialog

/**
 * Table field composable.
 *
 * Renders a header and a table preview; tapping either opens the full
 * table in a dialog. The currently open row form is shown in a sliding
 * dialog.
 */
@Composable
fun JoyTableComponent(
    editor: TableEditor,
    mode: Mode,
    preview: Int,
    page: Page,
    showUnsupportedColumns: Boolean,
    showRowNumbers: Boolean,
    onFieldChange: ((ComponentEvent<*>) -> Unit)? = null,
    onCapture: (suspend (ComponentEvent<*>) -> String)? = null,
    onUpload: (suspend (ComponentEvent<*>) -> List<String>)? = null,
    onBlur: ((ComponentEvent<*>) -> Unit)? = null,
    onFocus: ((ComponentEvent<*>) -> Unit)? = null,
    modifier: Modifier,
) {
    // Observe the editor state.
    val state = editor.state.watchAsState()

    // The lambda's state parameter shadows the outer one. The expanded flag lives in composition,
    // so it is lost when this component leaves composition and is never stored in the editor.
    JoyComponent(modifier, state) { state ->
        var expanded by remember { mutableStateOf(false) }

        // Taking rowCount from state.rows.size keeps the header count in step with each editor
        // update.
        JoyTableHeader(
            title = editor.title,
            rowCount = state.rows.size,
            onToggle = { expanded = !expanded },
            modifier = Modifier.fillMaxWidth()
        )

        // clip comes before clickable so the click feedback stays inside the rounded corners.
        // padding after border insets the content within the border. horizontalScroll comes last
        // so a wide preview scrolls inside the bordered box.
        JoyTablePreview(
            editor = editor,
            preview = preview,
            showUnsupportedColumns = showUnsupportedColumns,
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(8.dp))
                .clickable(onClick = { expanded = !expanded })
                .border(
                    width = 2.dp,
                    color = LocalContentColor.current.copy(alpha = 0.6f),
                    shape = RoundedCornerShape(8.dp)
                )
                .padding(horizontal = 8.dp, vertical = 4.dp)
                .horizontalScroll(rememberScrollState())
        )

        // Full table in a dialog while expanded.
        if (expanded) {
            // usePlatformDefaultWidth = false lets the content ignore the platform's default
            // dialog width. Any dismiss request resets expanded.
            Dialog(
                onDismissRequest = { expanded = false },
                properties = DialogProperties(usePlatformDefaultWidth = false)
            ) {
                // onExpandedChange writes the same flag, so the content can close or keep open
                // this dialog.
                DialogContent(
                    editor = editor,
                    mode = mode,
                    state = state,
                    page = page,
                    showUnsupportedColumns = showUnsupportedColumns,
                    showRowNumbers = showRowNumbers,
                    onFieldChange = onFieldChange,
                    onCapture = onCapture,
                    onUpload = onUpload,
                    onBlur = onBlur,
                    onFocus = onFocus,
                    onExpandedChange = { expanded = it }
                )
            }
        }

        // Row form dialog; the row index is 1-based and 0 when the form's
        // row is not among the rows.
        val activeForm = state.form
        // Keying remember on rows and activeForm discards any index set by openForm once either
        // key changes. For example, if the form's row is third, indexOfFirst gives 2 and the index
        // is 3. A null form or a missing row gives -1 + 1 = 0.
        var rowIndex by remember(state.rows, activeForm) {
            mutableStateOf(state.rows.indexOfFirst { it.row.id == activeForm?.row?.id } + 1)
        }
        // The content is built from the form that SlidingDialog passes back, not from activeForm.
        SlidingDialog(
            form = activeForm,
            formIndex = rowIndex,
            onClose = { editor.close() }
        ) { noAnimForm ->
            SlidingDialogContent(
                editor = editor,
                form = noAnimForm,
                rowIndex = rowIndex,
                state = state,
                mode = mode,
                page = page,
                preview = preview,
                showUnsupportedColumns = showUnsupportedColumns,
                onCapture = onCapture,
                onUpload = onUpload,
                onFieldChange = onFieldChange,
                onBlur = onBlur,
                onFocus = onFocus,
                openForm = { form ->
                    val resolvedIndex = state.rows.indexOfFirst { it.row.id == form.row.id } + 1
                    if (resolvedIndex > 0) {
                        // A resolvedIndex of 0 means the row is absent, so the call is skipped and
                        // the current form stays open.
                        editor.openForm(form)
                        // This sets the shown index directly instead of waiting for the keyed
                        // remember to recompute it.
                        rowIndex = resolvedIndex
                    }
                },
            )
        }
    }
}
