package ir.calvarex.calvarex_passenger.ViewModel

import ir.calvarex.calvarex_passenger.Model.OtpLoginResponse

/**
 * State of one OTP validation request: idle, in flight, a response, or an error message.
 */
sealed class ValidationUiState2 {
    object Idle : ValidationUiState2()
    object Loading : ValidationUiState2()
    data class Success(val data: OtpLoginResponse) : ValidationUiState2()
    data class Error(val message: String) : ValidationUiState2()
}
