package evrinix.editors.document

/**
 * How a document is laid out; equal configurations compare equal, so one can key a remember.
 */
data class LayoutConfig(val name: String) {
    companion object {
        /**
         * A new instance each call, equal to any other with the same name.
         */
        fun convenientMobile() = LayoutConfig("convenientMobile")
    }
}
