package telriren

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import evrinix.editors.document.PagesState

/** The page shown now, for the selector's header and rows. */
private val LocalCurrentPage = compositionLocalOf<Page?> { null }

/**
 * The current page's name; a tap lists the pages, and choosing one calls onChange and closes the
 * list.
 */
@Composable
fun JoyPageSelector(state: PagesState, onChange: (Page) -> Unit) {
    // The open flag is remembered across recompositions. Header and rows share it through the same
    // MutableState.
    val expanded = remember { mutableStateOf(false) }
    // The selector is capped at 320dp tall, however many pages there are.
    Box(Modifier.heightIn(max = 320.dp)) {
        // Header and rows read the current page from here rather than from parameters. Outside
        // this provider they see null.
        CompositionLocalProvider(LocalCurrentPage provides state.page) {
            // The built content is invoked inside the provider, so it reads the current page.
            JoyPageSelectorContent(state.pages, onChange, expanded)()
        }
    }
}

/** The selector's header: the current page; a tap opens or closes the page list. */
@Composable
internal fun JoyPageSelectorItem(expanded: MutableState<Boolean>) = Row(
    Modifier.fillMaxWidth().clickable { expanded.value = !expanded.value }.padding(8.dp).testTag("page-selector"),
) {
    // With no current page, the header shows an empty name.
    Text(LocalCurrentPage.current?.name.orEmpty(), Modifier.weight(1f), style = MaterialTheme.typography.titleMedium)
    Icon(if (expanded.value) Icons.Filled.ExpandLess else Icons.Filled.ExpandMore, contentDescription = "Pages")
}

/** One page of the open list; choosing it navigates there and closes the list. */
@Composable
internal fun JoyPageSelectorPage(page: Page, pages: List<Page>, onChange: (Page) -> Unit, expanded: MutableState<Boolean>) {
    // A closed list renders no page rows.
    if (!expanded.value) return
    // Pages are numbered from 1 by their place in pages, so the third reads "3. name".
    Text(
        "${pages.indexOf(page) + 1}. ${page.name}",
        Modifier.fillMaxWidth().clickable {
            // The list is closed before onChange, so it is already shut when the new page is
            // handed on.
            expanded.value = false
            onChange(page)
        }.padding(12.dp).testTag("page-${page.id}"),
        fontWeight = if (page == LocalCurrentPage.current) FontWeight.Bold else null,
    )
}
