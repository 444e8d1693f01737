package evrinix.table

import androidx.compose.ui.unit.Dp

/**
 * Holds the static and dynamic column widths.
 */
internal data class Widths(
    val static: Map<String, Dp>,
    val dynamic: Map<String, Dp>,
)
