/*
 * Turns Compose focus states into Focus and Blur signals for onChanged.
 */
package evrinix

import androidx.compose.ui.focus.FocusState

class FocusManager<T>(
    onChanged: (Signal<T>) -> Unit,
    prepare: () -> Unit
) {
    private var blurCount: Int = 0

    val handler: (FocusState) -> Unit = handler@ { state ->
        if (state.hasFocus.not()) {
            // The count is capped at 2 and never reset, so only the first focus loss is skipped;
            // each later loss runs prepare, then Blur.
            blurCount = (blurCount + 1).coerceAtMost(2)
            if (blurCount > 1) {
                prepare()
                onChanged(Signal.Blur(Unit))
            }
        } else {
            onChanged(Signal.Focus)
        }
    }
}
