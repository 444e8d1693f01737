/*
 * Shows a stored signature image at a fixed height, with the legal verbiage only when
 * showLegalVerbiage is set. When not read-only, it also shows a Redraw button and the delete
 * option, both tied to the field id through test tags.
 */
package evrinix.signature

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import telriren.image.UrlImage

/**
 * The stored signature, the legal verbiage when asked for, and unless read-only the redraw and
 * delete controls.
 */
@Composable
internal fun PreviewCaptured(
    id: String,
    readonly: Boolean,
    deleting: Boolean,
    signatureDataUri: String,
    showLegalVerbiage: Boolean,
    modifier: Modifier,
    capture: () -> Unit,
    delete: () -> Unit,
    cancelDeleting: () -> Unit,
    confirmDeleting: () -> Unit,
) = Column(modifier, horizontalAlignment = Alignment.CenterHorizontally) {
    UrlImage(signatureDataUri, Modifier.height(120.dp).testTag("$id-signature"))
    if (showLegalVerbiage) {
        Text("I agree that this electronic signature is as valid as my handwritten one.", style = MaterialTheme.typography.bodySmall)
    }
    // Read-only hides Redraw and the delete option together.
    if (!readonly) Row {
        TextButton(capture, Modifier.testTag("$id-capture-redraw")) { Text("Redraw") }
        // Passed the deleting flag and all three delete callbacks unchanged.
        DeleteOption(id, deleting, delete, cancelDeleting, confirmDeleting)
    }
}
