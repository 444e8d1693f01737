/*
 * Draws an outlined close icon whose click sets the shared openWidget state to false.
 */
package evrinix.multi_select

import androidx.compose.foundation.clickable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

internal class CloseIconContent(
    private val openWidget: MutableState<Boolean>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Icon(
            Icons.Outlined.Close,
            contentDescription = "Close Model",
            modifier = Modifier
                .clickable {
                    // This only writes the shared state. Whatever else holds the same MutableState
                    // reacts to the change.
                    openWidget.value = false
                }
        )
    }
}
