package evrinix

/**
 * Key function that returns null for any item, whatever is passed.
 */
object ComponentsItemsNullKey : (Any?) -> Nothing? by { null }
