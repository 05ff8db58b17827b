/*
 * Adds the top bar buttons for the trip-events screen. A clear button appears only while a filter
 * is active, and a filter button is always present. Both buttons forward their taps to the view
 * model, and this code only reads the state snapshot passed in. A filter counts as active when
 * fromDate, toDate or eventTypeId is non-null. The same test tints the filter icon orange instead
 * of black.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.FilterList
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState

import ir.calvarex.calvarex_passenger.ViewModel.ShuttleTripEventsUiState
import ir.calvarex.calvarex_passenger.ViewModel.ShuttleTripViewModel
import ir.calvarex.calvarex_passenger.activity.theme.AppTheme

private class ShuttleTopBarActions(
    private val viewModel: ShuttleTripViewModel,
    private val uiState: State<ShuttleTripEventsUiState>
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // Clear filters button if filters are applied
        if (uiState.value.fromDate != null ||
            uiState.value.toDate != null ||
            uiState.value.eventTypeId != null
        ) {
            // The button stays visible until a later state arrives with all three fields null.
            IconButton(onClick = { viewModel.clearFilter() }) {
                Icon(
                    Icons.Default.Close,
                    contentDescription = "پاک کردن فیلتر",
                    tint = AppTheme.colors.white
                )
            }
        }
        // Filter button
        IconButton(onClick = { viewModel.showFilterDialog() }) {
            Icon(
                Icons.Default.FilterList,
                contentDescription = "فیلتر",
                tint = if (uiState.value.fromDate != null || uiState.value.toDate != null || uiState.value.eventTypeId != null)
                    AppTheme.colors.primaryOrange
                else
                    AppTheme.colors.black
            )
        }
    }
}

/**
 * The RowScope receiver is passed explicitly as this, although invoke does not use it.
 */
@Composable
internal fun RowScope.TopBarActions(viewModel: ShuttleTripViewModel, uiState: ShuttleTripEventsUiState) =
    ShuttleTopBarActions(viewModel, rememberUpdatedState(uiState))(this)
