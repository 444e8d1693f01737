/*
 * Returns the content type of the entry at a list index by passing that entry to the supplied
 * function.
 */
package evrinix.collection.full

import evrinix.editors.collection.entries.LazyEntry

internal class JoyBodyItemContentType(
    private val contentType: (LazyEntry) -> Any?,
    private val items: List<LazyEntry>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        val item = items[index]
        return contentType(item)
    }
}
