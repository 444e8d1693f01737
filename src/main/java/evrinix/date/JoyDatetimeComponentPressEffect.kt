/*
 * Connects an interaction source to the press collector. The interactions flow does not complete,
 * so this call suspends until its coroutine is cancelled, and the caller must run it in one.
 */
package evrinix.date

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.MutableState
import telriren.utils.Picking
import evrinix.Signal

/**
 * Collects press interactions and opens the picker dialog when a press is released.
 */
suspend fun JoyDatetimeComponentPressEffect(
    interactionSource: MutableInteractionSource,
    initialPicking: Picking,
    onSignal: (Signal<Long>) -> Unit,
    pickingState: MutableState<Picking>,
    dialogVisibleState: MutableState<Boolean>,
) {
    // The collector captures initialPicking when this call is made, so a later value takes effect
    // only if the function is called again.
    interactionSource.interactions.collect(
        JoyDatetimeComponentPressCollector(
            initialPicking = initialPicking,
            onSignal = onSignal,
            pickingState = pickingState,
            dialogVisibleState = dialogVisibleState,
        )
    )
}
