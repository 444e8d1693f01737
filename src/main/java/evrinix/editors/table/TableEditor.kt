package evrinix.editors.table

import cinematic.Live
import cinematic.MutableLive
import evrinix.IdentityGenerator
import evrinix.components.Component
import evrinix.editors.components.ComponentEditor
import evrinix.events.ChangeEvent
import evrinix.unknown.UnknownColumn
import kotlinx.serialization.json.JsonElement
import telriren.fields.Field

/** A column of a table; its field gives the id, title and type of its cells. */
open class Column(val field: Field)

class Columns(private val columns: List<Column>) {
    fun all(): List<Column> = columns
}

/** One row: its model and an editor per supported column (null for an unknown column). */
class RowManager(val row: Field.Row, val cells: List<ComponentEditor?>)

data class TableEditorState(val rows: List<RowManager>, val form: RowManager?)

/**
 * Edits a table field: its rows, each with a cell editor per column, and the row whose form is
 * open.
 */
class TableEditor(
    component: Component,
    private val identity: IdentityGenerator,
    private val onChange: ((ChangeEvent) -> Unit)?,
    private val cellEditor: (Field, JsonElement?) -> ComponentEditor?,
) : ComponentEditor(component) {
    /**
     * A column whose factory gives no editor for an empty cell becomes an UnknownColumn, and its
     * cells stay null.
     */
    val columns = Columns(component.columns.map { c -> if (cellEditor(c, null) == null) UnknownColumn(c) else Column(c) })
    private val live = MutableLive(TableEditorState(component.rows.map(::manager), null))
    val state: Live<TableEditorState> get() = live

    /**
     * One editor per column in column order, each fed the cell stored under its column's field id.
     */
    private fun manager(row: Field.Row) = RowManager(row, columns.all().map { cellEditor(it.field, row.cells[it.field.id]) })

    /**
     * Opening or closing a form leaves the rows alone and does not call onChange.
     */
    fun openForm(form: RowManager) {
        live.value = live.value.copy(form = form)
    }

    fun close() {
        live.value = live.value.copy(form = null)
    }

    /** Adds an empty row after [after] and opens its form. */
    fun addRowAfter(after: RowManager) {
        val rows = live.value.rows.toMutableList()
        // The new row gets a fresh id from the identity generator and no cell values.
        val added = manager(Field.Row(identity.generate()))
        // indexOf gives -1 for a row not in the table, so the new row then goes first.
        rows.add(rows.indexOf(after) + 1, added)
        publish(rows, added)
    }

    /** Deletes [row]; the form moves to the row that takes its place, or closes. */
    fun deleteRow(row: RowManager) {
        // The index is taken before removal, so the next row inherits the form; deleting the last
        // row moves it to the new last row, and an empty table closes it.
        val index = live.value.rows.indexOf(row)
        val rows = live.value.rows - row
        publish(rows, rows.getOrNull(index) ?: rows.lastOrNull())
    }

    private fun publish(rows: List<RowManager>, form: RowManager?) {
        live.value = TableEditorState(rows, form)
        // onChange gets the row ids in order, not the cell values.
        onChange?.invoke(ChangeEvent(component, rows.map { it.row.id }))
    }
}
