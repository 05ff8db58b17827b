/*
 * Draws the drop-down arrow that serves as the trailing icon of the disability field, and reads
 * the caller's expanded flag.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue

import ir.calvarex.calvarex_passenger.activity.theme.AppTheme

@Composable
internal fun DisabilityTrailingIcon(disabilityExpandedDelegate: MutableState<Boolean>) {
    // Reading through the delegate subscribes this composable to the caller's state, so it
    // recomposes whenever the flag changes.
    val disabilityExpanded by disabilityExpandedDelegate
    Icon(
        imageVector = Icons.Filled.ArrowDropDown,
        contentDescription = null,
        tint = if (disabilityExpanded) AppTheme.colors.black else AppTheme.colors.black
    )
}
