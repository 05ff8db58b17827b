/*
 * Models a service-detail screen state: Idle, Loading, Success holding the ServiceDetail, or Error
 * holding a message.
 */
package ir.calvarex.calvarex_passenger.ViewModel

import ir.calvarex.calvarex_passenger.Model.ServiceDetail

sealed class ServiceDetailUiState {
    object Idle : ServiceDetailUiState()
    object Loading : ServiceDetailUiState()
    data class Success(val detail: ServiceDetail) : ServiceDetailUiState()
    data class Error(val message: String) : ServiceDetailUiState()
}
