package evrinix.unknown

import evrinix.editors.table.Column
import telriren.fields.Field

/**
 * A column of a type that no cell can show; it shows only when unsupported columns are asked for.
 */
class UnknownColumn(field: Field) : Column(field)
