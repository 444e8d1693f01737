/*
 * Drives date, image and signature fields through JoyField or JoyImageComponent and checks the
 * editor state after each gesture. The date cases use the value 1700000000, which the assertions
 * show as 11/14/2023 at 22:13. Confirming the dialog keeps the minute but drops the trailing 20
 * seconds, so the stored value becomes 1699999980. The signature cases decode the stored PNG to
 * find which pixel rows hold ink.
 */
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
import evrinix.editors.date.DateEditor
import evrinix.editors.image.ImageEditor
import evrinix.editors.signature.SignatureEditor
import evrinix.image.JoyImageComponent
import evrinix.utils.Attachment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import telriren.JoyField
import java.util.Base64
import java.util.Locale
import javax.imageio.ImageIO
import java.util.TimeZone

class DateImageSignatureTest {
    @get:Rule
    val rule = createComposeRule()

    private val page = Page("p1", "One")

    /**
     * The default zone and locale are captured when the test class is built, so that the After
     * method can restore them after a test such as the one that switches to Tokyo.
     */
    private val zone = TimeZone.getDefault()
    private val locale = Locale.getDefault()

    /**
     * Pinning Locale.US keeps date labels such as "November 20, 2023" in the form the date tests
     * search for.
     */
    @Before
    fun pinLocale() = Locale.setDefault(Locale.US)

    @After
    fun restoreZoneAndLocale() {
        TimeZone.setDefault(zone)
        Locale.setDefault(locale)
    }

    private fun dateField(format: String, mode: Mode, value: Long = 1700000000): DateEditor {
        val editor = field("""{"id":"d","type":"date","title":"When","format":"$format","value":$value}""").first<DateEditor>()
        // The field is shown not hidden, with no-op callbacks, no upload or capture handler, and
        // unsupported columns turned off.
        rule.setThemed { JoyField(editor, page, false, mode, {}, {}, {}, null, null, false) }
        return editor
    }

    @Test
    fun pickingADateAndATimeSetsTheValue() {
        val editor = dateField("MM/DD/YYYY hh:mm a", Mode.fill)
        // With the a marker the hour is shown on a 12-hour clock as 10:13 pm, while the hh:mm
        // pattern below shows 22:13.
        rule.onNodeWithTag("d-body-output").assertTextEquals("11/14/2023 10:13 pm")
        rule.onNodeWithContentDescription("calendar").performClick()
        rule.onNodeWithText("November 20, 2023", substring = true).performClick()
        // Because the pattern has both a date and a time, the first confirm acts as Next and opens
        // the time picker instead of finishing.
        rule.onNodeWithTag("d-confirm").performClick()
        rule.onNodeWithTag("d-time-picker").assertExists()
        rule.onNodeWithTag("d-confirm").performClick()
        // November 14 to November 20 is 6 days, or 518400 seconds. The time of 22:13 is kept, and
        // the 20 seconds are dropped because the picker only supplies an hour and a minute.
        assertEquals(1700000000L + 6 * 86400 - 20, editor.state.value.data)
        rule.onNodeWithTag("d-body-output").assertTextEquals("11/20/2023 10:13 pm")
    }

    @Test
    fun aTimeOnlyPatternPicksOnlyTheTime() {
        val editor = dateField("hh:mm", Mode.fill)
        rule.onNodeWithTag("d-body-output").assertTextEquals("22:13")
        rule.onNodeWithContentDescription("calendar").performClick()
        // A pattern with only a time opens straight on the time picker.
        rule.onNodeWithTag("d-date-picker").assertDoesNotExist()
        rule.onNodeWithTag("d-confirm").performClick()
        // Even with only a time picked, the result keeps the date of the current value.
        assertEquals(1700000000L - 20, editor.state.value.data)
    }

    @Test
    fun aDateBefore1970ShowsItsDate() {
        // -3600 is one hour before the epoch, and it must still be formatted as a date rather than
        // rejected.
        dateField("MM/DD/YYYY", Mode.fill, value = -3600)
        rule.onNodeWithTag("d-body-output").assertTextEquals("12/31/1969")
    }

    @Test
    fun confirmingTheDialogInAnotherZoneKeepsTheValue() {
        // Confirming both halves unchanged in another zone must give back the same instant, less
        // its seconds.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"))
        val editor = dateField("MM/DD/YYYY hh:mm a", Mode.fill)
        rule.onNodeWithContentDescription("calendar").performClick()
        rule.onNodeWithTag("d-confirm").performClick()
        rule.onNodeWithTag("d-confirm").performClick()
        assertEquals(1700000000L - 20, editor.state.value.data)
    }

    @Test
    fun readonlyDatePickerEditsNothing() {
        // In readonly mode the dialog still opens and its confirm can be clicked, yet the stored
        // value stays unchanged.
        val editor = dateField("MM/DD/YYYY", Mode.readonly)
        rule.onNodeWithContentDescription("calendar").performClick()
        rule.onNodeWithTag("d-confirm").performClick()
        assertEquals(1700000000L, editor.state.value.data)
    }

    @Test
    fun uploadsAddImagesAndRemovingMarkedOnesDropsThem() {
        val editor = field("""{"id":"i","type":"image","title":"Photos","value":["a.png"]}""").first<ImageEditor>()
        val signals = mutableListOf<Signal<List<Attachment>>>()
        // The upload handler always returns the same two urls, and signals collects every signal
        // the component emits.
        rule.setThemed { JoyImageComponent(editor, Mode.fill, page, onUpload = { listOf("b.png", "c.png") }) { signals += it } }
        rule.onNodeWithTag("image-preview").performClick()
        rule.onNodeWithTag("i-upload").performClick()
        // The upload runs in a launched coroutine, so the test waits before reading the state.
        rule.waitForIdle()
        assertEquals(listOf("a.png", "b.png", "c.png"), editor.state.value.data.map { it.url })
        // Index 0 is a.png, so marking it and removing it leaves b.png and c.png. The last signal
        // is a Change carrying that list, and the first is the Focus sent when the preview opened.
        rule.onNodeWithTag("i-image-0").performClick()
        rule.onNodeWithTag("i-remove").performClick()
        assertEquals(listOf("b.png", "c.png"), editor.state.value.data.map { it.url })
        assertEquals(Signal.Change(editor.state.value.data), signals.last())
        assertEquals(Signal.Focus, signals.first())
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
        // The drawing is stored as a PNG data URI, and the signal reported for it is a SetValue.
        assertTrue(stored.startsWith("data:image/png;base64,"))
        assertTrue(changes.last() is Signal.SetValue)
        rule.onNodeWithTag("s-signature", useUnmergedTree = true).assertExists()
        // Deleting needs confirmation: cancel keeps the stored data, and confirm sets it to null.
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
        // In readonly mode a tap opens no canvas and sends nothing to onFieldChange.
        rule.onNodeWithTag("signature-canvas", useUnmergedTree = true).assertDoesNotExist()
        assertEquals(emptyList<Signal<Any?>>(), changes)
    }

    private fun stroke(y: Float) =
        rule.onNodeWithTag("signature-canvas", useUnmergedTree = true).performTouchInput { swipe(Offset(10f, y), Offset(120f, y)) }

    /** The rows of the stored signature that hold ink. */
    private fun SignatureEditor.inkedRows(): List<Int> {
        val image = ImageIO.read(Base64.getDecoder().decode(state.value.data!!.substringAfter(",")).inputStream())
        // A row counts as inked when any of its pixels has an alpha, the top byte of ARGB, above
        // 128.
        return (0 until image.height).filter { y -> (0 until image.width).any { x -> image.getRGB(x, y) ushr 24 > 128 } }
    }

    @Test
    fun afterClearOnlyTheNextStrokeIsStored() {
        val (editor, _) = signature(Mode.fill)
        rule.onNodeWithTag("s-preview-body").performClick()
        stroke(20f)
        // Clear wipes the stroke at y 20. The test expects touch coordinates to match image rows,
        // so the remaining stroke at y 100 must ink only rows from 90 to 110.
        rule.onNodeWithTag("signature-clear").performClick()
        stroke(100f)
        rule.onNodeWithTag("signature-done").performClick()
        val rows = editor.inkedRows()
        assertTrue(rows.isNotEmpty() && rows.all { it in 90..110 })
    }

    @Test
    fun theEraserRemovesAStroke() {
        val (editor, _) = signature(Mode.fill)
        rule.onNodeWithTag("s-preview-body").performClick()
        stroke(40f)
        // With the eraser on, a second pass along the same line removes the first stroke, so the
        // stored image has no inked rows.
        rule.onNodeWithTag("signature-eraser").performClick()
        stroke(40f)
        rule.onNodeWithTag("signature-done").performClick()
        assertEquals(emptyList<Int>(), editor.inkedRows())
    }
}
