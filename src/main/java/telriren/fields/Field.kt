package telriren.fields

import evrinix.utils.Option
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * One field of a form document (evrinix calls it a Component). A table field has columns, which
 * are fields too, and rows holding a value per column id. A multi-select field with multiple
 * false keeps at most one choice.
 */
@Serializable
data class Field(
    val id: String,
    val type: Type,
    val title: String = "",
    val required: Boolean = false,
    val tip: String? = null,
    val disabled: Boolean = false,
    val value: JsonElement? = null,
    val format: String? = null,
    val multiple: Boolean = true,
    val options: List<Option> = emptyList(),
    val columns: List<Field> = emptyList(),
    val rows: List<Row> = emptyList(),
) {
    /**
     * The constant names are what kotlinx.serialization reads and writes by default, so renaming
     * one changes the document format.
     */
    enum class Type { text, textArea, number, block, progress, multiSelect, date, dropdown, image, barcode, signature, table, chart }

    /**
     * Cell keys are the ids of the table's column fields.
     */
    @Serializable
    data class Row(val id: String, val cells: Map<String, JsonElement> = emptyMap())
}
