/*
 * Builds the screen's white top app bar by filling three slots: a search-capable title, a back
 * navigation icon and an actions area. The title and the actions both receive isSearchOpen,
 * searchFocusRequester, filterStart, filterEnd and the view model, so they work on the same state
 * objects. Only the title gets searchQuery, focusManager and dateFormatter. Only the actions get
 * coroutineScope and showFilterDialog.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import ir.calvarex.calvarex_passenger.ViewModel.ReserveStationViewModel

import java.text.SimpleDateFormat

import kotlinx.coroutines.CoroutineScope

/**
 * Holds only references to state that the caller owns, so creating a new instance on each
 * composition loses no data.
 */
internal class TopBarContent(
   private val isSearchOpen: MutableState<Boolean>,
   private val filterStart: State<String?>,
   private val filterEnd: State<String?>,
   private val dateFormatter: SimpleDateFormat,
   private val searchFocusRequester: FocusRequester,
   private val focusManager: FocusManager,
   private val searchQuery: MutableState<String>,
   private val viewModel: ReserveStationViewModel,
   private val onBackClicked: () -> Unit,
   private val coroutineScope: CoroutineScope,
   private val showFilterDialog: MutableState<Boolean>

) {
   @Composable
   operator fun invoke() {
      // The actions slot creates a new TopBarActions each time it composes and runs its Content
      // with that instance as receiver.
      TopAppBar(
         title = {
            SearchTopBarTitle(
               isSearchOpen = isSearchOpen,
               filterStart = filterStart,
               filterEnd = filterEnd,
               dateFormatter = dateFormatter,
               searchFocusRequester = searchFocusRequester,
               focusManager = focusManager,
               searchQuery = searchQuery,
               viewModel = viewModel
            )
         },
         navigationIcon = {
            TopBarNavigationIcon(
               onBackClicked = onBackClicked
            )
         },
         actions = {
            with(TopBarActions(
               viewModel = viewModel,
               isSearchOpen = isSearchOpen,
               searchFocusRequester = searchFocusRequester,
               coroutineScope = coroutineScope,
               filterStart = filterStart,
               filterEnd = filterEnd,
               showFilterDialog = showFilterDialog
            )) { Content() }
         },
         backgroundColor = Color.White,
         elevation = 7.dp
      )
   }
}
