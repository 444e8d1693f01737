package evrinix.utils

import kotlinx.serialization.Serializable

/**
 * A choice of a dropdown or multi-select field; a deleted option is kept for old values but not
 * offered.
 */
@Serializable
data class Option(val id: String, val value: String, val deleted: Boolean = false)
