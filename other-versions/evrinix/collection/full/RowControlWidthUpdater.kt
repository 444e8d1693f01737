/*
 * Stores a row entry's control width plus spacing, in pixels, in the map keyed by entry id.
 */
package evrinix.collection.full

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import evrinix.editors.collection.entries.LazyEntry
import evrinix.editors.collection.entries.RowEntry

internal class RowControlWidthUpdater(
    private val controlWidths: HashMap<String, Float>,
    private val entry: LazyEntry,
    private val density: Density,
    private val space: Dp) : (Float) -> Unit {

    /**
     * Fails with ClassCastException unless entry is a RowEntry; a value of 40 with 8dp space at
     * density 2 stores 56.
     */
    override fun invoke(value: Float) {
        val id = (entry as RowEntry).id
        controlWidths[id] = value + with(density) { space.toPx() }
    }
}
