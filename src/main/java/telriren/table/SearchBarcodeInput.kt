package telriren.table

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.launch

@Composable
fun SearchBarcodeInput(
    value: String?,
    modifier: Modifier = Modifier,
    onChange: (String) -> Unit,
    onCapture: (suspend () -> String?)?
) {
    val contentColor = LocalContentColor.current
    // Keyed on value, so a new value from the caller rebuilds the state and drops any text typed
    // since.
    val textFieldState = remember(value) { TextFieldState(value ?: "") }
    val coroutineScope = rememberCoroutineScope()
    BasicTextField(
        state = textFieldState,
        modifier = modifier,
        // Each edit the user makes, typed, pasted or from an input method, reports the new text.
        inputTransformation = { onChange(toString()) },
        textStyle = TextStyle(
            color = contentColor,
            fontSize = 18.sp,
            fontWeight = FontWeight.W300
        ),
        cursorBrush = SolidColor(contentColor),
        decorator = object : TextFieldDecorator {
            @Composable
            override fun Decoration(innerTextField: @Composable () -> Unit) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Box(Modifier.weight(1f)) { innerTextField() }
                    // Without a capture callback no scan button is shown.
                    if (onCapture != null) {
                        IconButton(onClick = {
                            // Ask the host for a scanned barcode and forward it as the new value
                            coroutineScope.launch {
                                val barcode = onCapture()
                                // A null result (a cancelled scan) leaves the value unchanged.
                                // The field shows the barcode only once the caller passes it back
                                // as value.
                                if (barcode != null) onChange(barcode)
                            }
                        }) {
                            Icon(Icons.Filled.Search, contentDescription = null, tint = contentColor)
                        }
                    }
                }
            }
        }
    )
}
