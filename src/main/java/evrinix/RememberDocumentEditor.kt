/*
 * Builds a DocumentEditor through editorOf, from either a Document or a JSON string, and keeps it
 * across recompositions with remember.
 */
package evrinix

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import evrinix.editors.document.DocumentEditor
import evrinix.editors.document.LayoutConfig
import evrinix.editors.document.editorOf
import evrinix.events.ChangeEvent
import wisdom.ResolutionResourceBuilder

/**
 * The editor is rebuilt whenever document, identity, layout, functions or onChange is unequal to
 * its last value, so a new lambda instance on each composition also gives a new editor.
 */
@Composable
fun rememberDocumentEditor(
    document: Document,
    identity: IdentityGenerator? = IdentityGenerator.default,
    layout: LayoutConfig? = LayoutConfig.convenientMobile(),
    functions: (ResolutionResourceBuilder.() -> Unit)? = null,
    onChange: ((ChangeEvent) -> Unit)? = null,
): DocumentEditor = remember(document, identity, layout, functions, onChange) {
    editorOf(
        document = document,
        identity = identity,
        layout = layout,
        functions = functions,
        onChange = onChange,
    )
}

/**
 * Works like the Document overload but is keyed on the JSON text, so editorOf runs again only when
 * the string or another key changes.
 */
@Composable
fun rememberDocumentEditor(
    json: String,
    identity: IdentityGenerator? = IdentityGenerator.default,
    layout: LayoutConfig? = LayoutConfig.convenientMobile(),
    functions: (ResolutionResourceBuilder.() -> Unit)? = null,
    onChange: ((ChangeEvent) -> Unit)? = null,
): DocumentEditor = remember(json, identity, layout, functions, onChange) {
    editorOf(
        json = json,
        identity = identity,
        layout = layout,
        functions = functions,
        onChange = onChange,
    )
}
