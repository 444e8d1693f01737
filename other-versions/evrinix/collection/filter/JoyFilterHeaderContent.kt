/*
 * Draws the action buttons of a filter header row as a RowScope extension, so callers invoke it
 * inside a Row. A Clear button appears only while a table filter state exists and reports itself
 * active. An Apply button is always shown. Both buttons first switch the filter collection
 * (disable or enable) and then call onClose. Any filter change is therefore made before the host
 * is told to close.
 */
package evrinix.collection.filter

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.testTag
import evrinix.editors.collection.CollectionEditor
import evrinix.editors.collection.FilterCollection
import evrinix.editors.table.TableFilterState

class JoyFilterHeaderContent(
    private val tableFilterState: TableFilterState?,
    private val editor: CollectionEditor,
    private val filters: FilterCollection,
    private val onClose: () -> Unit,
) {

    @Composable
    operator fun RowScope.invoke() {
        // A null state and an inactive state both hide Clear, because the safe call yields null
        // and null is not equal to true.
        if (tableFilterState?.isActive == true) {
            OutlinedButton(
                onClick = {
                    filters.disable()
                    onClose()
                },
                modifier = Modifier.testTag("${editor.id}-filter-clear"),
                shape = RectangleShape
            ) {
                Text("Clear")
            }

        }
        OutlinedButton(
            onClick = {
                filters.enable()
                onClose()
            },
            modifier = Modifier.testTag("${editor.id}-filter-apply"),
            shape = RectangleShape
        ) {
            Text("Apply")
        }
    }
}
