package evrinix.utils

/** A file held by a field, such as an uploaded image. */
data class Attachment(val url: String)
