/*
 * Decides where the splash screen sends the user by refreshing the stored tokens with the server.
 * Construction starts one attempt, and retryGenerateJwt starts another in viewModelScope. An
 * attempt clears navTarget, raises isLoading, reads the stored tokens, calls the token endpoint,
 * saves the new pair and then publishes a target. isLoading drops in finally whatever the outcome,
 * so the UI can watch both flows and treat a null target as still deciding.
 */
package ir.calvarex.calvarex_passenger.ViewModel

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ir.calvarex.calvarex_passenger.Model.GenerateJwtRequest
import ir.calvarex.calvarex_passenger.RetrofitAPI.ApiService
import ir.calvarex.calvarex_passenger.Utils.DeviceInfoProvider
import ir.calvarex.calvarex_passenger.Utils.PreferenceManager
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class SplashViewModel @Inject constructor(
    private val prefManager: PreferenceManager,
    private val apiService: ApiService,
    private val deviceInfo: DeviceInfoProvider
) : ViewModel() {
    /**
     * Null means no decision yet; each attempt resets it to null before doing any work.
     */
    private val _navTarget = MutableStateFlow<SplashNavTarget?>(null)
    val navTarget: StateFlow<SplashNavTarget?> = _navTarget
    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading

    init {
        retryGenerateJwt()
    }

    fun retryGenerateJwt() {
        viewModelScope.launch {
            attemptGenerateJwt()
        }
    }

    private suspend fun attemptGenerateJwt() {
        _navTarget.value = null
        _isLoading.value = true
        try {
            // Missing tokens become empty strings, so one emptiness check covers both null and
            // empty.
            val accessToken = prefManager.getAccessTokenBlocking().orEmpty()
            val refreshToken = prefManager.getRefreshTokenBlocking().orEmpty()

            if (accessToken.isNotEmpty() && refreshToken.isNotEmpty()) {
                val request = GenerateJwtRequest(
                    accessToken,
                    refreshToken,
                    deviceInfo.generateFreshUUID()
                )
                val response = apiService.generateNewJwtToken(request)

                // The stored login type is read back and saved unchanged with the new token pair.
                prefManager.saveTokens(
                    response.authenticationResponse.token,
                    response.authenticationResponse.refreshToken,
                    prefManager.getLoginTypeBlocking().orEmpty()
                )
                // A failure to store this flag does not block navigation
                try {
                    prefManager.saveRedirectToCompleteProfile(response.redirectToCompeleteProfile)
                } catch (e: Exception) {
                }

                // The profile redirect wins, so a response with the redirect flag and accountState
                // 1 still goes to CompleteProfile. Any accountState other than 1 falls back to
                // Login.
                _navTarget.value = when {
                    response.redirectToCompeleteProfile ->
                        SplashNavTarget.CompleteProfile

                    response.accountState == 1 ->
                        SplashNavTarget.Home

                    else ->
                        SplashNavTarget.Login
                }
            } else {
                _navTarget.value = SplashNavTarget.Login
            }
        } catch (e: Exception) {
            // Any exception, such as a failed request or token save, sends the user to Login.
            _navTarget.value = SplashNavTarget.Login
        } finally {
            _isLoading.value = false
        }
    }
}
