/*
 * Turns a form document into a DocumentEditor. JSON is first decoded into a Document. Each field's
 * stored JSON value is then converted to its editor's type and wrapped in an editor of that kind.
 * Table fields get a TableEditor whose cells use the same conversion, limited to a fixed set of
 * column types. Charts and progress get no editor here and fall back to a ChartFieldEditor, so
 * every field keeps its place on its page.
 */
package evrinix.editors.document

import evrinix.Document
import evrinix.IdentityGenerator
import evrinix.Page
import evrinix.editors.barcode.BarcodeEditor
import evrinix.editors.block.BlockEditor
import evrinix.editors.components.ComponentEditor
import evrinix.editors.date.DateEditor
import evrinix.editors.dropdown.DropdownEditor
import evrinix.editors.image.ImageEditor
import evrinix.editors.multi_select.MultiSelectEditor
import evrinix.editors.number.NumberEditor
import evrinix.editors.signature.SignatureEditor
import evrinix.editors.table.TableEditor
import evrinix.editors.text.TextEditor
import evrinix.editors.text_area.TextAreaEditor
import evrinix.events.ChangeEvent
import evrinix.utils.Attachment
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import telriren.editors.ChartFieldEditor
import telriren.fields.Field
import wisdom.ResolutionResourceBuilder

/**
 * Ignoring unknown keys lets a document carry properties the Document model does not declare
 * without failing the decode.
 */
private val documentJson = Json { ignoreUnknownKeys = true }

/**
 * Parses a document's JSON and builds its editor; a malformed document throws.
 */
fun editorOf(
    json: String,
    identity: IdentityGenerator? = IdentityGenerator.default,
    layout: LayoutConfig? = LayoutConfig.convenientMobile(),
    functions: (ResolutionResourceBuilder.() -> Unit)? = null,
    onChange: ((ChangeEvent) -> Unit)? = null,
): DocumentEditor = editorOf(documentJson.decodeFromString<Document>(json), identity, layout, functions, onChange)

/**
 * Builds the editor of a document: a page navigator and an editor per field, each holding the
 * field's value. A value of the wrong shape throws.
 */
fun editorOf(
    document: Document,
    identity: IdentityGenerator? = IdentityGenerator.default,
    layout: LayoutConfig? = LayoutConfig.convenientMobile(),
    functions: (ResolutionResourceBuilder.() -> Unit)? = null,
    onChange: ((ChangeEvent) -> Unit)? = null,
): DocumentEditor {
    functions?.invoke(ResolutionResourceBuilder())
    // A null generator falls back to the default, so tables always have a source of new row ids.
    val ids = identity ?: IdentityGenerator.default
    fun editor(field: Field, value: JsonElement?): ComponentEditor? {
        // An explicit JSON null is treated like a missing value. List fields then start empty
        // instead of failing in jsonArray, and text fields get null instead of the null's text.
        val v = value?.takeIf { it != JsonNull }
        return when (field.type) {
            Field.Type.text -> TextEditor(field, v?.jsonPrimitive?.content, onChange)
            Field.Type.textArea -> TextAreaEditor(field, v?.jsonPrimitive?.content, onChange)
            Field.Type.block -> BlockEditor(field, v?.jsonPrimitive?.content, onChange)
            Field.Type.barcode -> BarcodeEditor(field, v?.jsonPrimitive?.content, onChange)
            Field.Type.signature -> SignatureEditor(field, v?.jsonPrimitive?.content, onChange)
            // The number is read from the primitive's text, so both 12 and "12" give 12.0. Text
            // that is not a number throws, and the date's long throws on a non-integer.
            Field.Type.number -> NumberEditor(field, v?.jsonPrimitive?.content?.toDouble(), onChange)
            Field.Type.date -> DateEditor(field, v?.jsonPrimitive?.long, onChange)
            // A dropdown value is an option id; first throws when no option has that id, which
            // makes the whole build fail.
            Field.Type.dropdown -> DropdownEditor(field, v?.let { id -> field.options.first { it.id == id.jsonPrimitive.content } }, onChange)
            // Multi-select and image values must be JSON arrays of strings. Each string becomes an
            // option id or an attachment url.
            Field.Type.multiSelect -> MultiSelectEditor(field, v?.jsonArray?.map { it.jsonPrimitive.content }.orEmpty(), onChange)
            Field.Type.image -> ImageEditor(field, v?.jsonArray?.map { Attachment(it.jsonPrimitive.content) }.orEmpty(), onChange)
            // Cells reuse this local function, so a cell converts its value like a field of the
            // same type. Columns outside cellTypes get null, which TableEditor turns into an
            // unknown column.
            Field.Type.table -> TableEditor(field, ids, onChange) { column, cell ->
                if (column.type in cellTypes) editor(column, cell) else null
            }
            // Returning null sends these kinds to the ChartFieldEditor fallback below.
            Field.Type.chart, Field.Type.progress -> null
        }
    }
    // Pages keep the document's order; if two pages share an id, associate keeps the last page's
    // editors.
    return DocumentEditor(
        document.pages.map { Page(it.id, it.name) },
        document.pages.associate { page -> page.id to page.fields.map { editor(it, it.value) ?: ChartFieldEditor(it) } },
    )
}

/** The column types whose cells a table shows. */
private val cellTypes = setOf(
    Field.Type.text, Field.Type.textArea, Field.Type.number, Field.Type.barcode,
    Field.Type.dropdown, Field.Type.image,
)
