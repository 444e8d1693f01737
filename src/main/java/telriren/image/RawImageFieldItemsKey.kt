/*
 * Turns an index into the key that the key function gives for that item.
 */
package telriren.image

class RawImageFieldItemsKey(private val key: (item: Any?) -> Any, private val items: List<Any?>) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
