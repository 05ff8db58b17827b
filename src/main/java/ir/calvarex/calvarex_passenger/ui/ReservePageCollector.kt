/*
 * Receives list indexes and asks the view model for the next reservation page when the last loaded
 * service is reached.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.runtime.State

import ir.calvarex.calvarex_passenger.Model.Service
import ir.calvarex.calvarex_passenger.ViewModel.ReserveStationViewModel

import kotlinx.coroutines.flow.FlowCollector

class ReservePageCollector(
    private val viewModel: ReserveStationViewModel,
    private val services: State<List<Service>>,
    private val isLoadingMore: State<Boolean>,
    private val endReached: State<Boolean>
) : FlowCollector<Int> {
    override suspend fun emit(it: Int) {
        // With 20 services, index 19 triggers a load unless one is already running or the end is
        // reached; an empty list never triggers.
        if (services.value.isNotEmpty() && it >= services.value.size - 1 && !isLoadingMore.value && !endReached.value) {
            viewModel.loadNextReservePage()
        }
    }
}
