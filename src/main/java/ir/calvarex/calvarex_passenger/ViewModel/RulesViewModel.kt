/*
 * Loads the passenger sign-up rules from ApiService and exposes them, with loading and error
 * flags, as StateFlows. Construction starts the first fetch, and fetchRules can be called again to
 * retry.
 */
package ir.calvarex.calvarex_passenger.ViewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.calvarex.calvarex_passenger.RetrofitAPI.ApiService
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@HiltViewModel
class RulesViewModel @Inject constructor(
    private val api: ApiService
) : ViewModel() {

    /**
     * Stays null until a successful response and is never cleared on retry, so rules from an
     * earlier load remain after a later failure.
     */
    private val _htmlState = MutableStateFlow<String?>(null)
    val htmlState: StateFlow<String?> = _htmlState

    private val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error

    init {
        fetchRules()
    }

    fun fetchRules() {
        viewModelScope.launch {
            _loading.value = true
            // Clearing the old error first means a retry does not keep showing the previous
            // failure.
            _error.value = null

            withContext(Dispatchers.IO) {
                try {
                    // An IOException gets a fixed connectivity message. Any other exception uses
                    // its localized message, or a generic text when that message is null or blank.
                    val response = api.getPassengerSignUpRules()

                    // مدیریت پاسخ ناموفق سرور
                    if (response.isSuccessful) {
                        _htmlState.value = response.body()
                    } else {
                        _error.value = "خطا در دریافت قوانین: ${response.code()}"
                    }

                } catch (e: IOException) {
                    // مدیریت IOException
                    _error.value = "لطفاً اینترنت خود را متصل کنید"

                } catch (e: Exception) {
                    // مدیریت سایر خطاها
                    _error.value = e.localizedMessage?.takeIf { it.isNotBlank() }
                        ?: "خطا در ارتباط با سرور"

                } finally {
                    // Runs after a success, an error status or an exception, so loading is reset
                    // to false in each case.
                    _loading.value = false
                }
            }
        }
    }
}
