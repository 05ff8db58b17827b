/*
 * Signs the passenger out through the API and exposes progress and error text as state flows. A
 * successful response clears the stored tokens and then runs the caller's callback. An
 * unsuccessful response or a thrown exception leaves the tokens in place and sets an error message
 * instead.
 */
package ir.calvarex.calvarex_passenger.ViewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import ir.calvarex.calvarex_passenger.RetrofitAPI.ApiService
import ir.calvarex.calvarex_passenger.Utils.PreferenceManager

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class SignOutVM @Inject constructor(
    private val api: ApiService,
    private val prefManager: PreferenceManager
) : ViewModel() {

    private val _isSigningOut = MutableStateFlow(false)
    val isSigningOut: StateFlow<Boolean> = _isSigningOut

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error

    fun signOut(onSuccess: () -> Unit) {
        viewModelScope.launch {
            _isSigningOut.value = true
            _error.value = null
            try {
                val response = api.signOut()
                if (response.isSuccessful) {
                    prefManager.clearTokens()
                    // Runs while isSigningOut is still true, because the flag only drops in the
                    // finally block.
                    onSuccess()
                } else {
                    // Uses the server's error body text when present, otherwise a fixed fallback
                    // message.
                    _error.value = response.errorBody()?.string() ?: "خطا در خروج"
                }
            } catch (e: Exception) {
                _error.value = e.localizedMessage ?: "خطا در ارتباط با سرور"
            } finally {
                // Resets the progress flag whether the call succeeded, failed or threw.
                _isSigningOut.value = false
            }
        }
    }
}
