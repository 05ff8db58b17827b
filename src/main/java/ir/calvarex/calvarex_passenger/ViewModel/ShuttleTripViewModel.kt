/*
 * Holds the shuttle trip events screen state and the list of passenger event types, each exposed
 * as a read-only state flow. Construction starts an unfiltered event load and an event type load
 * in parallel coroutines. Each event load sets the loading flag and queries the shuttle repository
 * with the given filter. On success it stores the events together with that filter, and looks up
 * the type title in the cached types. On failure it keeps the previous events and records the
 * error message. The dialog methods only toggle a flag in the same state object.
 */
package ir.calvarex.calvarex_passenger.ViewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import ir.calvarex.calvarex_passenger.Repository.PassengerEventRepository
import ir.calvarex.calvarex_passenger.Repository.PassengerEventType
import ir.calvarex.calvarex_passenger.Repository.ShuttleTripRepository

import jakarta.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ShuttleTripViewModel @Inject constructor(
    private val shuttleRepository: ShuttleTripRepository,
    private val eventRepository: PassengerEventRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(ShuttleTripEventsUiState())
    val uiState: StateFlow<ShuttleTripEventsUiState> = _uiState.asStateFlow()

    private val _eventTypes = MutableStateFlow<List<PassengerEventType>>(emptyList())
    val eventTypes: StateFlow<List<PassengerEventType>> = _eventTypes.asStateFlow()

    init {
        // Both loads run concurrently, so the first event list may arrive before any event types
        // are cached.
        loadEvents()
        loadEventTypes()
    }

    private fun loadEventTypes() {
        viewModelScope.launch {
            eventRepository.fetchEventTypes()
                .onSuccess { types ->
                    _eventTypes.value = types
                }
                .onFailure {
                    // Failures are ignored; the current event types stay as they are
                }
        }
    }

    /**
     * Overlapping calls are not cancelled, so whichever request finishes last decides the shown
     * events and filter.
     */
    fun loadEvents(fromTime: String? = null, toTime: String? = null, eventTypeId: Int? = null) {
        viewModelScope.launch {
            // Events and filter fields keep their previous values until this request succeeds.
            _uiState.value = _uiState.value.copy(isLoading = true, error = null)

            shuttleRepository.getShuttleTripEvents(fromTime, toTime, eventTypeId)
                .onSuccess { events ->
                    val eventTypeTitle = eventTypeId?.let { id ->
                        _eventTypes.value.find { it.id == id }?.title
                    }
                    // The title comes from the types cached at this moment. If they have not
                    // loaded yet, or the id is unknown, it stays null even though eventTypeId is
                    // set.
                    _uiState.value = _uiState.value.copy(
                        events = events,
                        isLoading = false,
                        fromDate = fromTime,
                        toDate = toTime,
                        eventTypeId = eventTypeId,
                        eventTypeTitle = eventTypeTitle
                    )
                }
                .onFailure {
                    // The filter fields keep the last successful filter, not the one that just
                    // failed.
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        error = it.message
                    )
                }
        }
    }

    fun showFilterDialog() {
        _uiState.value = _uiState.value.copy(showFilterDialog = true)
    }

    fun hideFilterDialog() {
        _uiState.value = _uiState.value.copy(showFilterDialog = false)
    }

    fun applyFilter(fromDate: String?, toDate: String?, eventTypeId: Int?) {
        // loadEvents only launches a coroutine and returns, so the dialog closes before the
        // results arrive.
        loadEvents(fromDate, toDate, eventTypeId)
        hideFilterDialog()
    }

    fun clearFilter() {
        loadEvents(null, null, null)
    }

    fun clearError() {
        _uiState.value = _uiState.value.copy(error = null)
    }
}
