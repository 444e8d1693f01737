/*
 * Draws a single-choice dropdown as a read-only outlined text field with an arrow icon. A
 * clickable box covers the field and opens a menu listing every option. Only the open flag is held
 * here. The chosen option comes in through selected, so the text changes only when the caller
 * passes a new one after onSelect or onUnselect.
 */
package evrinix.dropdown

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.clickable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import evrinix.utils.Option

/**
 * Shows the selected option; unless read-only, a tap opens the options. Picking one calls
 * onSelect, picking the selected one again calls onUnselect.
 */
@Composable
internal fun RawDropField(
    options: List<Option>,
    selected: Option?,
    readonly: Boolean,
    maxLines: Int,
    borders: Boolean,
    modifier: Modifier,
    onSelect: (Option) -> Unit,
    onUnselect: (Option) -> Unit,
) {
    // Menu visibility is remembered local state; it is lost when the field leaves composition.
    var open by remember { mutableStateOf(false) }
    Box(modifier) {
        OutlinedTextField(
            value = selected?.value.orEmpty(),
            onValueChange = {},
            modifier = Modifier.fillMaxWidth(),
            readOnly = true,
            maxLines = maxLines,
            shape = MaterialTheme.shapes.extraSmall,
            trailingIcon = { Icon(Icons.Filled.ArrowDropDown, contentDescription = null) },
            colors = if (borders) OutlinedTextFieldDefaults.colors() else OutlinedTextFieldDefaults.colors(
                focusedBorderColor = Color.Transparent,
                unfocusedBorderColor = Color.Transparent
            ),
        )
        // Drawn after the text field, so it lies on top and takes taps across its whole area. With
        // readonly the click is disabled, so the menu never opens.
        Box(Modifier.matchParentSize().clickable(enabled = !readonly) { open = true })
        DropdownMenu(expanded = open, onDismissRequest = { open = false }) {
            // A click on the option whose id matches the selected one calls onUnselect instead, so
            // the same item toggles. The menu closes before either callback runs.
            options.forEach { option ->
                DropdownMenuItem(
                    text = { Text(option.value) },
                    onClick = {
                        open = false
                        if (option.id == selected?.id) onUnselect(option) else onSelect(option)
                    },
                )
            }
        }
    }
}
