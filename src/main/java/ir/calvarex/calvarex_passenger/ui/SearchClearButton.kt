/*
 * Provides a close button that resets the service search: it empties the query, closes the search
 * field, drops focus and clears the view model's name filter. The composable helper wraps it for
 * use as a trailing icon.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager

import ir.calvarex.calvarex_passenger.ViewModel.ReserveStationViewModel

class SearchClearButton(
    private val focusManager: FocusManager,
    private val viewModel: ReserveStationViewModel,
    private val searchQuery: MutableState<String>,
    private val isSearchOpen: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Passing null to applyServiceNameFilter removes the name filter instead of filtering by
        // the now-empty query.
        IconButton(
            onClick = {
                searchQuery.value = ""
                isSearchOpen.value = false
                focusManager.clearFocus()
                viewModel.applyServiceNameFilter(null)
            }
        ) { Icon(Icons.Filled.Close, contentDescription = "Clear") }
    }
}

/**
 * Creates a new SearchClearButton on each call and invokes it at once, so it keeps no state of its
 * own between compositions.
 */
@Composable
internal fun searchTrailingIcon(focusManager: FocusManager, viewModel: ReserveStationViewModel, searchQuery: MutableState<String>, isSearchOpen: MutableState<Boolean>) =
    SearchClearButton(focusManager, viewModel, searchQuery, isSearchOpen)()
