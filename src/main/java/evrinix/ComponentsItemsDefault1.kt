package evrinix

/**
 * Key function that returns null for any item, whatever is passed.
 */
object ComponentsItemsDefault1 : (Any?) -> Nothing? by { null }
