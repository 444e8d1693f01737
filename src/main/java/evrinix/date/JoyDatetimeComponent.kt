/*
 * Formats an epoch-second value with the field's pattern and drives the date and time dialog. The
 * dialog opens from the press effect or from the calendar callback handed to the caller's content.
 * Picking starts at the date, unless the pattern has no date part. A confirmed pick in fill mode
 * writes the editor and sends Change. The press effect, the content and the dialog share the
 * remembered visibility and picking step.
 */
package evrinix.date

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import evrinix.Mode
import evrinix.Signal
import evrinix.editors.components.EditorState
import evrinix.editors.date.DateEditor
import telriren.common.DateTimeDialog
import telriren.utils.Picking
import telriren.utils.format
import telriren.utils.replaceHolders
import telriren.utils.requiresDate

/**
 * Shows the editor's date and time (epoch seconds, read in UTC) in the pattern, and opens the date
 * and time dialog on a press or on onCalendarClick; what is picked becomes the value.
 */
@Composable
internal fun JoyDatetimeComponent(
    state: EditorState<Long?>,
    editor: DateEditor,
    format: String?,
    mode: Mode,
    onSignal: (Signal<Long?>) -> Unit,
    content: @Composable BoxScope.(
        value: String,
        interactionSource: MutableInteractionSource,
        picking: MutableState<Picking>,
        dialogVisible: MutableState<Boolean>,
        onCalendarClick: () -> Unit,
    ) -> Unit,
) {
    // A null format falls back to the default pattern, and replaceHolders then rewrites the
    // placeholders of whichever pattern is used.
    val pattern = (format ?: "MM/DD/YYYY hh:mm a").replaceHolders()!!
    val initialPicking = if (pattern.requiresDate()) Picking.date else Picking.time
    val interactionSource = remember { MutableInteractionSource() }
    val picking = remember { mutableStateOf(initialPicking) }
    val dialogVisible = remember { mutableStateOf(false) }
    // Hour and minute come from the seconds within the day, and floorMod keeps them positive
    // before 1970. For example, 90000 seconds gives 90000 mod 86400 = 3600, so hour 1 and minute
    // 0.
    val value = state.data.let { pattern.format(it, it?.let { s -> (Math.floorMod(s, 86400L) / 3600).toInt() }, it?.let { s -> (Math.floorMod(s, 3600L) / 60).toInt() }) }
    LaunchedEffect(interactionSource) {
        JoyDatetimeComponentPressEffect(interactionSource, initialPicking, onSignal, picking, dialogVisible)
    }
    Box {
        // The trailing lambda is onCalendarClick; it always restarts at the initial picking step.
        content(value, interactionSource, picking, dialogVisible) {
            picking.value = initialPicking
            dialogVisible.value = true
        }
    }
    if (dialogVisible.value) DateTimeDialog(
        pickingWhat = picking.value,
        onSuccess = { date, hour, minute ->
            dialogVisible.value = false
            if (mode == Mode.fill) {
                // Keeps only the day of the picked date and adds the chosen time. For example,
                // date 86400 with hour 13 and minute 30 gives 86400 + 46800 + 1800 = 135000.
                val picked = date - Math.floorMod(date, 86400L) + hour * 3600L + minute * 60L
                editor.value(picked)
                onSignal(Signal.Change(picked))
            }
        },
        onDismissRequest = { dialogVisible.value = false },
        pattern = pattern,
        initialValue = state.data,
        mode = mode,
        tagId = editor.id,
    )
}
