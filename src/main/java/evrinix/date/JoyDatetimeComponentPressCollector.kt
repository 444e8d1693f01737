/*
 * Turns interaction events into picker actions: each released press resets the picking state,
 * shows the dialog and sends a focus signal through the callback. Both MutableStates belong to the
 * caller, so these writes are seen wherever it reads them.
 */
package evrinix.date

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import telriren.utils.Picking
import evrinix.Signal
import kotlinx.coroutines.flow.FlowCollector

class JoyDatetimeComponentPressCollector(
    private val initialPicking: Picking,
    private val onSignal: (Signal<Long>) -> Unit,
    private val pickingState: MutableState<Picking>,
    private val dialogVisibleState: MutableState<Boolean>
) : FlowCollector<Interaction> {
    override suspend fun emit(value: Interaction) {
        // Only a release acts; press starts, cancels and other interactions pass through with no
        // effect.
        when (value) {
            is PressInteraction.Release -> {
                // Each release restores initialPicking, so any choice left from an earlier dialog
                // is dropped before the dialog reopens.
                pickingState.value = initialPicking
                dialogVisibleState.value = true
                onSignal(Signal.Focus)
            }
        }
    }
}
