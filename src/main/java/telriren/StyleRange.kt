/*
 * Serializable range pairing a style name with an offset and length. Missing numbers decode as
 * zero.
 */
package telriren

import kotlinx.serialization.Serializable

@Serializable
data class StyleRange(
    val offset: Int = 0,
    val length: Int = 0,
    val style: String
)
