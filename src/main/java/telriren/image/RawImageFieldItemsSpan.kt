/*
 * Turns a span function that takes an item into a lookup by index for a staggered grid.
 */
package telriren.image

import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan

class RawImageFieldItemsSpan(private val span: (item: Any?) -> StaggeredGridItemSpan, private val items: List<Any?>) : (Int) -> StaggeredGridItemSpan {
    override fun invoke(index: Int): StaggeredGridItemSpan = span(items[index])
}
