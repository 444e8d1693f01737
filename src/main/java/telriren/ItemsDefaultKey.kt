package telriren

// Default content type for list items: always null.
object ItemsDefaultKey : (Any?) -> Void? {
    /**
     * Whatever the item, the result is always null.
     */
    override fun invoke(it: Any?): Void? {
        return null
    }
}
