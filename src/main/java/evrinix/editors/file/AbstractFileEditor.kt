/*
 * Adds and removes attachments by url on an editor whose value is a list of attachments.
 */
package evrinix.editors.file

import evrinix.components.Component
import evrinix.editors.components.AbstractCompEditor
import evrinix.editors.components.EditorState
import evrinix.events.ChangeEvent
import evrinix.utils.Attachment

typealias FileEditorState = EditorState<List<Attachment>>

abstract class AbstractFileEditor(component: Component, initial: List<Attachment>, onChange: ((ChangeEvent) -> Unit)?) :
    AbstractCompEditor<List<Attachment>>(component, initial, onChange) {
    // Appends without checking for duplicates, so adding a url twice lists it twice.
    fun add(urls: List<String>) = set(state.value.data + urls.map(::Attachment))

    // Drops every attachment whose url is in the list.
    fun remove(urls: List<String>) = set(state.value.data.filterNot { it.url in urls })
}
