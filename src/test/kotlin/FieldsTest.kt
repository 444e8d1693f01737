/*
 * Tests each single-field component against a one-field document built by `field`, taking its
 * editor with `first` and showing it through `setThemed`. Each test drives the component through
 * semantics actions such as text replacement and clicks, then checks the editor's
 * `state.value.data`, the signals the component passed to its callback, or both. Components are
 * found by `comp-input-<field id>` tags, scan buttons and options by content description.
 */
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import evrinix.Mode
import evrinix.MultiSelectFieldView
import evrinix.MultiSelectViewMode
import evrinix.Page
import evrinix.Signal
import evrinix.barcode.JoyBarcodeComponent
import evrinix.collection.filter.components.JoyFilterTextField
import evrinix.dropdown.JoyDropComponent
import evrinix.editors.barcode.BarcodeEditor
import evrinix.editors.dropdown.DropdownEditor
import evrinix.editors.multi_select.MultiSelectEditor
import evrinix.editors.number.NumberEditor
import evrinix.number.JoyNumberComponent
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test

class FieldsTest {
    @get:Rule
    val rule = createComposeRule()

    private val page = Page("p1", "One")

    @Test
    fun numbersRefuseLettersDropGroupingAndShowGroupedWhenReadOnly() {
        val doc = field("""{"id":"n","type":"number","title":"N"}""")
        val editor = doc.first<NumberEditor>()
        val signals = mutableListOf<Signal<Double?>>()
        // Holding the mode in Compose state lets the test switch to read-only later and recompose
        // the same component without calling `setContent` again.
        var mode by mutableStateOf(Mode.fill)
        rule.setThemed { JoyNumberComponent(editor, borders = true, maxLines = 1, minLines = 1, mode = mode) { signals += it } }
        // "12a" has a letter, so the editor's data is expected to stay null rather than parse a
        // prefix.
        rule.onNodeWithTag("comp-input-n").performTextReplacement("12a")
        assertEquals(null, editor.state.value.data)
        // The grouping comma is expected to be dropped: "1,234.5" becomes 1234.5, and the last
        // signal carries that same value.
        rule.onNodeWithTag("comp-input-n").performTextReplacement("1,234.5")
        rule.waitForIdle()
        assertEquals(1234.5, editor.state.value.data)
        assertEquals(Signal.Change(1234.5), signals.last())
        // In read-only mode the same tagged node is expected to show the number grouped again, as
        // "1,234.5".
        mode = Mode.readonly
        rule.onNodeWithTag("comp-input-n").assertTextEquals("1,234.5")
    }

    @Test
    fun filterFieldTakesNumbersOnly() {
        val typed = mutableListOf<String>()
        // With `isNumber = true` the callback records each text the field passes on.
        rule.setThemed { JoyFilterTextField(null, { typed += it }, isNumber = true, modifier = Modifier.testTag("f")) }
        // "4x" is expected to send nothing at all, and "4,000" to arrive as "4000", so the list
        // holds exactly one entry.
        rule.onNodeWithTag("f").performTextReplacement("4x")
        rule.onNodeWithTag("f").performTextReplacement("4,000")
        assertEquals(listOf("4000"), typed)
    }

    @Test
    fun dropdownChoosesAndUnchoosesAndHidesDeletedOptions() {
        // Option "c" is marked deleted, so it must not be offered even though it is in the JSON.
        val editor = field("""{"id":"d","type":"dropdown","title":"W","options":[{"id":"a","value":"Sun"},{"id":"b","value":"Rain"},{"id":"c","value":"Fog","deleted":true}]}""").first<DropdownEditor>()
        val signals = mutableListOf<Signal<*>>()
        rule.setThemed { JoyDropComponent(editor, Mode.fill, borders = true) { signals += it } }
        // Clicking the input opens the option list.
        rule.onNodeWithTag("comp-input-d").performClick()
        rule.onNodeWithText("Fog").assertDoesNotExist()
        rule.onNodeWithText("Rain").performClick()
        rule.waitForIdle()
        assertEquals("b", editor.state.value.data?.id)
        rule.onNodeWithTag("comp-input-d").performClick()
        // "Rain" now shows both in the field and in the reopened list, so `onLast` picks the list
        // entry; choosing the selected option again is expected to clear the data to null and
        // signal `Change(null)`.
        rule.onAllNodesWithText("Rain").onLast().performClick()
        rule.waitForIdle()
        assertEquals(null, editor.state.value.data)
        assertEquals(Signal.Change(null), signals.last())
    }

    @Test
    fun multiSelectAddsRemovesAndInSingleModeReplaces() {
        // The raw string starts with a quote, so this is the fragment `"options":[...]`, spliced
        // into both field JSONs below.
        val options = """"options":[{"id":"a","value":"Alpha"},{"id":"b","value":"Beta"}]"""
        val multi = field("""{"id":"m","type":"multiSelect","title":"M",$options}""").first<MultiSelectEditor>()
        val signals = mutableListOf<Signal<List<String>>>()
        // This field has `multiple` set to false and starts with "a" chosen.
        val single = field("""{"id":"s","type":"multiSelect","title":"S","multiple":false,"value":["a"],$options}""").first<MultiSelectEditor>()
        rule.setThemed {
            Column {
                MultiSelectFieldView(multi, MultiSelectViewMode.Default, multi.selected, Modifier) { signals += it }
                MultiSelectFieldView(single, MultiSelectViewMode.Default, single.selected, Modifier) {}
            }
        }
        rule.onNodeWithTag("comp-input-m").performClick()
        // Each click on an unselected option appends its id in click order, and the signal carries
        // the whole list.
        rule.onNodeWithContentDescription("Alpha").performClick()
        rule.onNodeWithContentDescription("Beta").performClick()
        assertEquals(listOf("a", "b"), multi.selected)
        assertEquals(Signal.Change(listOf("a", "b")), signals.last())
        // Clicking a chosen option again removes it.
        rule.onNodeWithContentDescription("Alpha").performClick()
        assertEquals(listOf("b"), multi.selected)
        // The first chooser is closed before the second opens, so the later lookup by "Beta"
        // matches a single node.
        rule.onNodeWithContentDescription("Close Model").performClick()
        rule.onNodeWithTag("comp-input-s").performClick()
        // With `multiple` false, choosing "Beta" replaces "a" instead of adding to it.
        rule.onNodeWithContentDescription("Beta").performClick()
        assertEquals(listOf("b"), single.selected)
    }

    @Test
    fun scanningDoesNotFillAReadOnlyBarcodeField() {
        val editor = field("""{"id":"b","type":"barcode","title":"Tag"}""").first<BarcodeEditor>()
        rule.setThemed {
            // `onCapture` would hand back "X-42", but the component is in read-only mode.
            JoyBarcodeComponent(editor, borders = true, page = page, maxLines = 1, mode = Mode.readonly, minLines = 1, onCapture = { "X-42" }) {}
        }
        // After the scan click settles, the data must still be null.
        rule.onNodeWithContentDescription("Scan").performClick()
        rule.waitForIdle()
        assertEquals(null, editor.state.value.data)
    }
}
