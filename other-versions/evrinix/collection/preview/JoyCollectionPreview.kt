/*
 * Previews a collection editor by passing its root to the table preview, leaving the other
 * arguments unchanged.
 */
package evrinix.collection.preview

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import evrinix.editors.collection.CollectionEditor
import evrinix.editors.table.TableEditor
import evrinix.table.preview.JoyTablePreview

@Composable
fun JoyCollectionPreview(
    editor: CollectionEditor,
    count: Int,
    showUnsupportedColumns: Boolean,
    modifier: Modifier
) {
    // The cast throws unless the root is a TableEditor.
    JoyTablePreview(
        editor.root() as TableEditor,
        count,
        showUnsupportedColumns,
        modifier
    )
}
