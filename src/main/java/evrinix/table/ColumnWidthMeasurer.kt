package evrinix.table

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import evrinix.editors.table.Column
import telriren.table.colWidth

/**
 * Column widths: each column's own width (its type's width, or its title's if wider), stretched
 * to fill the width the table is placed in.
 */
class ColumnWidthMeasurer(private val columns: List<Column>, textMeasurer: TextMeasurer, private val density: Density) {
    /**
     * Title width plus 16.dp of padding, so a column is never narrower than its title.
     */
    private val static = columns.associate { c ->
        val title = with(density) { textMeasurer.measure(c.field.title).size.width.toDp() } + 16.dp
        c.field.id to maxOf(colWidth(c.field.type, false, textMeasurer), title)
    }
    private val widths = mutableStateOf(Widths(static, static))

    /** Shares [px] out among the columns, never below their own widths. */
    fun placed(px: Float) {
        val total = static.values.fold(0.dp) { a, b -> a + b }
        // Scale is at least 1, so a narrow placement keeps the own widths; own widths of 100 and
        // 200 dp placed in 600 dp scale by 2 to 200 and 400.
        val scale = maxOf(1f, with(density) { px.toDp() } / total)
        val dynamic = static.mapValues { it.value * scale }
        // Written only when the stretched widths differ, so an unchanged placement causes no state
        // write.
        if (dynamic != widths.value.dynamic) widths.value = Widths(static, dynamic)
    }

    /**
     * Looked up by field id, so columns sharing an id share one width.
     */
    fun measure(index: Int): Dp = columns[index].field.id.let { widths.value.dynamic[it] ?: static.getValue(it) }
}

@Composable
internal fun rememberColumnWidthMeasurer(columns: List<Column>, textMeasurer: TextMeasurer): ColumnWidthMeasurer {
    val density = LocalDensity.current
    // Rebuilt when the columns, measurer or density change, which drops any placed widths.
    return remember(columns, textMeasurer, density) { ColumnWidthMeasurer(columns, textMeasurer, density) }
}
