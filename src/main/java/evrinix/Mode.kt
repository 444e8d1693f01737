package evrinix

/**
 * How a form is shown: fill lets the user edit, readonly only shows the values.
 */
enum class Mode { fill, readonly }
