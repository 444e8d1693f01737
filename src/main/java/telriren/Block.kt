package telriren

import kotlinx.serialization.Serializable

/**
 * One paragraph of a rich-text value: its text and the styles laid over parts of it.
 */
@Serializable
data class Block(val text: String = "", val styles: List<StyleRange> = emptyList())
