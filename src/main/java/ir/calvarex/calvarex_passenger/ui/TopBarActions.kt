/*
 * Renders a top-bar action row with three controls: a search button that hides while search is
 * open, a clear button shown only when a date filter bound is set, and a filter button that opens
 * a dialog. All state is owned by the caller and passed in. Clicks flip shared MutableState flags
 * or call the view model, and recomposition follows the State values read here.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FilterList
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import ir.calvarex.calvarex_passenger.ViewModel.ReserveStationViewModel
import ir.calvarex.calvarex_passenger.activity.theme.AppTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.compose.material.Icon as MaterialIcon
import androidx.compose.material3.IconButton as Material3IconButton

/**
 * Holds no state of its own. For requestFocus to succeed, the FocusRequester passed in must be the
 * one attached to the search field.
 */
internal class TopBarActions(
    private val viewModel: ReserveStationViewModel,
    private val isSearchOpen: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val searchFocusRequester: FocusRequester,
    private val filterStart: State<String?>,
    private val filterEnd: State<String?>,
    private val showFilterDialog: MutableState<Boolean>
) {
    @Composable
    fun RowScope.Content() {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // fadeIn waits 100 ms and then fades over 200 ms, while fadeOut finishes in 100 ms, so
            // hiding is quicker than reappearing.
            AnimatedVisibility(
                visible = !isSearchOpen.value,
                enter = fadeIn(tween(200, 100)),
                exit = fadeOut(tween(100))
            ) {
                IconButton(onClick = {
                    isSearchOpen.value = true
                    // wait for the search field to appear before focusing it
                    coroutineScope.launch { delay(350); searchFocusRequester.requestFocus() }
                }) {
                    // The icon turns orange while a service-name filter is set, so an active text
                    // filter stays visible even with search closed.
                    Icon(
                        Icons.Default.Search,
                        "جستجو",
                        tint = if (viewModel.filterServiceName.value != null) AppTheme.colors.primaryOrange else AppTheme.colors.black
                    )
                }
            }
            // Either date bound alone is enough to show the clear button; it disappears once both
            // are null.
            if (filterStart.value != null || filterEnd.value != null) {
                Material3IconButton(onClick = { viewModel.clearDateFilter() }) {
                    Text(
                        "✕",
                        style = AppTheme.typography.labelSmallBold,
                        color = AppTheme.colors.primaryOrange
                    )
                }
            }
            // This only sets the flag; the dialog appears wherever showFilterDialog is observed.
            IconButton(onClick = { showFilterDialog.value = true }) {
                // The tint is black only when both bounds are null, which is the same condition
                // that hides the clear button.
                MaterialIcon(
                    Icons.Default.FilterList,
                    "فیلتر تاریخ",
                    tint = if (filterStart.value == null && filterEnd.value == null) AppTheme.colors.black else AppTheme.colors.primaryOrange
                )
            }
        }
    }

}
