/*
 * States the location view model publishes: Loading until a result, Error with a message, Success
 * with location data.
 */
package ir.calvarex.calvarex_passenger.ViewModel

import ir.calvarex.calvarex_passenger.Model.VehicleLocationLogViewModel

sealed class LastLocationUiState {
    object Loading : LastLocationUiState()
    data class Error(val message: String) : LastLocationUiState()
    data class Success(val data: VehicleLocationLogViewModel) : LastLocationUiState()
}
