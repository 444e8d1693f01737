import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import androidx.compose.ui.geometry.Offset
import evrinix.Mode
import evrinix.Page
import evrinix.Signal
import evrinix.date.JoyDateField
import evrinix.editors.date.DateEditor
import evrinix.editors.image.ImageEditor
import evrinix.editors.signature.SignatureEditor
import evrinix.image.JoyImageComponent
import evrinix.utils.Attachment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import telriren.JoyField
import java.util.Locale
import java.util.TimeZone

class DateImageSignatureTest {
    @get:Rule
    val rule = createComposeRule()

    private val page = Page("p1", "One")

    init {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        Locale.setDefault(Locale.US)
    }

    private fun dateField(format: String, mode: Mode): DateEditor {
        val editor = field("""{"id":"d","type":"date","title":"When","format":"$format","value":1700000000}""").first<DateEditor>()
        rule.setThemed { JoyDateField(editor, format = editor.field.format, mode = mode) }
        return editor
    }

    @Test
    fun pickingADateAndATimeSetsTheValue() {
        val editor = dateField("MM/DD/YYYY hh:mm a", Mode.fill)
        rule.onNodeWithTag("d-body-output").assertTextEquals("11/14/2023 10:13 pm")
        rule.onNodeWithContentDescription("calendar").performClick()
        rule.onNodeWithText("November 20, 2023", substring = true).performClick()
        rule.onNodeWithTag("d-confirm").performClick()
        rule.onNodeWithTag("d-time-picker").assertExists()
        rule.onNodeWithTag("d-confirm").performClick()
        assertEquals(1700000000L + 6 * 86400 - 20, editor.state.value.data)
        rule.onNodeWithTag("d-body-output").assertTextEquals("11/20/2023 10:13 pm")
    }

    @Test
    fun aTimeOnlyPatternPicksOnlyTheTime() {
        val editor = dateField("hh:mm", Mode.fill)
        rule.onNodeWithTag("d-body-output").assertTextEquals("22:13")
        rule.onNodeWithContentDescription("calendar").performClick()
        rule.onNodeWithTag("d-date-picker").assertDoesNotExist()
        rule.onNodeWithTag("d-confirm").performClick()
        assertEquals(1700000000L - 20, editor.state.value.data)
    }

    @Test
    fun readonlyDatePickerEditsNothing() {
        val editor = dateField("MM/DD/YYYY", Mode.readonly)
        rule.onNodeWithContentDescription("calendar").performClick()
        rule.onNodeWithTag("d-confirm").performClick()
        assertEquals(1700000000L, editor.state.value.data)
    }

    @Test
    fun uploadsAddImagesAndRemovingMarkedOnesDropsThem() {
        val editor = field("""{"id":"i","type":"image","title":"Photos","value":["a.png"]}""").first<ImageEditor>()
        val signals = mutableListOf<Signal<List<Attachment>>>()
        rule.setThemed { JoyImageComponent(editor, Mode.fill, page, onUpload = { listOf("b.png", "c.png") }) { signals += it } }
        rule.onNodeWithTag("image-preview").performClick()
        rule.onNodeWithTag("i-upload").performClick()
        rule.waitForIdle()
        assertEquals(listOf("a.png", "b.png", "c.png"), editor.state.value.data.map { it.url })
        rule.onNodeWithTag("i-image-0").performClick()
        rule.onNodeWithTag("i-remove").performClick()
        assertEquals(listOf("b.png", "c.png"), editor.state.value.data.map { it.url })
        assertEquals(Signal.Change(editor.state.value.data), signals.last())
        assertEquals(Signal.Focus, signals.first())
    }

    @Test
    fun noUploadCallbackMeansNoUploadButton() {
        val editor = field("""{"id":"i","type":"image","title":"Photos"}""").first<ImageEditor>()
        rule.setThemed { JoyImageComponent(editor, Mode.fill, page) {} }
        rule.onNodeWithTag("image-preview").performClick()
        rule.onNodeWithTag("i-image-dialog").assertExists()
        rule.onNodeWithTag("i-upload").assertDoesNotExist()
    }

    private fun signature(mode: Mode): Pair<SignatureEditor, MutableList<Signal<Any?>>> {
        val editor = field("""{"id":"s","type":"signature","title":"Sign"}""").first<SignatureEditor>()
        val changes = mutableListOf<Signal<Any?>>()
        rule.setThemed { JoyField(editor, page, false, mode, {}, {}, { changes += it }, null, null, false) }
        return editor to changes
    }

    @Test
    fun drawingStoresASignatureAndDeletingNeedsConfirmation() {
        val (editor, changes) = signature(Mode.fill)
        rule.onNodeWithTag("s-preview-body").performClick()
        rule.onNodeWithTag("signature-canvas", useUnmergedTree = true).performTouchInput { swipe(Offset(10f, 10f), Offset(120f, 60f)) }
        rule.onNodeWithTag("signature-done").performClick()
        val stored = editor.state.value.data!!
        assertTrue(stored.startsWith("data:image/png;base64,"))
        assertTrue(changes.last() is Signal.SetValue)
        rule.onNodeWithTag("s-signature", useUnmergedTree = true).assertExists()
        rule.onNodeWithTag("s-capture-delete").performClick()
        rule.onNodeWithTag("s-capture-delete-cancel").performClick()
        assertEquals(stored, editor.state.value.data)
        rule.onNodeWithTag("s-capture-delete").performClick()
        rule.onNodeWithTag("s-capture-delete-confirm").performClick()
        assertEquals(null, editor.state.value.data)
    }

    @Test
    fun readonlySignatureIgnoresTaps() {
        val (editor, changes) = signature(Mode.readonly)
        rule.onNodeWithTag("s-preview-body").performClick()
        rule.onNodeWithTag("signature-canvas", useUnmergedTree = true).assertDoesNotExist()
        assertEquals(null, editor.state.value.data)
        assertEquals(emptyList<Signal<Any?>>(), changes)
    }
}
