/*
 * Serializable holder for a list of blocks. An absent list decodes as empty.
 */
package telriren

import kotlinx.serialization.Serializable

@Serializable
data class Value(
    val blocks: List<Block> = emptyList()
)
