/*
 * Draws a date field for a DateEditor: a title label, then a read-only text field with a calendar
 * icon over its end. JoyDatetimeComponent supplies the displayed value, the interaction source and
 * the calendar-click callback, and receives the format, mode and onSignal.
 */
package evrinix.date

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CalendarMonth
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import cinematic.watchAsState
import evrinix.Mode
import evrinix.Signal
import evrinix.editors.date.DateEditor
import evrinix.tooling.JoyComponent
import evrinix.tooling.JoyLabelComponent

/**
 * format, mode and onSignal are not used here directly; they are handed to JoyDatetimeComponent.
 */
@Composable
internal fun JoyDateField(
    editor: DateEditor, modifier: Modifier = Modifier, format: String?, mode: Mode,
    onSignal: (Signal<Long?>) -> Unit,
) {
    // The editor's state is watched, and JoyComponent passes it to its content as state, whose
    // validity drives the label.
    val fieldState = editor.state.watchAsState()
    JoyComponent(modifier = modifier, state = fieldState) { state ->
        JoyLabelComponent(
            title = editor.title, required = editor.required, modifier = Modifier
                .height(IntrinsicSize.Min), validity = state.validity
        )
        // Two lambda parameters are ignored; onValueChange is empty and readOnly is set, so typing
        // never changes the value.
        JoyDatetimeComponent(state, editor, format, mode, onSignal) { value, interactionSource, _, _, onCalendarClick ->
            OutlinedTextField(
                value,
                onValueChange = {},
                modifier = Modifier
                    .testTag(editor.id + "-body-output")
                    .fillMaxWidth(),
                readOnly = true,
                interactionSource = interactionSource,
            )
            // align comes from the lambda's receiver scope and pins the icon to the field's end;
            // its click only forwards to onCalendarClick.
            Icon(
                imageVector = Icons.Outlined.CalendarMonth, contentDescription = "calendar",
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 8.dp)
                    .clickable(
                        onClick = { onCalendarClick() }
                    ))
        }
    }
}
