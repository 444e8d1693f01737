/*
 * Wraps a string editor as a barcode input: it binds the optional capture callback to the editor,
 * reads the editor's state, and hands everything to JoyBarcodeInput with one to three lines.
 */
package evrinix.barcode

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import cinematic.watchAsState
import evrinix.Signal
import evrinix.editors.components.AbstractCompStringEditor
import evrinix.editors.components.CompStringEditorState

@Composable
fun JoyBarcodeCell(
  editor: AbstractCompStringEditor,
  modifier: Modifier = Modifier,
  readonly: Boolean,
  onCapture: (suspend (AbstractCompStringEditor) -> String?)? = null,
  onSignal: (Signal<String>) -> Unit
) {

  // Keyed on onCapture and editor, so the bound lambda is rebuilt only when one changes; a null
  // onCapture yields a null handler.
  val barcodeHandler: (suspend () -> String?)? = remember(onCapture, editor) {
    onCapture?.let { suspend { it(editor) } }
  }

  val state: CompStringEditorState = editor.state.watchAsState()

  JoyBarcodeInput(
    editor = editor,
    modifier = modifier,
    maxLines = 3,
    minLines = 1,
    state = state,
    readonly = readonly,
    onCapture = barcodeHandler,
    onSignal = onSignal
  )
}
