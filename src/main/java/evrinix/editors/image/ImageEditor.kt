/*
 * Holds an image field's attachments, adding and removing them by url through the shared file
 * editor.
 */
package evrinix.editors.image

import evrinix.components.Component
import evrinix.editors.file.AbstractFileEditor
import evrinix.events.ChangeEvent
import evrinix.utils.Attachment

class ImageEditor(component: Component, initial: List<Attachment>, onChange: ((ChangeEvent) -> Unit)?) :
    AbstractFileEditor(component, initial, onChange)
