/*
 * Shows a lazy column with one JoyPageSelectorItem header row, then one JoyPageSelectorPage row
 * per page, all sharing the same expanded state.
 */
package telriren

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class JoyPageSelectorContent(
    val pages: List<Page>,
    val onChange: (Page) -> Unit,
    val expanded: MutableState<Boolean>
): @Composable () -> Unit {
    @Composable
    override fun invoke() {
        LazyColumn() {
            item() {
                JoyPageSelectorItem(expanded = expanded)
            }
            // Each row's key is its page.id, so rows keep their identity when pages reorder;
            // duplicate ids make LazyColumn throw.
            itemsIndexed(pages, key = { _, page ->
                page.id
            }) { index, page ->
                JoyPageSelectorPage(page = page, pages = pages, onChange = onChange, expanded = expanded)
            }
        }
    }
}
