/*
 * Wraps a Material 3 outlined text field in a Compose text input that keeps its own copy of the
 * text, seeded from the caller's value. Each edit that passes the number check updates that copy
 * and is reported through onChange. Focus changes go to the caller through the modifier.
 */
package telriren.shared

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import telriren.fields.Field
import telriren.isValidNumber

@Composable
fun RawInputField(
  value: String?,
  placeholder: String? = null,
  borders: Boolean = true,
  modifier: Modifier = Modifier,
  onChange: (String) -> Unit,
  maxLines: Int = Int.MAX_VALUE,
  readonly: Boolean = false,
  keyboard: KeyboardOptions = KeyboardOptions.Default,
  minLines: Int = 1,
  onFocusChanged: (FocusState) -> Unit,
  columnType: Field.Type? = Field.Type.text
) {
  // Keyed on value, so a new value from the caller resets the text, with null shown as empty.
  // Between such changes, typing shows at once without the caller passing the text back.
  var state by remember(value) { mutableStateOf(value ?: "") }

  OutlinedTextField(
    modifier = modifier.onFocusChanged(onFocusChanged),
    value = state,
    onValueChange = { it: String ->
      // Number columns ignore input that isn't a valid number
      if (columnType != Field.Type.number || isValidNumber(it)) {
        // A null columnType is not number, so it accepts any input; a rejected edit leaves the
        // previous text shown and skips onChange.
        state = it
        onChange(it)
      }
    },
    readOnly = readonly,
    placeholder = { placeholder?.let { Text(it, color = LocalContentColor.current.copy(alpha = 0.6f)) } },
    singleLine = maxLines == 1,
    maxLines = maxLines,
    minLines = minLines,
    keyboardOptions = keyboard,
    colors = if (borders) {
      OutlinedTextFieldDefaults.colors()
    } else {
      // Only the two border colors become transparent, so the outline disappears whether or not
      // the field has focus.
      OutlinedTextFieldDefaults.colors(
        focusedBorderColor = Color.Transparent,
        unfocusedBorderColor = Color.Transparent
      )
    }
  )
}
