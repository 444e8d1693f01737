package evrinix.signature

/**
 * What a signature field shows: nothing, the drawing surface, or the stored signature.
 */
internal sealed interface State {
    data object Empty : State

    /** Drawing; Clear moves the captured signature aside, Restore brings it back. */
    data class Capturing(
        val existingData: String?,
        val capturedDataUri: String? = null,
        val eraser: Boolean = false,
        private val erased: String? = null,
    ) : State {
        fun setDataUri(uri: String): State = copy(capturedDataUri = uri)
        fun toggleEraserAndDrawing(): State = copy(eraser = !eraser)
        /**
         * The capture moves into erased; when nothing was captured, an earlier erased one is kept.
         */
        fun clearCapturedDataUri(): State = copy(capturedDataUri = null, erased = capturedDataUri ?: erased)
        /**
         * With nothing erased the current capture stays; either way erased is emptied.
         */
        fun restoreCapturedDataUri(): State = copy(capturedDataUri = erased ?: capturedDataUri, erased = null)
        /**
         * A capture wins over the stored signature; with neither the field becomes Empty.
         */
        fun toPreview(): State = (capturedDataUri ?: existingData)?.let { Preview(it) } ?: Empty
    }

    data class Preview(val dataUri: String, val deleting: Boolean = false) : State {
        fun toDeleting(): State = copy(deleting = true)
        fun cancelDeleting(): State = copy(deleting = false)
    }

    /** Starts drawing over the stored signature; a capture in progress goes on. */
    fun toCapturing(): State = this as? Capturing ?: Capturing((this as? Preview)?.dataUri)

    fun toContentDescription(): String = when (this) {
        Empty -> "Empty"
        is Capturing -> "Capturing"
        is Preview -> "Preview"
    }
}
