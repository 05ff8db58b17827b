/*
 * Converts blank search text, whether empty or whitespace only, into null so the name filter is
 * cleared; other text passes through unchanged.
 */
package ir.calvarex.calvarex_passenger.ui

import ir.calvarex.calvarex_passenger.ViewModel.ReserveStationViewModel

class ServiceNameFilter(
    private val viewModel: ReserveStationViewModel
) : suspend (String) -> Unit {
    override suspend fun invoke(it: String) {
        viewModel.applyServiceNameFilter(if (it.isBlank()) null else it)
    }
}
