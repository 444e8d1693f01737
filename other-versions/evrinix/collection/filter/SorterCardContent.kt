/*
 * Renders one sort card for a given column sorter. It combines selection state from the table
 * filter with a locally remembered sort order. Column selection goes to tableFilter, and the
 * checkbox removes the sorter through the filter collection. The trailing sort button edits the
 * order. Each choice is written both to Compose state, which redraws the button, and to the sorter
 * itself.
 */
package evrinix.collection.filter

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import evrinix.collection.filter.components.JoySortButton
import evrinix.editors.collection.CollectionEditor
import evrinix.editors.collection.FilterCollection
import evrinix.editors.collection.TableFilter
import evrinix.editors.table.ColumnSorter
import evrinix.editors.table.TableFilterState

class SorterCardContent(
    private val tableFilter: TableFilter,
    private val tableFilterState: TableFilterState?,
    private val filters: FilterCollection,
    private val editor: CollectionEditor,
) {
    @Composable
    operator fun invoke(sorter: ColumnSorter) {
        // The sort order is taken from sorter.sort only when this slot first enters composition.
        // Recompositions keep the stored value rather than rereading the sorter.
        var sortOrder by remember {
            mutableStateOf(sorter.sort)
        }
        JoySortCard(
            column = sorter.column,
            onIsSelectedColumn = {
                tableFilter.select(sorter, it)
            },
            selectedColumns = tableFilterState?.sortColumns ?: emptyList(),
            onCheckBoxClick = {
                filters.removeSorter()
            },
            modifier = Modifier
                .padding(6.dp)
                .testTag("${editor.id}-sorter-card"),
            trailingData = {
                JoySortButton(
                    sortOrder = sortOrder,
                    onChangeValue = {
                        sortOrder = it
                        sorter.sort = it
                    },
                    modifier = Modifier.testTag("${editor.id}-sort-button")
                )
            }
        )
    }
}
