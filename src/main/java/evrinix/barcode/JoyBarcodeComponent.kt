/*
 * Renders a labelled barcode input bound to an editor. The editor's state is observed as Compose
 * state and handed to JoyComponent, whose content lambda supplies data for the label's validity
 * and for the input. A suspend scan handler wrapping onCapture is passed down only when onCapture
 * is given; otherwise the input receives null.
 */
package evrinix.barcode

import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import cinematic.watchAsState

import evrinix.ComponentEvent
import evrinix.Mode
import evrinix.Page
import evrinix.Signal
import evrinix.editors.components.AbstractCompStringEditor
import evrinix.tooling.JoyComponent
import evrinix.tooling.JoyLabelComponent

@Composable
fun JoyBarcodeComponent(
    editor: AbstractCompStringEditor,
    modifier: Modifier = Modifier,
    borders: Boolean,
    page: Page,
    maxLines: Int,
    mode: Mode,
    minLines: Int,
    onCapture: (suspend (ComponentEvent<*>) -> String)? = null,
    onSignal: (Signal<String>) -> Unit
) {
    val state = editor.state.watchAsState()
    JoyComponent(modifier = modifier, state = state) { data ->
        val scanHandler = if (onCapture != null) {
            // Keyed on editor, page and onCapture, so recomposition reuses the same handler until
            // one of these changes.
            remember(editor, page, onCapture) {
                suspend {
                    // The event is built anew on each scan, and the handler returns whatever
                    // String onCapture yields.
                    onCapture(ComponentEvent(editor.component, page))
                }
            }
        } else {
            null
        }
        JoyLabelComponent(
            editor.title,
            editor.required,
            validity = data.validity,
            modifier = Modifier.height(IntrinsicSize.Min),
        )

        JoyBarcodeInput(
            editor,
            modifier,
            maxLines = maxLines,
            minLines = minLines,
            data,
            editor.disabled || mode == Mode.readonly,
            borders,
            scanHandler,
            onSignal
        )
    }
}
