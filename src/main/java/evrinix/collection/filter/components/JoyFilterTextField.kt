/*
 * Composable filter input that wraps RawInputField at full width, deriving keyboard options and
 * line limits from the single isNumber flag, so numeric and text fields differ only through that
 * flag.
 */
package evrinix.collection.filter.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import evrinix.tooling.RawInputField

/**
 * The nullable value is handed to RawInputField unchanged, and each edit is reported through
 * onChange.
 */
@Composable
fun JoyFilterTextField(
    value: String?,
    onChange: (String) -> Unit,
    isNumber: Boolean = false,
    shape: CornerBasedShape = MaterialTheme.shapes.extraSmall,
    modifier: Modifier = Modifier
) {
    // Numeric input gets a number keyboard, text input capitalizes sentences
    val mKeyboardOption = remember (isNumber) {
        // Keyed on isNumber, so the options object is rebuilt only when that flag changes, not on
        // every recomposition.
        if (isNumber) KeyboardOptions.Default.copy(
            keyboardType = KeyboardType.Number
        ) else KeyboardOptions.Default.copy(
            capitalization = KeyboardCapitalization.Sentences
        )
    }

    // The caller's modifier is chained after fillMaxWidth, so it applies on top of the full-width
    // constraint; numeric fields stay on one line while text fields span one to five lines.
    RawInputField(
        value = value,
        modifier = Modifier
            .fillMaxWidth()
            .then(modifier),
        onChange = onChange,
        maxLines = if (isNumber) 1 else 5,
        keyboardOptions = mKeyboardOption,
        shape = shape,
        minLines = 1,
        isNumber = isNumber
    )
}
