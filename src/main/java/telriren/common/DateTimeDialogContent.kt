package telriren.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TextButton
import androidx.compose.material3.Text
import androidx.compose.material3.TimePicker
import androidx.compose.material3.TimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import telriren.utils.Picking
import telriren.utils.requiresDate
import telriren.utils.requiresTime

/**
 * The dialog's body: the date picker or the time picker, as picking says. A pattern with a date
 * and a time goes from the date on to the time; OK on the last half confirms with the picked date
 * in epoch seconds and the picked hour and minute.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun DateTimeDialogContent(
    tagId: String,
    datePickerState: DatePickerState,
    timePickerState: TimePickerState,
    picking: Picking,
    onPickingUpdate: (Picking) -> Unit,
    onDismissRequest: () -> Unit,
    pattern: String,
    onSuccess: (date: Long, hour: Int, minute: Int) -> Unit,
) = Column(Modifier.testTag("$tagId-dialog")) {
    // OK is final on the time half, and also on the date half when the pattern has no time.
    val last = picking == Picking.time || !pattern.requiresTime()
    // Only one picker shows at a time. The other keeps its state for when picking switches back.
    if (picking == Picking.date) DatePicker(datePickerState, Modifier.testTag("$tagId-date-picker"))
    else TimePicker(timePickerState, Modifier.testTag("$tagId-time-picker"))
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
        // The way back to the date exists only on the time half, and only for patterns with a
        // date.
        if (picking == Picking.time && pattern.requiresDate()) {
            TextButton({ onPickingUpdate(Picking.date) }, Modifier.testTag("$tagId-to-date")) { Text("Date") }
        }
        TextButton(onDismissRequest, Modifier.testTag("$tagId-cancel")) { Text("Cancel") }
        TextButton({
            // With no date picked, 0 is sent. Milliseconds become seconds: 86,400,000 gives
            // 86,400. Hour and minute are 0 when the pattern has no time.
            if (last) onSuccess(
                (datePickerState.selectedDateMillis ?: 0) / 1000,
                timePickerState.hour.takeIf { pattern.requiresTime() } ?: 0,
                timePickerState.minute.takeIf { pattern.requiresTime() } ?: 0,
            ) else onPickingUpdate(Picking.time)
        }, Modifier.testTag("$tagId-confirm")) { Text(if (last) "OK" else "Next") }
    }
}
