/*
 * Tests `JoyTableComponent` on the last field of the sample form's evidence page, a table with
 * `preview = 2` and row numbers shown. The collapsed view is expected to show the first two rows
 * and a row count; clicking the count opens the full table, where a row opens a form that steps,
 * adds and deletes rows. `changes` records every `ComponentEvent` the table sends.
 */
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import evrinix.ComponentEvent
import evrinix.Mode
import evrinix.Page
import evrinix.editors.number.NumberEditor
import evrinix.editors.table.TableEditor
import evrinix.editors.document.editorOf
import evrinix.table.JoyTableComponent
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import java.io.File

class TableTest {
    @get:Rule
    val rule = createComposeRule()

    private val page = Page("evidence", "Evidence")
    private val changes = mutableListOf<ComponentEvent<*>>()

    private fun table(showUnsupportedColumns: Boolean = false): TableEditor {
        // The counter is captured by the `identity` lambda, so the first added row gets id "new0",
        // the next "new1", and so on.
        var id = 0
        val table = editorOf(json = File("example/sample-form.json").readText(), identity = { "new${id++}" })
            .fields.from("evidence").last() as TableEditor
        rule.setContent {
            MaterialTheme {
                JoyTableComponent(
                    table, Mode.fill, preview = 2, page, showUnsupportedColumns, showRowNumbers = true,
                    onFieldChange = { changes += it }, modifier = androidx.compose.ui.Modifier,
                )
            }
        }
        return table
    }

    @Test
    fun previewShowsTheFirstRowsAndTheCountAndHidesUnsupportedColumns() {
        table()
        // Four rows in all, but only the first two, "Valve" and "Pipe", appear in the preview;
        // "Signed" is the unsupported column hidden by default.
        rule.onNodeWithText("4 rows").assertExists()
        rule.onNodeWithText("Valve").assertExists()
        rule.onNodeWithText("Pipe").assertExists()
        rule.onNodeWithText("Seal").assertDoesNotExist()
        rule.onNodeWithText("Signed").assertDoesNotExist()
    }

    @Test
    fun unsupportedColumnsShowWhenAskedFor() {
        table(showUnsupportedColumns = true)
        rule.onNodeWithText("Signed").assertExists()
    }

    @Test
    fun editingACellInTheFullTableChangesItsRowAndSendsChange() {
        val table = table()
        rule.onNodeWithText("4 rows").performClick()
        // Cell tags use 1-based row numbers, so `parts-cell-3-count` is `rows[2]`, and its count
        // column is `cells[1]`.
        rule.onNodeWithTag("parts-cell-3-count").performTextReplacement("13")
        rule.waitForIdle()
        val cell = table.state.value.rows[2].cells[1] as NumberEditor
        assertEquals(13.0, cell.state.value.data)
        // The change event is expected to name the cell's own editor and the evidence page.
        assertEquals(ComponentEvent(cell, page), changes.last())
    }

    @Test
    fun rowFormMovesAddsAndDeletes() {
        val table = table()
        rule.onNodeWithText("4 rows").performClick()
        // Clicking a row opens the row form titled with its 1-based number; next and prev each
        // move one row.
        rule.onNodeWithTag("parts-row-2").performClick()
        rule.onNodeWithTag("parts-form-title").assertTextEquals("Parts used > Row 2")
        rule.onNodeWithTag("parts-form-next").performClick()
        rule.onNodeWithTag("parts-form-title").assertTextEquals("Parts used > Row 3")
        rule.onNodeWithTag("parts-form-prev").performClick()
        rule.onNodeWithTag("parts-form-prev").performClick()
        rule.onNodeWithTag("parts-form-title").assertTextEquals("Parts used > Row 1")
        // Adding from row 1 inserts the new row right after it and moves the form onto it, so it
        // becomes Row 2 with id "new0".
        rule.onNodeWithTag("parts-form-add").performClick()
        rule.onNodeWithTag("parts-form-title").assertTextEquals("Parts used > Row 2")
        assertEquals(listOf("r1", "new0", "r2", "r3", "r4"), table.state.value.rows.map { it.row.id })
        // Delete removes the row the form is showing, here the one just added.
        rule.onNodeWithTag("parts-form-delete").performClick()
        assertEquals(listOf("r1", "r2", "r3", "r4"), table.state.value.rows.map { it.row.id })
        rule.onNodeWithTag("parts-form-close").performClick()
        // Closing the form is expected to clear `form` in the table state to null.
        assertEquals(null, table.state.value.form)
    }
}
