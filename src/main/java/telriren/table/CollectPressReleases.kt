/*
 * Suspends collecting press events, resetting picking to initialPicking, opening the dialog and
 * emitting a focus signal on each release.
 */
package telriren.table

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import evrinix.Signal
import telriren.utils.Picking

// Each completed press reopens the picker dialog from the initial picking and signals focus.
internal suspend fun collectPressReleases(
    interaction: MutableInteractionSource,
    initialPicking: Picking,
    onSignal: (Signal<Long>) -> Unit,
    picking: MutableState<Picking>,
    dialog: MutableState<Boolean>
) {
    // Press and Cancel interactions are skipped, so a press dragged off and cancelled never opens
    // the dialog.
    interaction.interactions.collect { interaction ->
        if (interaction is PressInteraction.Release) {
            // Discards any earlier choice, so each reopening starts from initialPicking.
            picking.value = initialPicking
            dialog.value = true
            onSignal(Signal.Focus)
        }
    }
}
