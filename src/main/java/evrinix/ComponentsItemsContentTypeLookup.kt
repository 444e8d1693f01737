/*
 * Turns an index into the content type of that item; out-of-range indices throw.
 */
package evrinix

class ComponentsItemsContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? by { index: Int ->
    contentType(items[index])
}
