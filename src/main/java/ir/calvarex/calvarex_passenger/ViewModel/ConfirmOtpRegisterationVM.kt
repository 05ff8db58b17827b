/*
 * Drives the OTP confirmation step of passenger sign-up. It checks the entered code through the
 * repository, saves the returned tokens and user info, and emits a navigation route, while a
 * countdown controls when a new code may be requested. Every operation reports progress through
 * the single uiState flow, moving from Loading to Success, to Error, or back to Idle. The
 * countdown starts when the view model is created and restarts only after a successful resend,
 * which posts the full sign-up request again. The UI must be collecting navigateTo when a route is
 * emitted, because that flow keeps no replay.
 */
package ir.calvarex.calvarex_passenger.ViewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.calvarex.calvarex_passenger.Model.OtpLoginRequest
import ir.calvarex.calvarex_passenger.Model.PassengerSignUpRequest
import ir.calvarex.calvarex_passenger.Repository.ConfirmOtpRegister
import ir.calvarex.calvarex_passenger.RetrofitAPI.ApiService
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

@HiltViewModel
class ConfirmOtpRegisterationVM@Inject constructor(
    private val prefManager: PreferenceManager,
    private val authRepo: ConfirmOtpRegister,
    private val deviceInfo: DeviceInfoProvider,
    private val api: ApiService
): ViewModel(){

    // برای مدیریت تایمر ارسال مجدد کد تایید در صفحه ثبت‌ نام
    private var countDownJob: Job? = null

    /**
     * Stays Idle until a call starts. After Success or Error it returns to Idle only through
     * resetState or a successful resend.
     */
    private val _uiState = MutableStateFlow<ValidationUiState>(ValidationUiState.Idle)
    val uiState: StateFlow<ValidationUiState> = _uiState.asStateFlow()

    /**
     * Created with no replay or buffer. Emit suspends until active collectors have taken the
     * route, and a route emitted while nothing collects is lost.
     */
    private val _navigateTo = MutableSharedFlow<String>()
    val navigateTo = _navigateTo.asSharedFlow()

    /**
     * Starts false and becomes true only when the countdown reaches zero.
     */
    private val _canResendOtp = MutableStateFlow(false)
    val canResendOtp: StateFlow<Boolean> = _canResendOtp.asStateFlow()

    /**
     * Seconds left before a resend is allowed. At one decrement per second, 120 gives a two-minute
     * wait.
     */
    private val _otpResendTimeRemaining = MutableStateFlow(120)
    val otpResendTimeRemaining: StateFlow<Int> = _otpResendTimeRemaining.asStateFlow()

    init {
        // شروع تایمر ارسال مجدد
        startResendTimer()
    }


    /**
     * این تابع بعد از اینکه کاربر کد OTP را وارد کرد،
     * اطلاعات را به Backend ارسال می‌کند تا هویت او را احراز کند،
     * اگر کد صحیح بود Backend توکن امنیتی تحویل میدهد
     * و بعد از ذخیره کردن توکن، کاربر به صفحه انتخاب مکان منتقل میشه
     */
    fun registerWithOtp(mobile: String, otp: String) {
        viewModelScope.launch {

            _uiState.value = ValidationUiState.Loading

            // The catch operator handles only exceptions thrown by the flow itself. Failures
            // delivered as a failed Result reach collect and are handled there.
            authRepo.otpLoginDuringSignUp(
                OtpLoginRequest(mobile, otp, deviceInfo.getCurrentSessionUUID() , deviceInfo.deviceType)
            )
                .catch { e ->
                    _uiState.value = ValidationUiState.Error(e.message ?: "خطا در ارتباط با سرور")
                }
                .collect { result ->
                    if (result.isSuccess) {
                        // getOrThrow cannot throw here, because isSuccess was checked just above.
                        val data = result.getOrThrow()

                        val token = data.dataToken.token
                        val refreshToken = data.dataToken.refreshToken
                        val phone = data.phoneNumber
                        val name = data.fullName
                        val passengerId = data.passengerId


                        // ذخیره توکن جدید
                        prefManager.saveTokens(
                            accessToken = token,
                            refreshToken = refreshToken,
                            loginType = "OTP"
                        )

                        // ذخیره مشخصات پایه کاربر برای استفاده‌های بعدی
                        prefManager.saveUserInfo(phoneNumber = phone, fullName = name)

                        // تغییر وضعیت به Success
                        _uiState.value = ValidationUiState.Success(data)

                        // ارسال دستور ناوبری به صفحه انتخاب مکان (MapPicker)

                        // تبدیل شدن محتوای ObjectMapPickerScreen به route واقعی
                        val navigationRoute = Screen.MapPickerScreen.createRoute(passengerId)
                        // This suspends the collecting coroutine until the route has been
                        // delivered to current collectors.
                        _navigateTo.emit(navigationRoute)
                    }
                    // For a successful Result, exceptionOrNull returns null. So this block runs
                    // only for failures and never overwrites the Success state set above.
                    result.exceptionOrNull()?.apply {
                        _uiState.value = ValidationUiState.Error(this.message?: "خطا در احراز هویت")
                    }
                }
        }
    }


    // بازگرداندن وضعیت به حالت اولیه
    fun resetState() {
        _uiState.value = ValidationUiState.Idle
    }

    /**
     * تابع برای ارسال مجدد کد تأیید
     * توضیحات: تایمر رو درست ریست می‌کنه
     */
    fun resendOtp(
        mobile: String,
        firstName: String,
        lastName: String,
        nationalCode: String,
        workShiftName: String,
        workShiftId: Int,
        organizationName: String,
        organizationId: Int
    ) {
        viewModelScope.launch {
            _uiState.value = ValidationUiState.Loading
            try {
                // تولید UUID جدید
                val currentSessionUUID = deviceInfo.generateNewSessionUUID()


                val request = PassengerSignUpRequest(
                    firstName = firstName,
                    lastName = lastName,
                    nationalCode = nationalCode,
                    mobile = mobile,
                    organizationId = organizationId,
                    organizationName = organizationName,
                    workShiftId = workShiftId,
                    workShiftName = workShiftName,
                    deviceIdentifier = currentSessionUUID,
                    deviceType = deviceInfo.deviceType
                )

                // A non-2xx response is returned rather than thrown, so it goes to the else
                // branch. Network and conversion failures throw and reach the catch below.
                val response = api.passengerSignUp(request)

                if (response.isSuccessful) {
                    // The timer restarts only on success. A failed resend leaves the running
                    // countdown and canResendOtp unchanged.
                    startResendTimer()  // فقط تایمر رو ریست کن
                    _uiState.value = ValidationUiState.Idle
                } else {
                    // string() reads the error body. When there is no body, the fixed fallback
                    // message is shown instead.
                    _uiState.value = ValidationUiState.Error(
                        response.errorBody()?.string() ?: "خطا در ارسال مجدد کد"
                    )
                }

            } catch (e: Exception) {
                _uiState.value = ValidationUiState.Error(
                    e.localizedMessage ?: "خطا در ارتباط با سرور"
                )
            }
        }
    }

    private fun startResendTimer() {
        // Cancelling first keeps only one countdown running. Without it, two loops would each
        // decrement the shared counter, and the wait would be cut in half.
        countDownJob?.cancel()

        countDownJob = viewModelScope.launch {
            _canResendOtp.value = false
            _otpResendTimeRemaining.value = 120

            // For example, starting at 120, each pass waits one second and subtracts one. After
            // 120 passes, about two minutes, the loop ends and resending is enabled.
            while (_otpResendTimeRemaining.value > 0) {
                delay(1000)
                _otpResendTimeRemaining.value--
            }

            _canResendOtp.value = true
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Stops any running countdown when the view model is discarded.
        countDownJob?.cancel()
    }
}
