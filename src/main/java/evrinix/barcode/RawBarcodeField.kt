/*
 * Shows an editable outlined text field whose trailing icon, when tapped, runs a suspending
 * capture function and puts any non-null result into the field. The text lives in local state that
 * starts from value and is replaced whenever value changes. Both typing and a successful capture
 * update that state first and then pass the new text to onChange. When borders is false, the
 * borders are drawn transparent, and the field is single-line only when maxLines is 1.
 */
package evrinix.barcode

import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import telriren.compose.generated.resources.Res
import telriren.compose.generated.resources.barcode_scanner
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.painterResource

@Composable
fun RawBarcodeField(
    value: String?,
    placeholder: String? = null,
    borders: Boolean = true,
    onChange:(String) -> Unit,
    modifier: Modifier = Modifier,
    maxLines: Int = Int.MAX_VALUE,
    onCapture: (suspend () -> String?)? = null,
    readonly: Boolean = false,
    keyboard: KeyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Text),
    shape: CornerBasedShape = MaterialTheme.shapes.extraSmall,
    minLines: Int = 1) {
    // Keyed on value, so a new value from the caller throws away local edits and restarts from it;
    // null shows as an empty field.
    val textState = remember(value) { mutableStateOf(value ?: "") }
    val text = textState.value
    // Tied to this composition, so a capture still running is cancelled when the field leaves the
    // screen.
    val scope = rememberCoroutineScope()

    OutlinedTextField(
        value = text,
        onValueChange = remember(textState, onChange) { { newValue: String ->
            textState.value = newValue
            // Local state is set before the callback, so typed text shows even if the caller never
            // passes it back as value.
            onChange(newValue)
        } },
        modifier = modifier
            .fillMaxWidth()
            .padding(4.dp),
        readOnly = readonly,
        placeholder = {
            if (placeholder != null) {
                // The placeholder uses the current content color at 60% alpha; with a null
                // placeholder the slot stays empty.
                Text(placeholder, color = LocalContentColor.current.copy(alpha = 0.6f))
            }
        },
        trailingIcon = {
            Icon(painter = painterResource(Res.drawable.barcode_scanner),
                contentDescription = "Scan",
                modifier = Modifier.focusable(false).clickable(enabled = !readonly,
                onClick = remember(scope, onCapture, textState, onChange) {
                    {
                        // Runs only when the field is not readonly. The icon is kept out of focus
                        // traversal, so only a click reaches this.
                        scope.launch {
                            // If onCapture is null, or it returns null, neither the text nor
                            // onChange is touched.
                            val result = onCapture?.invoke()
                            if (result != null) {
                                // This follows the same order as typing: state first, then
                                // onChange.
                                textState.value = result
                                onChange(result)
                            }
                        }
                    }
                }))
        },
        keyboardOptions = keyboard,
        singleLine = maxLines == 1,
        maxLines = maxLines,
        minLines = minLines,
        shape = shape,
        colors = if (borders) OutlinedTextFieldDefaults.colors() else OutlinedTextFieldDefaults.colors(focusedBorderColor = Color.Transparent,
            unfocusedBorderColor = Color.Transparent)
    )
}
