/*
 * Immutable snapshot of the shuttle trip events screen: the loaded events, loading and error
 * state, filter dialog visibility, and the filter that was last applied.
 */
package ir.calvarex.calvarex_passenger.ViewModel

import ir.calvarex.calvarex_passenger.Model.ShuttleTripEvent

data class ShuttleTripEventsUiState(
    val events: List<ShuttleTripEvent> = emptyList(),
    val isLoading: Boolean = false,
    val error: String? = null,
    val showFilterDialog: Boolean = false,
    val fromDate: String? = null,
    val toDate: String? = null,
    val eventTypeId: Int? = null,
    val eventTypeTitle: String? = null
)
