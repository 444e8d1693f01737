/*
 * Shows a preview for a collection editor by reusing the table preview, passing count, column
 * visibility and modifier through unchanged.
 */
package evrinix.collection.preview

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import evrinix.editors.collection.CollectionEditor
import evrinix.editors.table.TableEditor
import evrinix.table.preview.JoyTablePreview

/**
 * Renders the collection preview by delegating to `JoyTablePreview`,
 * using [CollectionEditor.root] cast to `TableEditor`.
 */
@Composable
internal fun JoyCollectionPreview(
    editor: CollectionEditor,
    count: Int,
    showUnsupportedColumns: Boolean,
    modifier: Modifier
) {
    // The `as` cast throws ClassCastException if root() returns anything but a TableEditor, so
    // this only works for collections whose root is a table.
    JoyTablePreview(
        editor = editor.root() as TableEditor,
        count = count,
        showUnsupportedColumns = showUnsupportedColumns,
        modifier = modifier,
    )
}
