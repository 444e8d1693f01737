package evrinix

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import evrinix.editors.components.AbstractCompStringEditor
import evrinix.editors.components.ComponentEditor
import evrinix.editors.file.AbstractFileEditor
import evrinix.editors.image.ImageEditor
import evrinix.editors.multi_select.MultiSelectEditor
import evrinix.editors.text.TextEditor

/**
 * Renders each editor as a full-width row of a lazy list. Editors of any other type produce no
 * row. onUpload and onCapture are accepted but not used here.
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
    onUpload: (suspend (ComponentEvent<out AbstractFileEditor>) -> List<String>)? = null,
    onCapture: (suspend (ComponentEvent<out AbstractCompStringEditor>) -> String)? = null,
    onFieldChange: ((ComponentEvent<*>) -> Unit)? = null,
    onBlur: ((ComponentEvent<*>) -> Unit)? = null,
    onFocus: ((ComponentEvent<*>) -> Unit)? = null
) {

    // Routes an editor signal to the matching callback for this page
    fun <T> ComponentEditor.emit(signal: Signal<T>): Unit? {
        // The event pairs the emitting editor with this page, so listeners learn which page the
        // change, focus or blur came from.
        val component = ComponentEvent(this, page)
        return when (signal) {
            is Signal.Change -> onFieldChange?.invoke(component)
            is Signal.Focus -> onFocus?.invoke(component)
            is Signal.Blur -> onBlur?.invoke(component)
        }
    }

    LazyColumn(
        modifier = modifier,
        contentPadding = contentPadding
    ) {
        // One fill-width modifier is built once per list scope and shared by every row.
        val m = Modifier.fillMaxWidth()

        // Keys come from editor ids, so ids must be unique within the list; a duplicate id makes
        // LazyColumn throw. Stable keys keep each row's state attached to its editor when the list
        // changes.
        items(editors, key = { it.id }) { editor ->
            when (editor) {
                is TextEditor -> {
                    TextFieldView(
                        editor.common,
                        editor.defaultValue(),
                        editor.showErrors,
                        modifier = m,
                        onSignal = editor::emit,
                    )
                }

                is MultiSelectEditor -> {
                    // View mode wins over errors, so a read-only form never shows the error
                    // styling even when showErrors is set.
                    val viewMode = when {
                        mode == Mode.View -> MultiSelectViewMode.ReadOnly
                        editor.showErrors -> MultiSelectViewMode.Error
                        else -> MultiSelectViewMode.Default
                    }
                    MultiSelectFieldView(
                        multiSelectCommon = editor.common,
                        viewMode = viewMode,
                        selected = editor.selected,
                        modifier = m,
                        onSignal = editor::emit,
                    )
                }

                is ImageEditor -> {
                    ImageFieldView(
                        editor,
                        modifier = m,
                        onSignal = editor::emit,
                    )
                }
            }

        }

    }
}
