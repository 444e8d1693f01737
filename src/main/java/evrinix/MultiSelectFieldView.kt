/*
 * Renders a multi-select field inside the form. It reads the editor's live state, draws the label,
 * then a bordered box with the names of the chosen options. A click sends Focus and opens a
 * dialog. The dialog is a lazy list headed by the title and a close icon. Its rows come from
 * ItemsIndexedContent, which gets the visible options, the current choice, the read-only flag and
 * onSignal. Whether the dialog is open is kept only in remembered local state.
 */
package evrinix

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import cinematic.watchAsState
import evrinix.editors.multi_select.MultiSelectEditor
import evrinix.multi_select.CloseIconContent
import evrinix.multi_select.ItemsIndexedContent
import evrinix.multi_select.ItemsIndexedKey
import evrinix.multi_select.ItemsIndexedContentType
import evrinix.tooling.JoyLabelComponent

/**
 * Picks the field's look: Error switches the border to the error colour, and ReadOnly is passed to
 * the option rows as a flag.
 */
enum class MultiSelectViewMode { ReadOnly, Error, Default }

/**
 * A multi-select field: its label and chosen options; a tap opens the option list, where taps
 * choose and unchoose. ReadOnly shows the list without edits; Error draws the field in the error
 * colour.
 */
@Composable
internal fun MultiSelectFieldView(
    editor: MultiSelectEditor,
    viewMode: MultiSelectViewMode,
    selected: List<String>,
    modifier: Modifier,
    onSignal: (Signal<List<String>>) -> Unit,
) {
    val state = editor.state.watchAsState()
    val open = remember { mutableStateOf(false) }
    // A deleted option stays in the list only while it is chosen, so a stored choice of a deleted
    // option still appears.
    val options = editor.options.filter { !it.deleted || it.id in state.data }
    val color = if (viewMode == MultiSelectViewMode.Error) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.outline
    JoyLabelComponent(editor.title, editor.required, editor.id, editor.tip, state.validity, modifier)
    Surface(
        modifier = modifier.testTag("comp-input-${editor.id}").clickable {
            onSignal(Signal.Focus)
            open.value = true
        },
        shape = MaterialTheme.shapes.extraSmall,
        border = BorderStroke(1.dp, color),
    ) {
        // The names come from all options, deleted ones included, in the options' order rather
        // than the order chosen; joinToString puts a comma and a space between them.
        Text(
            editor.options.filter { it.id in state.data }.joinToString { it.value },
            Modifier.padding(16.dp),
        )
    }
    if (open.value) Dialog(onDismissRequest = { open.value = false }) {
        Surface(shape = MaterialTheme.shapes.medium) {
            LazyColumn(Modifier.heightIn(max = 480.dp).padding(8.dp)) {
                item {
                    Row {
                        Text(editor.title, Modifier.weight(1f))
                        CloseIconContent(open)()
                    }
                }
                // Built again on each change, so every row reads the current choice.
                val content = ItemsIndexedContent(
                    options, state.data, editor.field.multiple, viewMode == MultiSelectViewMode.ReadOnly,
                    editor, onSignal, mutableStateOf(options),
                )
                // The row count and keys come from the same filtered list that was passed to the
                // row content, so each index points at the same option in both.
                items(options.size, ItemsIndexedKey({ _, o -> o.id }, options), ItemsIndexedContentType(options)) { content(this, it) }
            }
        }
    }
}
