package evrinix

import kotlinx.serialization.Serializable
import telriren.fields.Field

/**
 * A form document: its pages, each with its fields in order.
 */
@Serializable
data class Document(val pages: List<Sheet>) {
    /**
     * A page's name defaults to its id, and a page without fields lists none.
     */
    @Serializable
    data class Sheet(val id: String, val name: String = id, val fields: List<Field> = emptyList())
}
