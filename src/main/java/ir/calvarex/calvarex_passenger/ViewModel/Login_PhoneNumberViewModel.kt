/*
 * Drives the phone-number login screen. sendOtp first sets the state to Loading. It then collects
 * the repository's result flow and maps each emitted Result to a LoginUiState, which the screen
 * observes through uiState. resetState puts the state back to Idle.
 */
package ir.calvarex.calvarex_passenger.ViewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.calvarex.calvarex_passenger.Repository.Login_PhoneNumberRepository
import ir.calvarex.calvarex_passenger.Utils.PreferenceManager
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class Login_PhoneNumberViewModel @Inject constructor(
    private val authRepo: Login_PhoneNumberRepository,
    private val preferenceManager: PreferenceManager
) : ViewModel() {

    val _uiState = MutableStateFlow<LoginUiState>(LoginUiState.Idle)
    val uiState = _uiState.asStateFlow()

    fun sendOtp(phoneNumber: String) {
        viewModelScope.launch {
            _uiState.value = LoginUiState.Loading
            // Each emission overwrites the state, so the last one wins. The collection runs in
            // viewModelScope and is cancelled when the ViewModel is cleared.
            authRepo.sendSmsOtp(phoneNumber).collect { result ->
                result.onSuccess { accountState ->
                    if (accountState == null) {
                        // A null account state means only that the code was sent, and the phone
                        // number is not saved on this branch.
                        _uiState.value = LoginUiState.SmsSent
                    } else {
                        // قبل إعلانِ النجاح، احفظْ رقمَ الهاتف.
                        preferenceManager.savePhoneNumber(phoneNumber)

                        _uiState.value = LoginUiState.AccountStateReceived(accountState)
                    }
                }

                // If the error has no localized message, a fixed fallback text is shown instead.
                result.onFailure { error ->
                    _uiState.value = LoginUiState.Error(error.localizedMessage ?: "خطا در ارسال کد")
                }
            }
        }
    }

    fun resetState() {
        _uiState.value = LoginUiState.Idle
    }
}
