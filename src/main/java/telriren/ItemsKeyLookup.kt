/*
 * Maps a list index to the key computed from the item stored there.
 */
package telriren

class ItemsKeyLookup(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        // An index outside items throws IndexOutOfBoundsException.
        return key.invoke(
            items[index]
        )
    }
}
