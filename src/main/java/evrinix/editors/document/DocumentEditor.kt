package evrinix.editors.document

import cinematic.Live
import cinematic.MutableLive
import evrinix.Page
import evrinix.editors.components.ComponentEditor

data class PagesState(val page: Page, val pages: List<Page>)

/**
 * Knows the pages and which one is shown; a null or unknown id shows the first page.
 */
class PageNavigator(private val pages: List<Page>) {
    /**
     * pages.first() throws on an empty list, so a document needs at least one page.
     */
    private val live = MutableLive(PagesState(pages.first(), pages))
    val state: Live<PagesState> get() = live

    fun navigate(pageId: String?) {
        live.value = PagesState(pages.firstOrNull { it.id == pageId } ?: pages.first(), pages)
    }

    /**
     * Matches by id, so a page from another list with the same id is found.
     */
    fun navigate(page: Page) = navigate(page.id)
}

/**
 * Keyed by page id; a page with no entry has no editors.
 */
class PageFields(private val editors: Map<String, List<ComponentEditor>>) {
    /** The editors of the fields on that page, in order. */
    fun from(pageId: String): List<ComponentEditor> = editors[pageId].orEmpty()
}

/**
 * The live editor of a whole document: its pages and each page's field editors.
 */
class DocumentEditor(pages: List<Page>, editors: Map<String, List<ComponentEditor>>) {
    val pages = PageNavigator(pages)
    val fields = PageFields(editors)
}
