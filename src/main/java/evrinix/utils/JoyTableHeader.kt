/*
 * Shows a table's title with its row count at the end, in a row that calls onToggle on tap.
 */
package evrinix.utils

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import evrinix.tooling.JoyTitle

/** A table's title and row count; a tap calls onToggle. */
@Composable
fun JoyTableHeader(title: String, rowCount: Int, onToggle: () -> Unit, modifier: Modifier = Modifier) =
    Row(modifier.clickable(onClick = onToggle)) {
        // The weight pushes the row count to the end.
        JoyTitle(AnnotatedString(title), Modifier.weight(1f))
        Text("$rowCount rows")
    }
