/*
 * Toggles a URL: removes it from selected if built with marked set, otherwise adds it.
 */
package telriren.image

import androidx.compose.runtime.snapshots.SnapshotStateList

class RawImageFieldMarkedCallback(private val marked: Boolean, private val selected: SnapshotStateList<String>) : (String) -> Unit {
    override fun invoke(url: String) {
        if (marked) selected.remove(element = url)
        else selected.add(element = url)
    }
}
