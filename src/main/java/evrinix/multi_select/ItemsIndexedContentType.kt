/*
 * Returns null for every index after reading items[index], which throws when the index is out of
 * range.
 */
package evrinix.multi_select

import evrinix.utils.Option

internal class ItemsIndexedContentType(
    private val items: List<Option>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
