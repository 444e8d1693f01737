/*
 * Tests the full `Form` over the document in example/sample-form.json, with the host's capture,
 * focus, blur and change callbacks recorded in `heard` as label–event pairs. `editor` is assigned
 * inside composition, so each test must call `form` or `deprecatedForm` before reading it. Events
 * are checked by equality against `ComponentEvent`s, or against `FieldEvent`s for the deprecated
 * `telriren.Form`, built from the editor's fields and a `Page`. The visit page's fields are read
 * by index: 0 is the inspector text field and 1 the notes text area.
 */
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import evrinix.ComponentEvent
import evrinix.Form
import evrinix.Mode
import evrinix.Page
import evrinix.editors.barcode.BarcodeEditor
import evrinix.editors.document.DocumentEditor
import evrinix.rememberDocumentEditor
import evrinix.editors.text_area.TextAreaEditor
import androidx.compose.ui.test.assertTextEquals
import evrinix.editors.text.TextEditor
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import telriren.FieldEvent
import java.io.File

class FormTest {
    @get:Rule
    val rule = createComposeRule()

    /**
     * The path is relative to the working directory the tests run in.
     */
    private val json = File("example/sample-form.json").readText()
    private lateinit var editor: DocumentEditor
    /**
     * Must equal the page `Form` attaches to events from the visit page, since events are compared
     * with `assertEquals`.
     */
    private val visit = Page("visit", "Site visit")
    private val heard = mutableListOf<Pair<String, ComponentEvent<*>>>()

    /**
     * With `pageId` null the form is expected to open on the visit page.
     */
    private fun form(mode: Mode = Mode.fill, pageId: String? = null) = rule.setContent {
        MaterialTheme {
            editor = rememberDocumentEditor(json)
            Form(
                editor, mode, pageId = pageId,
                onCapture = { heard += "capture" to it; "A-7" },
                onFocus = { heard += "focus" to it },
                onBlur = { heard += "blur" to it },
                onFieldChange = { heard += "change" to it },
                modifier = Modifier.fillMaxSize(),
            )
        }
    }

    @Test
    fun showsTheCurrentPageAndSwitchesPages() {
        form()
        // The star after "Inspector" marks a required field.
        rule.onNodeWithText("Inspector *").assertExists()
        rule.onNodeWithText("Asset tag").assertDoesNotExist()
        // The page selector opens a list whose entries are tagged `page-<page id>`.
        rule.onNodeWithTag("page-selector").performClick()
        rule.onNodeWithTag("page-evidence").performClick()
        rule.onNodeWithText("Asset tag").assertExists()
        rule.onNodeWithText("Inspector *").assertDoesNotExist()
    }

    @Test
    fun typingReachesTheEditorAndTheHostWithFieldAndPage() {
        form()
        // Clicking notes moves focus away from the inspector, so the first three events are
        // expected to be its focus, change and blur, in that order.
        rule.onNodeWithTag("comp-input-inspector").performTextInput("Ada")
        rule.onNodeWithTag("comp-input-notes").performClick()
        val inspector = editor.fields.from("visit")[0] as TextEditor
        assertEquals("Ada", inspector.state.value.data)
        val event = ComponentEvent(inspector, visit)
        assertEquals(listOf("focus" to event, "change" to event, "blur" to event), heard.take(3))
    }

    @Test
    fun typingIntoATextAreaFillsIt() {
        form()
        rule.onNodeWithTag("comp-input-notes").performTextInput("Dry")
        val notes = editor.fields.from("visit")[1] as TextAreaEditor
        assertEquals("Dry", notes.state.value.data)
        // `last` with a predicate picks the most recent change event, skipping any focus or blur
        // recorded after it.
        assertEquals("change" to ComponentEvent(notes, visit), heard.last { it.first == "change" })
    }

    @Test
    fun aBlockFieldShowsItsTextReadOnly() {
        form()
        // The intro block shows fixed text, and the missing `SetText` action shows that it cannot
        // be typed into.
        rule.onNodeWithTag("comp-input-intro").assertTextEquals("Fill in every field marked with a star.")
            .assert(SemanticsMatcher.keyNotDefined(SemanticsActions.SetText))
    }

    @Test
    fun scansGoToTheHostThroughTheForm() {
        // Opening directly on the evidence page puts its barcode field on screen.
        form(pageId = "evidence")
        rule.onNodeWithContentDescription("Scan").performClick()
        rule.waitForIdle()
        val asset = editor.fields.from("evidence")[0] as BarcodeEditor
        assertEquals("A-7", asset.state.value.data)
        // Exactly one capture is expected, carrying the barcode editor and the evidence page.
        assertEquals(listOf("capture" to ComponentEvent(asset, Page("evidence", "Evidence"))), heard.filter { it.first == "capture" })
    }

    @Test
    fun aReadOnlyFormDoesNotEdit() {
        form(Mode.readonly)
        // In read-only mode the text field has no `SetText` action, and clicking the dropdown does
        // not open its options.
        rule.onNodeWithTag("comp-input-inspector").assert(SemanticsMatcher.keyNotDefined(SemanticsActions.SetText))
        rule.onNodeWithTag("comp-input-weather").performClick()
        rule.onNodeWithText("Sunny").assertDoesNotExist()
    }

    /**
     * `telriren.Form` is deprecated; the suppression keeps its use here free of warnings.
     */
    @Suppress("DEPRECATION")
    private fun deprecatedForm(events: MutableList<Pair<String, FieldEvent>>) = rule.setContent {
        MaterialTheme {
            editor = rememberDocumentEditor(json)
            // `showUnsupportedFields = true` is what makes the "! Trend" label appear in the test
            // below.
            telriren.Form(
                editor, showUnsupportedFields = true, modifier = Modifier.fillMaxSize(),
                onFocus = { events += "focus" to it }, onBlur = { events += "blur" to it }, onFieldChange = { events += "change" to it },
            )
        }
    }

    @Test
    fun theDeprecatedFormShowsTheSameDocument() {
        val events = mutableListOf<Pair<String, FieldEvent>>()
        deprecatedForm(events)
        rule.onNodeWithText("Inspector *").assertExists()
        rule.onNodeWithText("! Trend").assertExists()
        rule.onNodeWithTag("comp-input-inspector").performTextInput("Bo")
        // The deprecated form reports the field model (`.field`), not the editor, together with
        // the page.
        assertEquals("change" to FieldEvent(editor.fields.from("visit")[0].field, visit), events.last())
        rule.onNodeWithTag("page-selector").performClick()
        rule.onNodeWithTag("page-evidence").performClick()
        rule.onNodeWithText("Asset tag").assertExists()
    }

    @Test
    fun theDeprecatedFormTellsFocusAndBlur() {
        val events = mutableListOf<Pair<String, FieldEvent>>()
        deprecatedForm(events)
        rule.onNodeWithTag("comp-input-inspector").performClick()
        rule.onNodeWithTag("comp-input-notes").performClick()
        val inspector = FieldEvent(editor.fields.from("visit")[0].field, visit)
        assertEquals(listOf("focus" to inspector, "blur" to inspector), events.take(2))
    }
}
