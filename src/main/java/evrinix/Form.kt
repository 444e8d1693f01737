package evrinix

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cinematic.watchAsState
import evrinix.editors.document.DocumentEditor
import telriren.JoyPageSelector

/**
 * Shows a document's current page: with navigation, the page selector above the page's fields.
 * Opens on [pageId] (the first page when null or unknown); each field's focus, change and blur go
 * to the host as ComponentEvents, and so do its uploads and scans.
 */
@Composable
fun Form(
    editor: DocumentEditor,
    mode: Mode = Mode.fill,
    onUpload: (suspend (ComponentEvent<*>) -> List<String>)? = null,
    onCapture: (suspend (ComponentEvent<*>) -> String)? = null,
    pageId: String? = null,
    navigation: Boolean = true,
    onBlur: ((ComponentEvent<*>) -> Unit)? = null,
    onFocus: ((ComponentEvent<*>) -> Unit)? = null,
    onFieldChange: ((ComponentEvent<*>) -> Unit)? = null,
    showUnsupportedFields: Boolean = false,
    showUnsupportedColumns: Boolean = true,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(0.dp),
) = Column(modifier) {
    // This runs again only when editor or pageId changes. A page picked in the selector stays
    // until then.
    LaunchedEffect(editor, pageId) { editor.pages.navigate(pageId) }
    val pages = editor.pages.state.watchAsState()
    if (navigation) JoyPageSelector(pages) { editor.pages.navigate(it) }
    // Fields come from the current page, and weight(1f) gives them all the height left below the
    // selector.
    Components(
        editors = editor.fields.from(pages.page.id),
        mode = mode,
        page = pages.page,
        preview = 3,
        hideLegalVerbiage = false,
        showUnsupportedFields = showUnsupportedFields,
        showUnsupportedColumns = showUnsupportedColumns,
        showTables = true,
        showRowNumbers = true,
        modifier = Modifier.weight(1f),
        contentPadding = contentPadding,
        onUpload = onUpload,
        onCapture = onCapture,
        onFieldChange = onFieldChange,
        onBlur = onBlur,
        onFocus = onFocus,
    )
}
