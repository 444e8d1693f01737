/*
 * Shows a collection editor's entries in a lazy vertical list and gives each entry a
 * ColumnWidthMeasurer built from its table's columns. UnknownColumn columns are left out unless
 * showUnsupportedColumns is set. A map of control widths, keyed by entry id, is passed to every
 * item's content. When the list is placed, each measurer is given the list width minus its entry's
 * control width.
 */
package evrinix.collection.full

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.boundsInParent
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.rememberTextMeasurer
import evrinix.ComponentEvent
import evrinix.Page
import evrinix.editors.collection.CollectionEditor
import evrinix.editors.collection.CollectionEditorState
import evrinix.editors.components.AbstractCompStringEditor
import evrinix.editors.file.AbstractFileEditor
import evrinix.table.ColumnWidthMeasurer
import evrinix.unknown.UnknownColumn

@Composable
fun JoyBodyView(
    editor: CollectionEditor,
    modifier: Modifier,
    state: CollectionEditorState,
    showUnsupportedColumns: Boolean,
    readonly: Boolean,
    page: Page,
    onUpload: (suspend (ComponentEvent<AbstractFileEditor>) -> List<String>)? = null,
    onCapture: (suspend (ComponentEvent<AbstractCompStringEditor>) -> String)? = null,
    onFieldChange: ((ComponentEvent<*>) -> Unit)? = null,
    onBlur: ((ComponentEvent<*>) -> Unit)? = null,
    onFocus: ((ComponentEvent<*>) -> Unit)? = null,
) {

    val textMeasurer = rememberTextMeasurer()
    val density = LocalDensity.current

    val entries = state.entries
    // Rebuilt when the entry list or showUnsupportedColumns changes, so widths follow the columns
    // shown.
    val columnMeasurers = remember(entries, showUnsupportedColumns) {
        // Keyed by entry id, so if two entries share an id, associate keeps only the last one's
        // measurer.
        entries.associate { entry ->

            val columns = entry.table.columns.all().run {
                if (showUnsupportedColumns) this else this.filter { column ->
                    column !is UnknownColumn
                }
            }

            entry.id to ColumnWidthMeasurer(columns, textMeasurer, density)
        }
    }

    // This is a plain map, not Compose state, so writing to it causes no recomposition. New widths
    // only reach the measurers at the next placement. It starts empty again whenever entries
    // changes, and a missing width counts as 0.
    val controlWidths = remember(entries) { hashMapOf<String, Float>() }



    LazyColumn(modifier =
    modifier
        .onPlaced { coordinates ->
            // Each measurer gets the body width minus the width taken by its entry's controls
            val bounds = coordinates.boundsInParent()
            // For a list 400px wide whose entry controls take 48px, that entry's measurer is
            // placed with 352px.
            val bodyWidth = bounds.right - bounds.left
            columnMeasurers.forEach { (id, measurer) ->
                val controlWidth = controlWidths[id] ?: 0F
                measurer.placed(bodyWidth - controlWidth)
            }
        }
    ) {

        val lazyEntries = state.entries
        // Items are keyed by entry id so they keep their state when the list is reordered, and
        // LazyColumn rejects duplicate keys. JoyBodyItemContent returns a function, which is
        // called with this item scope and the index.
        items(lazyEntries.size, key = { index -> lazyEntries[index].id }) { index ->
            JoyBodyItemContent(
                items = lazyEntries,
                measurers = columnMeasurers,
                editor = editor,
                showUnsupportedColumns = showUnsupportedColumns,
                state = state,
                readonly = readonly,
                controls = controlWidths,
                density = density,
                page = page,
                onUpload = onUpload,
                onCapture = onCapture,
                onFieldChange = onFieldChange,
                onBlur = onBlur,
                onFocus = onFocus,
            )(this, index)
        }
    }

}
