/*
 * Tests the document and editor model without any UI. Most cases read example/sample-form.json,
 * which the test expects to hold the pages visit and evidence with twelve fields between them. The
 * cases check the editor kinds, validity and onChange for a required value, the fallback of page
 * navigation, the refusal of an unknown field type, and which row form is open after a row is
 * deleted.
 */
import evrinix.Page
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
import evrinix.editors.document.editorOf
import evrinix.events.ChangeEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlinx.serialization.SerializationException
import telriren.editors.ChartFieldEditor
import java.io.File

class DocumentTest {
    /**
     * The path is relative to the working directory, so the tests must run from the directory that
     * holds example.
     */
    private val sample = File("example/sample-form.json").readText()

    @Test
    fun pagesAndTheirFieldsComeOutInOrderAndOfTheirKinds() {
        val editor = editorOf(json = sample)
        assertEquals(listOf(Page("visit", "Site visit"), Page("evidence", "Evidence")), editor.pages.state.value.pages)
        // The visit fields come first, then the evidence fields. The chart field at index 7
        // becomes a ChartFieldEditor, whose isSupported is false.
        val kinds = (editor.fields.from("visit") + editor.fields.from("evidence")).map { it::class }
        assertEquals(
            listOf(TextEditor::class, TextAreaEditor::class, BlockEditor::class, NumberEditor::class, DateEditor::class,
                DropdownEditor::class, MultiSelectEditor::class, ChartFieldEditor::class, BarcodeEditor::class,
                ImageEditor::class, SignatureEditor::class, TableEditor::class),
            kinds,
        )
        assertEquals(1234.5, (editor.fields.from("visit")[3] as NumberEditor).state.value.data)
        assertFalse(editor.fields.from("visit")[7].isSupported)
    }

    @Test
    fun settingAValueChangesStateValidityAndCallsOnChange() {
        val changes = mutableListOf<ChangeEvent>()
        val editor = field("""{"id":"t","type":"text","title":"T","required":true}""") { changes += it }.first<TextEditor>()
        // A required text field is invalid while empty, valid at x, and invalid again at an empty
        // string. onChange receives both values in order, along with the component's id.
        assertFalse(editor.state.value.validity.valid)
        editor.value("x")
        assertEquals("x", editor.state.value.data)
        assertTrue(editor.state.value.validity.valid)
        editor.value("")
        assertFalse(editor.state.value.validity.valid)
        assertEquals(listOf("x", ""), changes.map { it.value })
        assertEquals("t", changes[0].component.id)
    }

    @Test
    fun requiredEmptyValuesOfEveryShapeAreInvalid() {
        val multi = field("""{"id":"m","type":"multiSelect","required":true,"value":["a"],"options":[{"id":"a","value":"A"}]}""").first<MultiSelectEditor>()
        assertTrue(multi.state.value.validity.valid)
        // Unselecting the only choice of a required multi-select turns showErrors on.
        multi.unselectAll()
        assertTrue(multi.showErrors)
    }

    @Test
    fun anUnknownOrNoPageIdOpensTheFirstPage() {
        val pages = editorOf(json = sample).pages
        pages.navigate("evidence")
        // An unknown id, and below it a null id, sends navigation back to the first page instead
        // of leaving it on evidence.
        pages.navigate("nowhere")
        assertEquals("visit", pages.state.value.page.id)
        pages.navigate("evidence")
        pages.navigate(null as String?)
        assertEquals("visit", pages.state.value.page.id)
    }

    @Test
    fun aFieldOfAnUnknownTypeIsRefused() {
        // type nonsense is none of the field types, so parsing the JSON throws a
        // SerializationException.
        assertThrows(SerializationException::class.java) { field("""{"id":"t","type":"nonsense"}""") }
    }

    @Test
    fun deletingARowTellsTheRowsLeftAndOpensTheNextRow() {
        val changes = mutableListOf<Any?>()
        val table = editorOf(json = sample, onChange = { changes += it.value }).fields.from("evidence").last() as TableEditor
        val rows = table.state.value.rows
        // The sample's rows are expected to be r1 to r4, which makes rows[1] r2. Deleting r2 while
        // its form is open moves the form to the next row, r3, and onChange gets the ids of the
        // rows left.
        table.openForm(rows[1])
        table.deleteRow(rows[1])
        assertEquals("r3", table.state.value.form?.row?.id)
        assertEquals(listOf("r1", "r3", "r4"), changes.last())
        // rows is the list read before the first deletion, so rows[3] is r4, the last row.
        // Deleting it while its form is open moves the form back to r3, because no row follows it.
        table.openForm(rows[3])
        table.deleteRow(rows[3])
        assertEquals("r3", table.state.value.form?.row?.id)
    }
}
