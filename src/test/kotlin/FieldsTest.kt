import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.assertIsDisplayed
import evrinix.Mode
import evrinix.Signal
import evrinix.dropdown.JoyDropComponent
import evrinix.editors.dropdown.DropdownEditor
import evrinix.editors.text.TextEditor
import evrinix.text.JoyTextComponent
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test

class FieldsTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun typingTextUpdatesTheEditorAndSendsChange() {
        val editor = field("""{"id":"t","type":"text","title":"Name"}""").first<TextEditor>()
        val signals = mutableListOf<Signal<String>>()
        rule.setContent { JoyTextComponent(editor, borders = true, maxLines = 1, minLines = 1, mode = Mode.fill) { signals += it } }
        rule.onNodeWithTag("comp-input-t").performTextInput("Ada")
        rule.waitForIdle()
        assertEquals("Ada", editor.state.value.data)
        assertEquals(Signal.Change("Ada"), signals.last { it is Signal.Change })
    }

    @Test
    fun choosingADropdownOption() {
        val editor = field("""{"id":"d","type":"dropdown","title":"W","options":[{"id":"a","value":"Sun"},{"id":"b","value":"Rain"}]}""").first<DropdownEditor>()
        rule.setContent { JoyDropComponent(editor, Mode.fill, borders = true) {} }
        rule.onNodeWithTag("comp-input-d").performClick()
        rule.onNodeWithText("Rain").performClick()
        rule.waitForIdle()
        assertEquals("b", editor.state.value.data?.id)
    }
}
