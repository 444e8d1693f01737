/*
 * Turns an index into the key of that item; out-of-range indices throw.
 */
package evrinix

class ComponentsItemsKeyLookup(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
): (Int) -> Any? by { index ->
    key(items[index])
}
