/*
 * Draws one form field with the component that matches its editor's type, after returning early
 * for hidden fields and treating a null mode as fill. Every component gets the same remembered
 * signal router, which sends Focus to onFocus, Blur to onBlur and any other signal to
 * onFieldChange. The host's capture and upload handlers are wrapped so that they receive a
 * FieldEvent built from this field and page, and so that they never hand the component a null
 * result. The signature and table branches adapt their own callbacks before passing them to that
 * router.
 */
package telriren

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import evrinix.ComponentEvent
import evrinix.MultiSelectFieldView
import evrinix.MultiSelectViewMode
import evrinix.Signal
import evrinix.barcode.JoyBarcodeComponent
import evrinix.block.JoyTextLabel
import evrinix.date.JoyDateField
import evrinix.dropdown.JoyDropComponent
import evrinix.editors.barcode.BarcodeEditor
import evrinix.editors.block.BlockEditor
import evrinix.editors.date.DateEditor
import evrinix.editors.dropdown.DropdownEditor
import evrinix.editors.image.ImageEditor
import evrinix.editors.multi_select.MultiSelectEditor
import evrinix.editors.number.NumberEditor
import evrinix.editors.signature.SignatureEditor
import evrinix.editors.table.TableEditor
import evrinix.editors.text.TextEditor
import evrinix.editors.text_area.TextAreaEditor
import evrinix.image.JoyImageComponent
import evrinix.number.JoyNumberComponent
import evrinix.signature.JoySignatureComponent
import evrinix.table.JoyTableComponent
import evrinix.text.JoyTextComponent
import telriren.editors.FieldEditor

/**
 * One field of a form, drawn by the component of its editor's kind (nothing when hidden, read-only
 * in readonly mode). Its Focus goes to onFocus, Blur to onBlur, every other signal to
 * onFieldChange; uploads and scans go to the host with the field and page.
 */
@Composable
internal fun JoyField(
    editor: FieldEditor,
    page: Page,
    hidden: Boolean,
    mode: Mode?,
    onFocus: (Signal<Any?>) -> Unit,
    onBlur: (Signal<Any?>) -> Unit,
    onFieldChange: (Signal<Any?>) -> Unit,
    onUpload: (suspend (FieldEvent) -> List<String>?)?,
    onCapture: (suspend (FieldEvent) -> String?)?,
    showUnsupportedColumns: Boolean,
    showLegalVerbiage: Boolean = true,
) {
    // A hidden field returns before anything is remembered or drawn, so none of its components are
    // composed while it stays hidden.
    if (hidden) return
    val m = mode ?: Mode.fill
    val mod = Modifier.fillMaxWidth()
    // Keying remember on the three callbacks keeps the same router instance across recompositions
    // until one of those callbacks changes.
    val signal: (Signal<Any?>) -> Unit = remember(onFocus, onBlur, onFieldChange) {
        { s ->
            when (s) {
                // Focus is matched by equality, but Blur is matched by type because it carries a
                // value; Change, SetValue and any other signal fall through to onFieldChange.
                Signal.Focus -> onFocus(s)
                is Signal.Blur -> onBlur(s)
                else -> onFieldChange(s)
            }
        }
    }
    // The component's own event is ignored, and the host is given this field and page instead; a
    // null capture result becomes an empty string. In this function only the barcode and table
    // branches use this handler.
    val capture: (suspend (ComponentEvent<*>) -> String)? = onCapture?.let { c -> { c(FieldEvent(editor.field, page)) ?: "" } }
    // A null upload result becomes an empty list. Only the table branch uses this wrapper, because
    // the image branch builds its own through imageFieldCall.
    val upload: (suspend (ComponentEvent<*>) -> List<String>)? = onUpload?.let { u -> { u(FieldEvent(editor.field, page)) ?: emptyList() } }
    // An editor of none of the listed types, such as ChartFieldEditor, matches no branch and draws
    // nothing here.
    when (editor) {
        is TextEditor -> JoyTextComponent(editor, mod, borders = true, maxLines = 1, minLines = 1, m, signal)
        is TextAreaEditor -> JoyTextComponent(editor, mod, borders = true, maxLines = 6, minLines = 3, m, signal)
        is BlockEditor -> JoyTextLabel(editor, mod)
        is NumberEditor -> JoyNumberComponent(editor, mod, borders = true, maxLines = 1, minLines = 1, m, signal)
        is DateEditor -> JoyDateField(editor, mod, editor.field.format, m, signal)
        is DropdownEditor -> JoyDropComponent(editor, m, mod, borders = true, signal)
        is BarcodeEditor -> JoyBarcodeComponent(editor, mod, borders = true, page, maxLines = 1, m, minLines = 1, capture, signal)
        is MultiSelectEditor -> MultiSelectFieldView(
            editor,
            when {
                // Readonly is checked first, so a readonly field that has errors still shows
                // ReadOnly rather than Error.
                m == Mode.readonly -> MultiSelectViewMode.ReadOnly
                editor.showErrors -> MultiSelectViewMode.Error
                else -> MultiSelectViewMode.Default
            },
            editor.selected, mod, signal,
        )
        is ImageEditor -> JoyImageComponent(editor, m, page, mod, onUpload?.let { u -> { imageFieldCall({ u(it) ?: emptyList() }, editor, page) } }, signal)
        is SignatureEditor -> JoySignatureComponent(editor, m, showLegalVerbiage, mod) { s ->
            if (s is Signal.SetValue) editor.setData(s.it)
            // The SetValue data has already been written with setData by the time the signal is
            // routed, so onFieldChange sees it after the editor has the new value.
            signal(s)
        }
        is TableEditor -> JoyTableComponent(
            editor, m, preview = 3, page, showUnsupportedColumns, showRowNumbers = true,
            onFieldChange = { signal(Signal.Change(it)) },
            onCapture = capture,
            onUpload = upload,
            onBlur = { signal(Signal.Blur(it)) },
            onFocus = { signal(Signal.Focus) },
            modifier = mod,
        )
    }
}
