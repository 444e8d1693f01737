/*
 * Renders one option row: a JoyOption labelled with the option's value, then a thin divider when
 * notLastIndex is true, so a run of rows is separated by lines with none after the final one.
 */
package evrinix.utils

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import evrinix.multi_select.JoyOption

@Composable
fun OptionList(
    option : Option,
    selected : Boolean,
    multiple : Boolean?,
    onClick : () -> Unit,
    notLastIndex : Boolean,
    borderWidth : Dp
) {
    // The option's value is used both as the visible label and as the accessibility description;
    // selected, multiple and onClick pass through unchanged.
    JoyOption(
        label = option.value,
        selected = selected,
        multiple = multiple,
        onClick = onClick,
        modifier = Modifier.semantics { contentDescription = option.value },
    )
    if (notLastIndex) {
        // Background comes after padding in the chain, so the 1dp line is inset by borderWidth on
        // each side and drawn in the current content color at 20% opacity.
        Spacer(
            Modifier.fillMaxWidth().height(1.dp)
                .padding(horizontal = borderWidth)
                .background(LocalContentColor.current.copy(alpha = 0.2f))
        )
    }
}
