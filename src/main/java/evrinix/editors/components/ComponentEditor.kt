package evrinix.editors.components

import cinematic.Live
import cinematic.MutableLive
import evrinix.components.Component
import evrinix.events.ChangeEvent

/**
 * Edits one component of a document. telriren calls it FieldEditor and reads the model as field.
 */
abstract class ComponentEditor(val component: Component) {
    val id: String get() = component.id
    val title: String get() = component.title
    val required: Boolean get() = component.required
    val tip: String? get() = component.tip
    val disabled: Boolean get() = component.disabled
    val field: Component get() = component

    /** False for a kind that no view renders. */
    open val isSupported: Boolean get() = true

    /** Hiding conditions come from formulas, which this version does not evaluate. */
    val hasHiddenCondition: Boolean get() = false
}

/**
 * validate gives a message only together with valid false.
 */
data class Validity(val valid: Boolean, val message: String? = null)

data class EditorState<out T>(val data: T, val validity: Validity)

typealias CompStringEditorState = EditorState<String?>

/**
 * An editor that holds a value: each write publishes a new state, with the validity recomputed (a
 * required component without a value is invalid), and tells onChange.
 */
abstract class AbstractCompEditor<T>(
    component: Component,
    initial: T,
    private val onChange: ((ChangeEvent) -> Unit)?,
) : ComponentEditor(component) {
    /**
     * The first state is validated too, so a required component loaded empty starts invalid.
     */
    private val live = MutableLive(EditorState(initial, validate(initial)))
    val state: Live<EditorState<T>> get() = live

    /** True while the value is invalid. */
    val showErrors: Boolean get() = !live.value.validity.valid

    /**
     * Empty means null, the empty string or an empty collection; blank text such as " " counts as
     * a value.
     */
    private fun validate(v: T): Validity =
        if (required && (v == null || v == "" || v is Collection<*> && v.isEmpty())) Validity(false, "Required")
        else Validity(true)

    /**
     * The state is published before onChange runs, so a listener that reads state sees the new
     * value.
     */
    protected fun set(v: T) {
        live.value = EditorState(v, validate(v))
        onChange?.invoke(ChangeEvent(component, v))
    }
}

abstract class AbstractCompStringEditor(component: Component, initial: String?, onChange: ((ChangeEvent) -> Unit)?) :
    AbstractCompEditor<String?>(component, initial, onChange) {
    fun value(v: String?) = set(v)
}
