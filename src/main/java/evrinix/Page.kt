package evrinix

/**
 * One page of a document; the id is unique within the document.
 */
data class Page(val id: String, val name: String)
