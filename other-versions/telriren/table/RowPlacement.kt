package telriren.table

/**
 * Pairs a RowEditor with a number; equality and hashing use both values.
 */
data class RowPlacement(val editor: RowEditor, val number: Int)
