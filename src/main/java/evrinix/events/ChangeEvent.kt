package evrinix.events

import evrinix.components.Component

/**
 * One change of a value in a document: the component whose value changed, and the new value.
 */
data class ChangeEvent(val component: Component, val value: Any?)
