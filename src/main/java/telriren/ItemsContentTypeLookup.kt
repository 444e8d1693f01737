/*
 * Maps a list index to the content type of the item stored there.
 */
package telriren

class ItemsContentTypeLookup(
    private val contentType: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    /**
     * An index outside items throws IndexOutOfBoundsException from List.get.
     */
    override fun invoke(index: Int): Any {
        return contentType.invoke(
            items[index]
        )
    }
}
