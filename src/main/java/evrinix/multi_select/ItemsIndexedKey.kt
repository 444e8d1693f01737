/*
 * Turns a list index into a key by calling key with that index and its option.
 */
package evrinix.multi_select

import evrinix.utils.Option

internal class ItemsIndexedKey(
    private val key: (index: Int, item: Option) -> Any,
    private val items: List<Option>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
