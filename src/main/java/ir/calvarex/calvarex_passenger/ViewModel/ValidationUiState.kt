/*
 * Models the four states of an OTP login screen: idle, loading, a successful login answer carrying
 * OtpLoginResponse, or an error message.
 */
package ir.calvarex.calvarex_passenger.ViewModel

import ir.calvarex.calvarex_passenger.Model.OtpLoginResponse

sealed class ValidationUiState {
    object Idle : ValidationUiState()
    object Loading : ValidationUiState()
    data class Success(val data: OtpLoginResponse) : ValidationUiState()
    data class Error(val message: String) : ValidationUiState()
}
