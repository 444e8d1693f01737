/*
 * Turns pointer input into stroke callbacks: started once per gesture after the first press,
 * progressing for each pointer position in every event, and ended once no pointer remains pressed.
 */
package evrinix.utils

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput

internal fun Modifier.onDrawing(
    started: () -> Unit,
    ended: () -> Unit,
    progressing: (Offset) -> Unit
) =
    pointerInput(Unit) {
        awaitEachGesture {
            // Blocks until a pointer goes down, so started never fires on hover or movement alone.
            awaitFirstDown()
            started()
            // Report every pointer position until no pointer is pressed anymore
            do {
                val event = awaitPointerEvent()
                // The release event is reported too, so the lifted position reaches progressing
                // before ended.
                event.changes.forEach { pointerInputChange ->
                    progressing(pointerInputChange.position)
                }
            } while (event.changes.any { it.pressed })
            ended()
        }
    }
