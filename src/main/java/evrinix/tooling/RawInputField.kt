/*
 * Wraps an outlined text field around a local copy of the text, which the caller resets by passing
 * a new value. Edits go through onValueChange: numeric fields must pass isValidNumberFormat before
 * the copy is updated and reported via onChange. Turning borders off only makes the border colors
 * transparent, and a maxLines of 1 also switches on single-line mode.
 */
package evrinix.tooling

import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import evrinix.number.isValidNumberFormat
import org.jetbrains.compose.ui.tooling.preview.Preview

@Composable
internal fun RawInputField(
	value: String?,
	placeholder: String? = null,
	borders: Boolean = true,
	modifier: Modifier = Modifier,
	onChange: (String) -> Unit,
	maxLines: Int = Int.MAX_VALUE,
	readonly: Boolean = false,
	keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
	shape: CornerBasedShape = MaterialTheme.shapes.extraSmall,
	minLines: Int = 1,
	isNumber: Boolean = false,
) {
	// Keyed on value, so local edits survive recomposition until the parent passes a different
	// value; null shows as empty, and with maxLines 1 the text "a\nb" appears as "a b".
	val state = remember(value) { mutableStateOf(if (maxLines == 1) value?.replace("\n", " ") ?: "" else value ?: "") }
	OutlinedTextField(
		state.value,
		onValueChange = {
			if (!isNumber || isValidNumberFormat(it)) {
				// numbers are kept and reported without grouping separators
				state.value = if (isNumber) it.replace(",", "") else it
				// The parent receives the stored text with commas stripped, not the raw input.
				onChange(state.value)
			}
		},
		modifier,
		readOnly = readonly,
		placeholder = {
			if (placeholder != null) Text(placeholder, color = LocalContentColor.current.copy(.6f))
		},
		keyboardOptions = keyboardOptions,
		singleLine = maxLines == 1,
		maxLines = maxLines,
		minLines = minLines,
		shape = shape,
		colors = if (!borders)
			OutlinedTextFieldDefaults.colors(
				focusedBorderColor = Color.Transparent,
				unfocusedBorderColor = Color.Transparent
			) else OutlinedTextFieldDefaults.colors()
	)
}

/**
 * Positional arguments follow the declaration order, giving a bordered single-line field.
 */
@Preview
@Composable
private fun RawInputFieldPreview() =
	RawInputField(
		"hello",
		null,
		true,
		Modifier,
		{},
		1,
		false,
		KeyboardOptions.Default,
		minLines = 1,
		isNumber = false,
	)
