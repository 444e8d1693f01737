package telriren.table

import androidx.compose.runtime.MutableState

internal suspend fun captureJoyBarcode(
    onCapture: (suspend () -> String?)?,
    onChange: (String) -> Unit,
    state: MutableState<String>,
) {
    if (onCapture == null) return
    // A null capture result returns early, leaving state untouched and onChange uncalled.
    val raw = onCapture() ?: return
    // State updates before onChange fires, so the callback sees the new value.
    state.value = raw
    onChange(raw)
}
