/*
 * Turns each pointer gesture into three callbacks: started once on the first down, progressing
 * with the position of every change in each later event, and ended once no pointer is pressed.
 */
package telriren.utils

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput

fun Modifier.onDrawing(
    started: () -> Unit,
    ended: () -> Unit,
    progressing: (Offset) -> Unit) = pointerInput(Unit) {
    awaitEachGesture {
        // Wait for the first pointer down to start the gesture
        awaitFirstDown()
        started()

        var anyDown = false

        do {
            val event = awaitPointerEvent()
            event.changes.forEach { change ->
                // Determine the position of the pointer
                val position = change.position
                progressing(position)
            }
            // The loop ends only on an event in which every change is unpressed, so with several
            // fingers down the gesture stays alive until all of them lift.
            anyDown = event.changes.any { it.pressed }
        } while (anyDown)

        ended()
    }
}
