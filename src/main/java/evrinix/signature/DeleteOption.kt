/*
 * Renders a two-step delete control: a single trash icon while `deleting` is false, then a Cancel
 * button and a red Delete button. It holds no state of its own, so the caller must own `deleting`
 * and switch it when onDelete, onCanceled or onConfirm fires.
 */
package evrinix.signature

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

@Composable
fun DeleteOption(id: String, deleting: Boolean, onDelete: () -> Unit, onCanceled: () -> Unit, onConfirm: () -> Unit) {
    // Every test tag is built from id, so several instances on one screen stay distinguishable: id
    // "sig1" gives "sig1-capture-delete", "sig1-capture-delete-cancel" and
    // "sig1-capture-delete-confirm".
    if (!deleting) {
        IconButton(
            onClick = onDelete,
            modifier = Modifier.testTag("$id-capture-delete"),
            content = { Icon(Icons.Outlined.Delete, contentDescription = "Delete") }
        )
    } else {
        OutlinedButton(
            onClick = onCanceled,
            shape = RoundedCornerShape(8.dp),
            modifier = Modifier.testTag("$id-capture-delete-cancel"),
            content = { Text("Cancel") }
        )
        // The width-only spacer puts an 8dp horizontal gap between Cancel and the red Delete.
        Spacer(Modifier.width(8.dp))
        OutlinedButton(
            onClick = onConfirm,
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.outlinedButtonColors(contentColor = Color.Red),
            modifier = Modifier.testTag("$id-capture-delete-confirm"),
            content = { Text("Delete") }
        )
    }
}
