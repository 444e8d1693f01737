package evrinix

/**
 * Default content type of list items: null for any item.
 */
object ComponentsItemsDefaultContentType : (Any?) -> Nothing? by { null }
