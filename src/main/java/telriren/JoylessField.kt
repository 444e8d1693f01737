/*
 * Shows a field's title after a yellow "! " marker, but only when showUnsupportedFields is true.
 * When it is false, nothing is emitted and the field takes no space.
 */
package telriren

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import telriren.fields.Field

@Composable
fun JoylessField(field: Field, showUnsupportedFields: Boolean) {
    if (showUnsupportedFields) {
        val annotatedString = buildAnnotatedString {
            // The colour span covers only the marker, so the title keeps the default text style.
            withStyle(style = SpanStyle(color = Color.Yellow)) {
                append("! ")
            }
            append(field.title)
        }
        Text(annotatedString)
    }
}
