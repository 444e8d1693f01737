/*
 * Shows the filter editor for one table column, but only while `state.current` holds a filter; the
 * row slides in and out as that value changes. The filter's subtype picks the input, and a sort
 * toggle and a clear icon always follow it. Nothing here changes state itself: text, number and
 * barcode inputs report through `onTextChange`, dropdowns through `onOptionChange`, and sort and
 * clear through their own callbacks, so the row only changes when the caller updates
 * `ColumnState`.
 */
package telriren.table

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.RemoveCircleOutline
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import telriren.utils.Option2

/**
 * One shape, shared by the row's tint and by every control's surface, so all the corners match.
 */
private val shape = RoundedCornerShape(8.dp)

@Composable
fun FilterRow(
    state: ColumnState,
    onTextChange: (String) -> Unit,
    onOptionChange: (Option2?) -> Unit,
    onSort: () -> Unit,
    onClearFilter: () -> Unit,
    onCapture: (suspend () -> String)? = null,
) {
    // While the row animates out, `state.current` is already null, so the content below renders
    // the `else` branch and a sort of `None` for the rest of the exit.
    AnimatedVisibility(state.current != null) {
        // The padding before `background` leaves a 4dp gap outside the tint, and the padding after
        // it insets the controls. The input's `weight(1f)` takes the free width, which pushes sort
        // and clear to the right end.
        FlowRow(
            Modifier
                .fillMaxWidth()
                .padding(bottom = 4.dp)
                .background(
                    LocalContentColor.current.copy(0.2f),
                    shape = shape
                )
                .padding(4.dp),
            horizontalArrangement = Arrangement.End
        ) {
            // Binding the subject lets each branch read `filter.value` as its own type.
            when (val filter = state.current) {
                is ColumnFilter.TextColumnFilter -> {
                    SearchTextInput(
                        filter.value,
                        Modifier
                            .weight(1f)
                            .background(MaterialTheme.colorScheme.surface, shape = shape),
                        onTextChange
                    )
                }

                is ColumnFilter.NumberColumnFilter -> {
                    // A null number becomes a null string rather than the text "null".
                    SearchNumberInput(
                        filter.value?.toString(),
                        Modifier
                            .weight(1f)
                            .background(MaterialTheme.colorScheme.surface, shape = shape),
                        onTextChange
                    )
                }

                is ColumnFilter.DropdownColumnFilter -> {
                    // The single current value is passed as a list, which is empty when nothing is
                    // chosen. `onSelect` clears the choice by sending null. `remember` keyed on
                    // the callback keeps that lambda the same across recompositions until
                    // `onOptionChange` itself changes.
                    SearchDropDown(
                        filter.column.options,
                        listOfNotNull(filter.value),
                        multiselect = false,
                        expanded = false,
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxRowHeight()
                            .background(MaterialTheme.colorScheme.surface, shape = shape),
                        onOptionChange = onOptionChange,
                        onSelect = remember(onOptionChange) {
                            { onOptionChange(null) }
                        }
                    )
                }

                is ColumnFilter.MultiselectColumnFilter -> {
                    // This call uses the same arguments and settings as the dropdown branch above.
                    SearchDropDown(
                        filter.column.options,
                        listOfNotNull(filter.value),
                        multiselect = false,
                        expanded = false,
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxRowHeight()
                            .background(MaterialTheme.colorScheme.surface, shape = shape),
                        onOptionChange = onOptionChange,
                        onSelect = remember(onOptionChange) {
                            { onOptionChange(null) }
                        }
                    )
                }

                is ColumnFilter.BarcodeColumnFilter -> {
                    // `onCapture` is passed through as given, and it is null unless the caller
                    // supplies one.
                    SearchBarcodeInput(
                        filter.value,
                        Modifier
                            .weight(1f)
                            .background(MaterialTheme.colorScheme.surface, shape = shape),
                        onTextChange,
                        onCapture
                    )
                }

                else -> Unit
            }
            Spacer(Modifier.width(4.dp))
            // With no filter, the toggle shows `SortingOption.None`. Because `clickable` comes
            // before the background and padding, the whole padded surface responds to taps.
            SortView(
                state.current?.sort ?: SortingOption.None,
                Modifier
                    .clickable(onClick = onSort)
                    .background(MaterialTheme.colorScheme.surface, shape)
                    .padding(horizontal = 4.dp, vertical = 5.dp),
            )
            Spacer(Modifier.width(4.dp))
            // `fillMaxRowHeight` stretches the icon to the tallest item in its line, so it matches
            // the input's height.
            Icon(
                imageVector = Icons.Filled.RemoveCircleOutline,
                contentDescription = "Cancel",
                modifier = Modifier
                    .fillMaxRowHeight()
                    .clickable(onClick = onClearFilter)
                    .background(MaterialTheme.colorScheme.surface, shape = shape)
                    .padding(horizontal = 4.dp),
            )
        }
    }
}
