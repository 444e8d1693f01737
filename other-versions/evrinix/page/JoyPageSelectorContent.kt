/*
 * Renders a lazy vertical list with a header row bound to the expanded flag, followed by one row
 * per page, each sharing the change callback and expanded state.
 */
package evrinix.page

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import evrinix.Page

private class JoyPageSelectorContent(
    private val pages: List<Page>,
    private val onChange: (Page) -> Unit,
    private val expanded: MutableState<Boolean>,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // The list-building lambda is remembered against pages and onChange, so it is rebuilt only
        // when either of them changes.
        val content: LazyListScope.() -> Unit = remember(pages, onChange) {
            {
                item {
                    JoyPageSelectorItem(expanded)
                }
                // Keying rows by page id keeps each row's state with its page when the list is
                // reordered. LazyColumn requires keys to be unique, so duplicate ids would fail.
                itemsIndexed(pages, key = { _, item -> item.id }) {index, item ->
                    PageItem(item, pages, onChange, expanded)
                }
            }
        }
        LazyColumn(content = content)
    }
}
