/*
 * Renders an editable control for one column filter and routes every edit into the shared table
 * filter. The test tag joins the editor id with the component's index, so editor "orders" at index
 * 2 gets "orders-filter-component-2". This keeps several filter components of one editor
 * distinguishable.
 */
package evrinix.collection.filter

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import evrinix.collection.filter.components.JoyFilterComponent
import evrinix.editors.collection.CollectionEditor
import evrinix.editors.collection.TableFilter
import evrinix.editors.table.ColumnFilter

class FilterComponentContent(
    private val filter: ColumnFilter,
    private val editor: CollectionEditor,
    private val index: Int,
    private val tableFilter: TableFilter,
) {
    @Composable
    operator fun invoke() {
        JoyFilterComponent(
            columnTransformer = filter,
            modifier = Modifier.testTag("${editor.id}-filter-component-$index"),
            onValueChange = {
                tableFilter.updateFilterValue(filter, it)
            },
        )
    }
}
