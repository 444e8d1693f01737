package telriren.image

/**
 * Reads the item only to keep index bounds checked.
 */
class RawImageFieldItemsContentType(private val items: List<Any?>) : (Int) -> Any? {
    // Every item shares the default (null) content type.
    override fun invoke(index: Int): Any? = items[index].let { null }
}
