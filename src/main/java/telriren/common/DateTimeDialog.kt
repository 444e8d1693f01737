/*
 * Shows a full-width dialog for choosing a date and a time, and passes both picker states and the
 * callbacks to DateTimeDialogContent. The starting moment is initialValue in epoch seconds, or the
 * current clock when it is null. It sets the date picker's millis and, read in UTC, the time
 * picker's hour and minute. mode decides whether any date is selectable.
 */
package telriren.common

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DisplayMode
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.Surface
import androidx.compose.material3.TimePickerState
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import telriren.Mode
import telriren.utils.Picking

import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun DateTimeDialog(
    pickingWhat: Picking,
    onSuccess: (date: Long, hour: Int, minute: Int) -> Unit,
    onDismissRequest: () -> Unit,
    pattern: String,
    initialValue: Long?,
    mode: Mode,
    tagId: String,
    modifier: Modifier = Modifier
        .padding(8.dp)
        .fillMaxWidth(),
    is24Hour: Boolean = false
) {
    // Remembered without a key, so a later initialValue is ignored while the dialog stays
    // composed; 90061 seconds gives 1970-01-02T01:01:01Z.
    val ins = remember {
        if (initialValue == null) {
            Clock.System.now()
        } else {
            Instant.fromEpochSeconds(initialValue)
        }
    }
    // Read in UTC so hour and minute match the UTC millis given to the date picker; 90061 seconds
    // yields hour 1, minute 1.
    val localDate = remember(ins) {
        ins.toLocalDateTime(TimeZone.UTC)
    }
    // Keyed on pickingWhat, so a new value from the caller replaces any change made through
    // onPickingUpdate.
    var picking by remember(pickingWhat) {
        mutableStateOf(pickingWhat)
    }
    // Mode.readonly opens in text input display mode, and every other mode opens the calendar
    // picker.
    val datePickerState = rememberDatePickerState(
        initialSelectedDateMillis = ins.toEpochMilliseconds(),
        initialDisplayMode = if (mode == Mode.readonly) DisplayMode.Input else DisplayMode.Picker,
        selectableDates = object : SelectableDates {
            // Only Mode.fill makes dates and years selectable; any other mode blocks all of them.
            override fun isSelectableDate(utcTimeMillis: Long): Boolean {
                return mode == Mode.fill
            }

            override fun isSelectableYear(year: Int): Boolean {
                return mode == Mode.fill
            }
        }
    )
    val selectedDateMillis = datePickerState.selectedDateMillis
    // Keyed on the selected date, so each new date choice rebuilds the state from the starting
    // hour and minute, replacing a time picked before.
    val timePickerState = remember(selectedDateMillis) {
        TimePickerState(
            initialHour = localDate.hour,
            initialMinute = localDate.minute,
            is24Hour = is24Hour
        )
    }
    Dialog(
        onDismissRequest = { onDismissRequest() },
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        Surface(
            modifier = modifier
        ) {
            DateTimeDialogContent(
                tagId = tagId,
                datePickerState = datePickerState,
                timePickerState = timePickerState,
                picking = picking,
                onPickingUpdate = { picking = it },
                onDismissRequest = onDismissRequest,
                pattern = pattern,
                onSuccess = onSuccess
            )
        }
    }
}
