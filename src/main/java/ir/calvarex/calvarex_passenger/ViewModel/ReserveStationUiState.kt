/*
 * Lists the states of the reserve-station screen: idle, loading, full success with a center
 * coordinate and both station lists, partial success, or an error message.
 */
package ir.calvarex.calvarex_passenger.ViewModel

import ir.calvarex.calvarex_passenger.Model.AllStationItem
import ir.calvarex.calvarex_passenger.Model.CoordinateResponse
import ir.calvarex.calvarex_passenger.Model.Stations

sealed class ReserveStationUiState {
    object Idle : ReserveStationUiState()
    object Loading : ReserveStationUiState()
    data class Success(
        val center: CoordinateResponse,
        val nearbyStations: List<Stations>,
        val allStations: List<AllStationItem>,
    ) : ReserveStationUiState()

    /**
     * Here center may be null, and errors holds the messages gathered alongside whatever data
     * arrived.
     */
    data class PartialSuccess(
        val center: CoordinateResponse?,
        val nearbyStations: List<Stations>,
        val allStations: List<AllStationItem>,
        val errors: List<String>
    ) : ReserveStationUiState()

    data class Error(val message: String) : ReserveStationUiState()
}
