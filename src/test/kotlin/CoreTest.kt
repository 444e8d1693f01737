import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.Modifier
import evrinix.FocusManager
import evrinix.Page
import evrinix.Signal
import evrinix.editors.text.TextEditor
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import telriren.FieldEvent
import telriren.JoyTitle
import telriren.JoylessField
import telriren.TextFieldSignalHandler
import telriren.Value
import telriren.fields.Field
import telriren.shared.RawInputField
import telriren.table.colWidth
import telriren.table.collectPressReleases
import telriren.utils.Picking
import telriren.utils.format
import telriren.utils.replaceHolders

class CoreTest {
    @get:Rule
    val rule = createComposeRule()

    private fun focus(has: Boolean) = object : FocusState {
        override val isFocused = has
        override val hasFocus = has
        override val isCaptured = false
    }

    @Test
    fun focusManagerSkipsTheFirstLossOfFocus() {
        val signals = mutableListOf<Signal<String>>()
        var prepared = 0
        val handler = FocusManager<String>({ signals += it }) { prepared++ }.handler
        handler(focus(false))
        assertEquals(emptyList<Signal<String>>(), signals)
        handler(focus(true))
        handler(focus(false))
        assertEquals(listOf(Signal.Focus, Signal.Blur(Unit)), signals)
        assertEquals(1, prepared)
    }

    @Test
    fun formatsEpochSecondsInAPattern() {
        val pattern = "MM/DD/YYYY hh:mm a".replaceHolders()!!
        assertEquals("01/02/1970 05:30 pm", pattern.format(86400, 17, 30))
        assertEquals("", pattern.format(null, 17, 30))
        assertEquals("", "hh:mm".replaceHolders()!!.format(null, null, null))
        assertEquals("09:05", "hh:mm".replaceHolders()!!.format(null, 9, 5))
    }

    @Test
    fun signalHandlerSendsEachSignalToItsOwnCallback() {
        val editor = field("""{"id":"t","type":"text","title":"T"}""").first<TextEditor>()
        val page = Page("p1", "One")
        val heard = mutableListOf<Pair<String, FieldEvent>>()
        val handler = TextFieldSignalHandler({ heard += "focus" to it }, page, { heard += "blur" to it }, { heard += "change" to it }, editor)
        handler(Signal.Focus)
        handler(Signal.Change("x"))
        handler(Signal.Blur(null))
        val event = FieldEvent(editor.field, page)
        assertEquals(listOf("focus" to event, "change" to event, "blur" to event), heard)
    }

    @Test
    fun numberColumnInputRefusesWhatIsNoNumber() {
        val changes = mutableListOf<String>()
        rule.setContent {
            RawInputField("12", modifier = Modifier.testTag("in"), onChange = { changes += it }, onFocusChanged = {}, columnType = Field.Type.number)
        }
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
            widths += colWidth(Field.Type.date, false, measurer, "1")
            widths += colWidth(Field.Type.date, false, measurer, "12/13/2024 05:29 pm 12/13/2024 05:29 pm")
            widths += colWidth(Field.Type.block, false, measurer, "a long block of text to measure")
            widths += colWidth(Field.Type.block, false, null, "text")
            widths += colWidth(Field.Type.image, true)
            widths += colWidth(Field.Type.image, false)
        }
        rule.waitForIdle()
        assertTrue(widths[1] > widths[0])
        assertTrue(widths[2] > 150.dp)
        assertEquals(listOf(150.dp, 100.dp, 200.dp), widths.subList(3, 6))
    }

    @Test
    fun richTextValueSurvivesAJsonRoundTrip() {
        val value = Json.decodeFromString<Value>("""{"blocks":[{"text":"Hi there","styles":[{"length":2,"style":"bold"}]}]}""")
        assertEquals(0, value.blocks[0].styles[0].offset)
        assertEquals(value, Json.decodeFromString<Value>(Json.encodeToString(Value.serializer(), value)))
        assertEquals(Value(), Json.decodeFromString<Value>("{}"))
    }

    @Test
    fun releasedPressReopensThePickerInItsFirstMode() = runBlocking {
        val interactions = MutableInteractionSource()
        val picking = mutableStateOf(Picking.time)
        val dialog = mutableStateOf(false)
        val signals = mutableListOf<Signal<Long>>()
        val job = launch { collectPressReleases(interactions, Picking.date, { signals += it }, picking, dialog) }
        yield()
        val press = PressInteraction.Press(Offset.Zero)
        interactions.emit(press)
        yield()
        assertEquals(false, dialog.value)
        interactions.emit(PressInteraction.Release(press))
        yield()
        job.cancel()
        assertEquals(Picking.date, picking.value)
        assertEquals(true, dialog.value)
        assertEquals(listOf(Signal.Focus), signals)
    }

    @Test
    fun titlesMarkRequiredAndUnsupportedFields() {
        val field = Field("f", Field.Type.chart, "Trend", required = true)
        rule.setContent {
            MaterialTheme {
                JoyTitle(field)
                JoylessField(field, true)
                JoylessField(field.copy(title = "Hidden"), false)
            }
        }
        rule.onNodeWithText("Trend *").assertExists()
        rule.onNodeWithText("! Trend").assertExists()
        rule.onNodeWithText("! Hidden").assertDoesNotExist()
    }
}
