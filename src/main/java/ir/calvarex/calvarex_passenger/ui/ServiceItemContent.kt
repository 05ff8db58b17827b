/*
 * Renders one row of a service list as a ServiceCard. Selecting the card passes the company id and
 * station name to the view model and then opens the bottom sheet. ServiceItem builds the wrapper
 * and invokes it for one index.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import ir.calvarex.calvarex_passenger.Model.Service
import ir.calvarex.calvarex_passenger.ViewModel.ReserveStationViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class ServiceItemContent(
   private val items: List<Service>,
   private val viewModel: ReserveStationViewModel,
   private val coroutineScope: CoroutineScope,
   private val sheetState: ModalBottomSheetState
) {
   @Composable
   operator fun LazyItemScope.invoke(index: Int) {
      // An index outside services throws.
      val service = items[index]

      // keep lambda identity stable if possible
      val onSelect = remember<(Int, String) -> Unit>(viewModel, coroutineScope, sheetState) {
         { companyId: Int, stationName: String ->
            viewModel.selectService(companyId, stationName)
            // sheetState.show() suspends, so it runs in a launched coroutine; selectService has
            // already been called by then.
            coroutineScope.launch { sheetState.show() }
         }
      }

      ServiceCard(service = service, onSelect = onSelect)
   }
}

@Composable
internal fun LazyItemScope.ServiceItem(services: List<Service>, viewModel: ReserveStationViewModel, coroutineScope: CoroutineScope, sheetState: ModalBottomSheetState, index: Int) =
   with(ServiceItemContent(services, viewModel, coroutineScope, sheetState)) { invoke(index) }
