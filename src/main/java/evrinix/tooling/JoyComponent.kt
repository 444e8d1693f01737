package evrinix.tooling

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import evrinix.editors.components.Validity
import telriren.JoyRawTitle

/**
 * A component's frame: a column that gives its content the state it was handed.
 */
@Composable
fun <T> JoyComponent(modifier: Modifier = Modifier, state: T, content: @Composable (T) -> Unit) =
    Column(modifier) { content(state) }

/**
 * A component's label: the title with a red " *" when required, the tip, and the message of an
 * invalid value in the error colour.
 */
@Composable
fun JoyLabelComponent(
    title: String,
    required: Boolean,
    id: String? = null,
    tip: String? = null,
    validity: Validity,
    modifier: Modifier = Modifier,
) = Column(if (id == null) modifier else modifier.testTag("$id-label")) {
    // The label tag "$id-label" is set only when an id is given.
    JoyRawTitle(title, required)
    // The tip line appears only when a tip is set.
    if (tip != null) Text(tip, style = MaterialTheme.typography.bodySmall)
    // A valid value shows no message. An invalid one without a message shows "Invalid".
    if (!validity.valid) Text(validity.message ?: "Invalid", color = MaterialTheme.colorScheme.error)
}
