import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.junit4.ComposeContentTestRule
import evrinix.editors.document.DocumentEditor
import evrinix.editors.document.editorOf
import evrinix.events.ChangeEvent

/** A document with one field on its one page, as the project's JSON. */
fun field(json: String, onChange: ((ChangeEvent) -> Unit)? = null): DocumentEditor =
    editorOf(json = """{"pages":[{"id":"p1","name":"One","fields":[$json]}]}""", onChange = onChange)

/** The first editor of the document's first page. */
inline fun <reified T> DocumentEditor.first(): T = fields.from("p1").first() as T

/** Shows [content] in the Material theme that a host app gives its forms. */
fun ComposeContentTestRule.setThemed(content: @Composable () -> Unit) = setContent { MaterialTheme(content = content) }
