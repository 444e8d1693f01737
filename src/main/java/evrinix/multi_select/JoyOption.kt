/*
 * Shows one option as a full-width row that takes the tap itself, with the choice mark and then
 * the label.
 */
package evrinix.multi_select

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Checkbox
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * One choice: a checkbox when several may be chosen, else a radio button, then the label.
 */
@Composable
fun JoyOption(label: String, selected: Boolean, multiple: Boolean?, onClick: () -> Unit, modifier: Modifier = Modifier) =
    Row(modifier.fillMaxWidth().clickable(onClick = onClick), verticalAlignment = Alignment.CenterVertically) {
        // Both controls get null handlers, so they take no clicks of their own and every tap goes
        // to the row's onClick. A null multiple counts as single choice and shows a radio button.
        if (multiple == true) Checkbox(selected, onCheckedChange = null) else RadioButton(selected, onClick = null)
        Text(label)
    }
