/*
 * Lays out a list of form editors as full-width rows of one lazy list, choosing a renderer for
 * each row by the editor's type. Text, multi-select and image rows report their signals through a
 * local emit extension. That extension wraps the editor and the current page in a ComponentEvent
 * and hands it to the caller's change, focus or blur callback. Table rows get the caller's
 * callbacks directly, and the fallback field gets a capture callback adapted to its editor.
 */
package evrinix

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import evrinix.editors.components.ComponentEditor
import evrinix.editors.image.ImageEditor
import evrinix.editors.multi_select.MultiSelectEditor
import evrinix.editors.table.TableEditor
import evrinix.editors.text.TextEditor
import evrinix.image.JoyImageComponent
import evrinix.table.JoyTableComponent
import evrinix.text.JoyTextComponent
import telriren.JoyField
import telriren.JoylessField

/**
 * Renders each editor as a full-width row of a lazy list: text, multi-select, image and table
 * editors here, every other kind through JoyField; an unsupported one only as its marker, when
 * showUnsupportedFields.
 */
@Composable
internal fun Components(
    editors: List<ComponentEditor>,
    mode: Mode,
    page: Page,
    preview: Int,
    hideLegalVerbiage: Boolean,
    showUnsupportedFields: Boolean,
    showUnsupportedColumns: Boolean,
    showTables: Boolean,
    showRowNumbers: Boolean,
    modifier: Modifier,
    contentPadding: PaddingValues,
    onUpload: (suspend (ComponentEvent<*>) -> List<String>)? = null,
    onCapture: (suspend (ComponentEvent<*>) -> String)? = null,
    onFieldChange: ((ComponentEvent<*>) -> Unit)? = null,
    onBlur: ((ComponentEvent<*>) -> Unit)? = null,
    onFocus: ((ComponentEvent<*>) -> Unit)? = null
) {

    // Routes an editor signal to the matching callback for this page
    fun <T> ComponentEditor.emit(signal: Signal<T>): Unit? {
        // A new event is built for every signal, always pairing the editor with the page given to
        // Components, so handlers can tell which page the change came from.
        val component = ComponentEvent(this, page)
        // Clear, Restore and SetValue all reach onFieldChange, so a handler cannot tell them apart
        // from a user edit; the result is null whenever the matching callback was not supplied.
        return when (signal) {
            is Signal.Change -> onFieldChange?.invoke(component)
            is Signal.Focus -> onFocus?.invoke(component)
            is Signal.Blur -> onBlur?.invoke(component)
            is Signal.Clear, is Signal.Restore, is Signal.SetValue -> onFieldChange?.invoke(component)
        }
    }

    // The caller's modifier and padding shape only the list itself; each row gets its own modifier
    // below.
    LazyColumn(
        modifier = modifier,
        contentPadding = contentPadding
    ) {
        // One fill-width modifier is shared by every row, so each row stretches to the list's
        // width.
        val m = Modifier.fillMaxWidth()

        // Keying rows by editor id keeps a row's composed state with its editor when the list
        // changes; LazyColumn rejects duplicate keys, so ids must be unique.
        items(editors, key = { it.id }) { editor ->
            when (editor) {
                is TextEditor -> {
                    // Text rows are always bordered and held to exactly one line, whatever the
                    // mode.
                    JoyTextComponent(
                        editor,
                        m,
                        borders = true, maxLines = 1, minLines = 1, mode = mode,
                        onSignal = editor::emit,
                    )
                }

                is MultiSelectEditor -> {
                    // Read-only wins over errors: a readonly editor with showErrors true still
                    // gets ReadOnly, and Error appears only in other modes.
                    val viewMode = when {
                        mode == Mode.readonly -> MultiSelectViewMode.ReadOnly
                        editor.showErrors -> MultiSelectViewMode.Error
                        else -> MultiSelectViewMode.Default
                    }
                    MultiSelectFieldView(
                        editor = editor,
                        viewMode = viewMode,
                        selected = editor.selected,
                        modifier = m,
                        onSignal = editor::emit,
                    )
                }

                is ImageEditor -> {
                    // Image rows receive onUpload unchanged, so the caller's suspend function
                    // builds the upload result from the raw event.
                    JoyImageComponent(
                        editor,
                        mode, page,
                        modifier = m,
                        onUpload = onUpload,
                        onSignal = editor::emit,
                    )
                }

                is TableEditor -> if (showTables) JoyTableComponent(
                    editor, mode, preview, page, showUnsupportedColumns, showRowNumbers,
                    onFieldChange, onCapture, onUpload, onBlur, onFocus, m,
                )

                else -> if (editor.isSupported) JoyField(
                    editor, page, hidden = false, mode,
                    onFocus = editor::emit, onBlur = editor::emit, onFieldChange = editor::emit,
                    onUpload = null,
                    onCapture = onCapture?.let { c -> { c(ComponentEvent(editor, page)) } },
                    showUnsupportedColumns, showLegalVerbiage = !hideLegalVerbiage,
                ) else JoylessField(editor.field, showUnsupportedFields)
            }

        }

    }
}
