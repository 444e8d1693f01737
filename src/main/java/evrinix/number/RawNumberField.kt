package evrinix.number

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.text.input.KeyboardType
import evrinix.Signal
import evrinix.tooling.RawInputField
import java.math.BigDecimal

/**
 * A number input: text that is no number is refused; each accepted edit goes to onValueChange,
 * then out as a Change signal.
 */
@Composable
internal fun RawNumberField(
    value: String,
    placeholder: String?,
    borders: Boolean,
    modifier: Modifier,
    focusManager: (FocusState) -> Unit,
    maxLines: Int,
    minLines: Int,
    onValueChange: (String) -> Unit,
    readonly: Boolean,
    onSignal: (Signal<String>) -> Unit,
) = RawInputField(
    value = value,
    placeholder = placeholder,
    borders = borders,
    modifier = modifier.onFocusChanged(focusManager),
    onChange = { onValueChange(it); onSignal(Signal.Change(it)) },
    maxLines = maxLines,
    readonly = readonly,
    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
    minLines = minLines,
    isNumber = true,
)

/**
 * True for text that is, or can grow into, a number: an optional "-", digits with optional ","
 * grouping, and at most one ".": "", "-", "1,234.", "12.5".
 */
fun isValidNumberFormat(text: String): Boolean = Regex("-?[\\d,]*(\\.\\d*)?").matches(text)

/** The number in plain digits, without exponent or trailing zeros: 1.0E7 gives "10000000". */
internal fun Double.formatDoubleUsingBigDecimal(): String = BigDecimal(toString()).stripTrailingZeros().toPlainString()

/** The number in the text, with "," grouping dropped; null when blank or no number. */
internal fun String.toNumberDoubleOrNull(): Double? = replace(",", "").toDoubleOrNull()
