/*
 * Renders a document editor's current page as a scrolling form, with an optional page selector
 * followed by one row per field of that page. The navigator's observed state decides which fields
 * are listed. Each supported field's focus, blur and change signals become FieldEvent callbacks
 * carrying that field and the current page.
 */
package telriren

import evrinix.Signal
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cinematic.rememberLive
import telriren.editors.DocumentEditor
import telriren.editors.FieldEditor
import kotlin.DeprecationLevel
import kotlin.ReplaceWith

/**
 * The warning level lets existing callers still compile, and ReplaceWith points them at
 * evrinix.Form.
 */
@Deprecated(
    "In favour of Form from evrinix",
    ReplaceWith(
        "Form(editor, mode, onUpload, onCapture, pageId, navigation, onBlur, onFocus, onFieldChange, showUnsupportedFields, showUnsupportedColumns, allowDuplicatingPages, modifier, contentPadding)",
        "evrinix.Form"
    ),
    DeprecationLevel.WARNING
)
@Composable
fun Form(
    editor: DocumentEditor,
    mode: Mode? = Mode.fill,
    onUpload: (suspend (FieldEvent) -> List<String>?)? = null,
    onCapture: (suspend (FieldEvent) -> String?)? = null,
    pageId: String? = null,
    navigation: Boolean = true,
    onBlur: ((FieldEvent) -> Unit)? = null,
    onFocus: ((FieldEvent) -> Unit)? = null,
    onFieldChange: ((FieldEvent) -> Unit)? = null,
    showUnsupportedFields: Boolean = false,
    showUnsupportedColumns: Boolean = true,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(0.dp),
) {
    val navigator = editor.pages
    // Keyed on pageId, so navigation runs on first composition and whenever pageId changes, not on
    // every recomposition.
    LaunchedEffect(pageId) {
        navigator.navigate(pageId)
    }
    // Observing the navigator state recomposes the form when the page changes, whether through
    // pageId or through the selector below.
    val pages = rememberLive(navigator.state)
    val page = pages.page

    // Forwards a field signal to the matching callback
    fun <T> FieldEditor.emit(signal: Signal<T>) = when (signal) {
        is Signal.Focus -> onFocus?.invoke(FieldEvent(field, page))
        is Signal.Blur -> onBlur?.invoke(FieldEvent(field, page))
        is Signal.Change -> onFieldChange?.invoke(FieldEvent(field, page))
        else -> onFieldChange?.invoke(FieldEvent(field, page))
    }

    // The field list is rebuilt only when the editor's fields or the current page id change.
    val fields = remember(editor.fields, page.id) {
        editor.fields.from(page.id)
    }

    LazyColumn(modifier = modifier, contentPadding = contentPadding) {
        if (navigation) {
            item { JoyPageSelector(state = pages) { navigator.navigate(it) } }
        }

        // Field ids serve as item keys, so they must be unique within the page.
        items(fields, key = { it.id }) { field ->
            if (field.isSupported) {
                JoyField(
                    editor = field,
                    page = page,
                    hidden = when (mode) {
                        // Only readonly and fill modes honour a field's hidden condition; any
                        // other mode, including a null mode, shows every field.
                        Mode.readonly, Mode.fill -> field.hasHiddenCondition
                        else -> false
                    },
                    mode = mode,
                    onFocus = { signal -> field.emit(signal) },
                    onBlur = { signal -> field.emit(signal) },
                    onFieldChange = { signal -> field.emit(signal) },
                    onUpload = onUpload,
                    onCapture = onCapture,
                    showUnsupportedColumns = showUnsupportedColumns,
                )
            } else if (showUnsupportedFields) JoylessField(field.field, true)
        }
    }
}
