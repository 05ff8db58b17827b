/*
 * Drives the OTP login screen: it sends the entered code with the device's session identifier and
 * type, stores tokens and user details on success, and reports progress through a single UI state
 * flow. A login or resend request is ignored while another request holds the Loading state. A
 * 120-second countdown starts when the ViewModel is created and restarts after each successful
 * resend. When the countdown reaches zero, the resend flag opens. Callers should invoke resetState
 * after handling a result so that Idle is restored and remembered request keys are cleared.
 */
package ir.calvarex.calvarex_passenger.ViewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.calvarex.calvarex_passenger.Model.OtpLoginRequest
import ir.calvarex.calvarex_passenger.Repository.ConfirmOtpLogin
import ir.calvarex.calvarex_passenger.Repository.Login_PhoneNumberRepository
import ir.calvarex.calvarex_passenger.Utils.DeviceInfoProvider
import ir.calvarex.calvarex_passenger.Utils.PreferenceManager
import ir.calvarex.calvarex_passenger.ui.Screen
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

/**
 * The constructor receives four collaborators. Two repositories perform the network calls, the
 * preference manager persists the login result, and the device provider supplies the session UUID
 * and device type.
 */
@HiltViewModel
class ConfirmOtpLoginViewModel @Inject constructor(
    private val repo: Login_PhoneNumberRepository,
    private val otpLoginRepo: ConfirmOtpLogin,
    private val prefManager: PreferenceManager,
    private val deviceInfo: DeviceInfoProvider
) : ViewModel() {

    /**
     * Login and resend share this flow, so a Loading set by either one blocks the other until it
     * finishes.
     */
    private val _uiState = MutableStateFlow<ValidationUiState>(ValidationUiState.Idle)
    val uiState: StateFlow<ValidationUiState> = _uiState.asStateFlow()

    private val _navigateTo = MutableSharedFlow<Screen>()
    val navigateTo: SharedFlow<Screen> = _navigateTo.asSharedFlow()

    // وضعیت OTP
    private val _smsOtpCode = MutableStateFlow("")
    val smsOtpCode: StateFlow<String> = _smsOtpCode.asStateFlow()


    // وضعیت تایمر و ارسال مجدد OTP
    private val _canResendOtp = MutableStateFlow(false)
    val canResendOtp: StateFlow<Boolean> = _canResendOtp.asStateFlow()

    /**
     * Counts whole seconds left before resending is allowed and starts at 120.
     */
    private val _otpResendTimeRemaining = MutableStateFlow(120)
    val otpResendTimeRemaining: StateFlow<Int> = _otpResendTimeRemaining.asStateFlow()


    private var countDownJob: Job? = null
    /**
     * Kept only so a newer login or onCleared can cancel the running collection.
     */
    private var loginJob: Job? = null

    // برای جلوگیری از درخواست‌های تکراری
    private val loginRequests = mutableSetOf<String>()

    /**
     * The countdown begins immediately because the first code is assumed to have been sent before
     * this screen opened.
     */
    init {
        startResendTimer()
    }

    /**
     * Requests are keyed by number and code. For example, mobile 0912 with code 1234 gives the key
     * "0912-1234", and the same pair is dropped while its request is in flight.
     */
    fun loginWithOtp(mobile: String, otp: String) {
        // ایجاد یک شناسه یکتا برای این درخواست
        val requestId = "$mobile-$otp"

        // بررسی تکراری بودن درخواست
        if (loginRequests.contains(requestId) || _uiState.value is ValidationUiState.Loading) {
            return
        }

        // ثبت این درخواست
        loginRequests.add(requestId)

        // لغو درخواست قبلی در صورت وجود
        loginJob?.cancel()

        // شروع درخواست جدید
        loginJob = viewModelScope.launch {
            // The finally block removes the key even on failure or cancellation, so the same code
            // can be retried afterwards.
            try {
                _uiState.value = ValidationUiState.Loading

                // The catch operator only handles exceptions thrown upstream of it, while a Result
                // failure emitted by the flow is handled in onFailure below.
                otpLoginRepo.otpLogin(
                    OtpLoginRequest(
                        mobile = mobile,
                        otp = otp,
                        deviceIdentifier = deviceInfo.getCurrentSessionUUID(),
                        deviceType = deviceInfo.deviceType
                    )
                )
                    .catch { e ->
                        _uiState.value = ValidationUiState.Error(
                            e.message ?: "خطا در ارتباط با سرور"
                        )
                    }
                    .collect { result ->
                        result.onSuccess { response ->
                            prefManager.saveTokens(
                                response.dataToken.token,
                                response.dataToken.refreshToken,
                                "OTP"
                            )
                            // Both tokens are saved before the user info and location permission,
                            // and Success is published only after all three writes.
                            prefManager.saveUserInfo(response.phoneNumber, response.fullName)
                            prefManager.saveHasAccessToSendLocation(response.hasAccessToSendLocation)

                            _uiState.value = ValidationUiState.Success(response)
                        }

                        result.onFailure { error ->
                            _uiState.value = ValidationUiState.Error(
                                error.message ?: "خطا در ورود"
                            )
                        }
                    }
            } finally {
                // حذف شناسه درخواست از مجموعه
                loginRequests.remove(requestId)
            }
        }
    }

    /**
     * The Loading check runs inside the coroutine, and the launch happens on the main-thread
     * scope.
     */
    fun resendOtp(mobile: String) {

        viewModelScope.launch {
            if (_uiState.value is ValidationUiState.Loading) return@launch
            _uiState.value = ValidationUiState.Loading

           repo.sendSmsOtp(mobile)
                .catch { e ->
                    _uiState.value = ValidationUiState.Error(
                        e.localizedMessage ?: "خطا در ارسال مجدد کد"
                    )
                }
                .collect { result ->
                    result.onSuccess {
                        // A successful resend restarts the countdown at 120 and closes the resend
                        // flag again.
                        startResendTimer()
                        _uiState.value = ValidationUiState.Idle
                    }
                    result.onFailure { error ->
                        _uiState.value = ValidationUiState.Error(
                            error.localizedMessage ?: "خطا در ارسال مجدد"
                        )
                    }
                }
        }
    }


    /**
     * Any running countdown is cancelled first, so two loops never decrement the same counter.
     */
    private fun startResendTimer() {
        countDownJob?.cancel()

        // ریست کردن متغیرهای وضعیت
        _canResendOtp.value = false
        _otpResendTimeRemaining.value = 120

        countDownJob = viewModelScope.launch {
            // شروع تایمر
            if (_otpResendTimeRemaining.value <= 0) {
                _canResendOtp.value = true
                return@launch
            }

            while (true) {
                // Each tick lowers the value by one. Starting from 120, the flag opens after about
                // 120 seconds, when the value reaches 0.
                delay(1000) // وقفه ۱ ثانیه
                _otpResendTimeRemaining.value--

                if (_otpResendTimeRemaining.value <= 0) {
                    _canResendOtp.value = true
                    break
                }
            }
        }
    }
    /**
     * Clearing the keys lets a previously used number and code pair be submitted again.
     */
    fun resetState() {
        _uiState.value = ValidationUiState.Idle
        // پاک کردن شناسه‌های درخواست
        loginRequests.clear()
    }

    /**
     * Cancelling both jobs stops the countdown and any pending login collection once the ViewModel
     * is destroyed.
     */
    override fun onCleared() {
        countDownJob?.cancel()
        loginJob?.cancel()
        loginRequests.clear()
        super.onCleared()
    }
}
