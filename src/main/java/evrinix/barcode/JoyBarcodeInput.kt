/*
 * Shows a barcode text field for a string editor. Focus changes go through a FocusManager built
 * from onSignal, and edits go to the editor and then to onSignal; capture, readonly, borders and
 * line limits pass to RawBarcodeField.
 */
package evrinix.barcode

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import evrinix.FocusManager
import evrinix.Signal
import evrinix.editors.components.AbstractCompStringEditor
import evrinix.editors.components.CompStringEditorState

@Composable
internal fun JoyBarcodeInput(
  editor: AbstractCompStringEditor,
  modifier: Modifier = Modifier,
  maxLines: Int,
  minLines: Int,
  state: CompStringEditorState,
  readonly: Boolean,
  borders: Boolean = false,
  onCapture: (suspend () -> String?)? = null,
  onSignal: (Signal<String>) -> Unit
) {

  // Rebuilt only when onSignal changes, so focus tracking survives recomposition.
  val fm = remember(onSignal) { FocusManager(onSignal) {} }

  // The field's focus events reach fm.handler through this modifier.
  val modifierWithFocusHandler = modifier.onFocusChanged(fm.handler)

  // The field displays state.data, so its text follows the editor state.
  val data = state.data

  // Each edit updates the editor before the Change signal is sent, so listeners see the stored
  // value; readonly is passed on unchanged.
  RawBarcodeField(
    value = data,
    borders = borders,
    onChange = { value -> editor.value(value); onSignal(Signal.Change(value)) },
    modifier = modifierWithFocusHandler,
    maxLines = maxLines,
    onCapture = onCapture,
    readonly = readonly,
    minLines = minLines
  )
}
