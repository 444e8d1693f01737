/*
 * Draws one entry of a lazy list, chosen by index, as a full-width row indented by its nesting
 * level. The instance is itself a composable function on LazyItemScope taking an index, so the
 * constructor fixes every input it uses. Each call looks up the entry's column measurer, derives
 * the indent, then hands the entry to JoyRowEntry or JoyTableEntry depending on its subtype. The
 * shared controls map and the density travel with each entry into a RowChange or TableChange built
 * for it.
 */
package evrinix.collection.full

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import evrinix.ComponentEvent
import evrinix.Page
import evrinix.editors.collection.CollectionEditor
import evrinix.editors.collection.CollectionEditorState
import evrinix.editors.collection.entries.LazyEntry
import evrinix.editors.collection.entries.RowEntry
import evrinix.editors.collection.entries.TableEntry
import evrinix.editors.components.AbstractCompStringEditor
import evrinix.editors.file.AbstractFileEditor
import evrinix.table.ColumnWidthMeasurer

/**
 * Its shape matches a lazy list's indexed item content lambda, with the receiver scope arriving as
 * the first parameter.
 */
internal class JoyBodyItemContent(
    private val items: List<LazyEntry>,
    private val measurers: Map<String, ColumnWidthMeasurer>,
    private val editor: CollectionEditor,
    private val showUnsupportedColumns: Boolean,
    private val state: CollectionEditorState,
    private val readonly: Boolean,
    private val controls: HashMap<String, Float>,
    private val density: Density,
    private val page: Page,
    private val onUpload: (suspend (ComponentEvent<AbstractFileEditor>) -> List<String>)?,
    private val onCapture: (suspend (ComponentEvent<AbstractCompStringEditor>) -> String)?,
    private val onFieldChange: ((ComponentEvent<*>) -> Unit)?,
    private val onBlur: ((ComponentEvent<*>) -> Unit)?,
    private val onFocus: ((ComponentEvent<*>) -> Unit)?,
) : @Composable LazyItemScope.(Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // getValue throws if an entry's id has no measurer, so every id in items needs one; the
        // lookup is remembered per id and not redone while the id stays the same.
        val measurer = remember(item.id) {
            measurers.getValue(item.id)
        }
        // indentation grows with the nesting level of the entry
        val indent: Dp = remember(item.id) {
            (measurer.measure(0) + 32.dp) * item.level
        }

        // With measure(0) giving 40dp and level 2, the start padding is (40 + 32) * 2 = 144dp;
        // level 0 gets none. The indent is remembered by id only, so a level change under the same
        // id keeps the old value.
        val rowModifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min) // wrap to tallest child
            .padding(start = indent)

        Row(
            modifier = rowModifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Only these two subtypes draw anything; any other entry leaves the Row empty.
            when (item) {
                is RowEntry -> {
                    // Keying on state.form makes a new form discard everything remembered inside,
                    // including the RowChange, so a row does not carry state over from the
                    // previous form.
                    key(state.form) {
                        // A hidden entry still gets its indented Row, just with no content.
                        if (!item.hidden) JoyRowEntry(
                            editor = editor,
                            entry = item,
                            showUnsupportedColumns = showUnsupportedColumns,
                            measurer = measurer,
                            state = state,
                            page =page,
                            onUpload = onUpload,
                            onCapture = onCapture,
                            onFieldChange = onFieldChange,
                            onBlur = onBlur,
                            onFocus = onFocus,
                            readonly = readonly,
                            rowChange = remember(controls, item, density, indent) {
                                // Rebuilt whenever the controls map, the entry, the density or the
                                // indent differs from the last composition.
                                RowChange(controls, item, density, indent)
                            },
                        )
                    }
                }
                is TableEntry -> {
                    // Tables are not keyed on the form and receive no page or callbacks; an active
                    // filter also forces them read-only.
                    if (!item.hidden) JoyTableEntry(
                        editor = editor,
                        entry = item,
                        showUnsupportedColumns = showUnsupportedColumns,
                        measurer = measurer,
                        state = state,
                        readonly = readonly || editor.filters.isActive(),
                        tableChange = remember(controls, item, density, indent) {
                            TableChange(controls, item, density, indent)
                        },
                    )
                }
            }
        }
    }

}
