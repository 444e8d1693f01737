/*
 * Picks a table column's width from its field type: fixed sizes for most types, measured text for
 * block fields and dates, and 100 dp for any type not listed.
 */
package telriren.table

import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import telriren.fields.Field

fun colWidth(type: Field.Type, preview: Boolean, measurer: TextMeasurer? = null, text: String? = null): Dp{
    return when(type) {
        Field.Type.text -> 150.dp
        Field.Type.number -> 150.dp
        Field.Type.block -> {
            // A block field without text has nothing to measure, so it keeps the 150 dp default.
            if (text == null) {
                150.dp
            } else {
                // The measured pixel width is used as a dp number unchanged; with no measurer it
                // falls back to 150 dp.
                measurer?.let { it.measure(text)?.size?.width?.dp ?: 150.dp } ?: 150.dp
            }
        }
        Field.Type.progress -> 150.dp
        Field.Type.multiSelect -> 150.dp
        // Without a value, a sample date-time string is measured to size the column
        Field.Type.date -> (measurer?.measure(text?:"12/13/2024 05:29 pm")?.size?.width?.dp ?: 280.dp) - 40.dp
        Field.Type.dropdown -> 200.dp
        // Preview mode halves image columns, from 200 dp to 100 dp.
        Field.Type.image -> if(preview) 100.dp else 200.dp
        Field.Type.barcode -> 200.dp
        Field.Type.signature -> 150.dp
        else -> 100.dp
    }
}
