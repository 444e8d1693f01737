/*
 * Forwards dropdown signals, typed as Option?, to componentsEmit with this page, editor and
 * callbacks.
 */
package evrinix

import evrinix.editors.dropdown.DropdownEditor
import evrinix.utils.Option

/**
 * Each instance is itself the (Signal<Option?>) -> Unit function, so it can be passed directly.
 */
internal class DropdownEmitter(
    private val page: Page,
    private val onFieldChange: (ComponentEvent<*>) -> Unit,
    private val onFocus: (ComponentEvent<*>) -> Unit,
    private val onBlur: (ComponentEvent<*>) -> Unit,
    private val editor: DropdownEditor
) : (Signal<Option?>) -> Unit by { signal ->
    componentsEmit(editor, page, onFieldChange, onFocus, onBlur, signal)
}
