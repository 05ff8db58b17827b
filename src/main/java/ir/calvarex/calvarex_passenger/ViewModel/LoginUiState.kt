/*
 * Login screen states: idle, loading, SMS sent, received integer account state, or error message.
 */
package ir.calvarex.calvarex_passenger.ViewModel

sealed class LoginUiState {
    object Idle : LoginUiState()
    object Loading : LoginUiState()
    object SmsSent : LoginUiState()
    data class AccountStateReceived(val accountState: Int) : LoginUiState()
    data class Error(val error: String) : LoginUiState()
}
