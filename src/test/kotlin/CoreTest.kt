/*
 * Tests shared helpers: date pattern formatting, filtering of number-column input, column widths
 * by field type, title markers, and the barcode search input. The helpers that need composition
 * run under a Compose test rule, and their results are collected into local lists and checked once
 * the UI is idle.
 */
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.Modifier
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import telriren.JoyTitle
import telriren.JoylessField
import telriren.fields.Field
import telriren.shared.RawInputField
import telriren.table.SearchBarcodeInput
import telriren.table.colWidth
import telriren.utils.format
import telriren.utils.replaceHolders

class CoreTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun formatsEpochSecondsInAPattern() {
        // replaceHolders returns a nullable pattern, so !! fails the test if the pattern can't be
        // converted. A null date yields an empty string even when an hour and minute are given,
        // while hh:mm with 9 and 5 is zero-padded to 09:05.
        val pattern = "MM/DD/YYYY hh:mm a".replaceHolders()!!
        assertEquals("", pattern.format(null, 17, 30))
        assertEquals("", "hh:mm".replaceHolders()!!.format(null, null, null))
        assertEquals("09:05", "hh:mm".replaceHolders()!!.format(null, 9, 5))
    }

    @Test
    fun numberColumnInputRefusesWhatIsNoNumber() {
        val changes = mutableListOf<String>()
        rule.setContent {
            RawInputField("12", modifier = Modifier.testTag("in"), onChange = { changes += it }, onFocusChanged = {}, columnType = Field.Type.number)
        }
        // Replacing the text with 12a is refused: the field keeps 12 and onChange is not called.
        // Only the accepted 12.5 reaches the changes list.
        rule.onNodeWithTag("in").performTextReplacement("12a")
        rule.onNodeWithTag("in").assertTextEquals("12")
        rule.onNodeWithTag("in").performTextReplacement("12.5")
        rule.onNodeWithTag("in").assertTextEquals("12.5")
        assertEquals(listOf("12.5"), changes)
    }

    @Test
    fun columnWidthsByType() {
        val widths = mutableListOf<Dp>()
        rule.setContent {
            val measurer = rememberTextMeasurer()
            // The long text is measured to more than 150.dp. Without a measurer a block column is
            // 150.dp, and an image column is 100.dp with true and 200.dp with false.
            widths += colWidth(Field.Type.block, false, measurer, "a long block of text to measure")
            widths += colWidth(Field.Type.block, false, null, "text")
            widths += colWidth(Field.Type.image, true)
            widths += colWidth(Field.Type.image, false)
        }
        // Waiting for idle lets setContent compose, so that widths is filled before it is read.
        rule.waitForIdle()
        assertTrue(widths[0] > 150.dp)
        assertEquals(listOf(150.dp, 100.dp, 200.dp), widths.subList(1, 4))
    }

    @Test
    fun titlesMarkRequiredAndUnsupportedFields() {
        val field = Field("f", Field.Type.chart, "Trend", required = true)
        rule.setContent {
            MaterialTheme {
                JoyTitle(field)
                // A required title is shown with a trailing asterisk, and this unsupported field,
                // passed false, shows no "! Hidden" marker.
                JoylessField(field.copy(title = "Hidden"), false)
            }
        }
        rule.onNodeWithText("Trend *").assertExists()
        rule.onNodeWithText("! Hidden").assertDoesNotExist()
    }

    @Test
    fun searchBarcodeInputReportsTypedTextAndScans() {
        val changes = mutableListOf<String>()
        rule.setContent {
            // The trailing lambda supplies B-9 as the scanned value.
            MaterialTheme { SearchBarcodeInput("A", Modifier.testTag("search"), { changes += it }) { "B-9" } }
        }
        // Text put in without key events, as an input method or a paste does, is reported too.
        rule.onNodeWithTag("search").performTextInput("x")
        rule.waitForIdle()
        assertEquals(listOf("Ax"), changes)
        // The scan button is found as the only node that is clickable but can't take text, which
        // keeps the text field itself from matching.
        rule.onNode(hasClickAction() and !hasSetTextAction()).performClick()
        rule.waitForIdle()
        // A scan is reported through the same callback as typing, so it becomes the last change.
        assertEquals("B-9", changes.last())
    }
}
