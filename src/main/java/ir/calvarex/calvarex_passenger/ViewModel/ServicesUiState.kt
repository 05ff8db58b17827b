/*
 * Three states of the service list screen: loading, a loaded list of items, or an error message.
 */
package ir.calvarex.calvarex_passenger.ViewModel

import ir.calvarex.calvarex_passenger.Model.ServiceItem

sealed class ServicesUiState {
    object Loading : ServicesUiState()
    data class Success(val services: List<ServiceItem>) : ServicesUiState()
    data class Error(val message: String) : ServicesUiState()
}
