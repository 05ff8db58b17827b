/*
 * Holds the passenger sign-up form, validates it, and sends it through SignUpRepository. The text
 * inputs live in MutableStateFlow fields that the setters write, and each field's message lives in
 * a Compose State that is null when there is no error. submitFirstStep, which attemptToRegister
 * also calls, clears all messages and checks every field. Only when all fields pass does it build
 * a PassengerSignUpRequest and collect the repository flow, passing each result on through
 * signUpResult. The validate functions recheck one field without touching the others, and
 * resetRegisterState returns the form to empty.
 */
package ir.calvarex.calvarex_passenger.ViewModel

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.calvarex.calvarex_passenger.Model.PassengerSignUpRequest
import ir.calvarex.calvarex_passenger.Model.SignUpResponse
import ir.calvarex.calvarex_passenger.Repository.SignUpRepository
import ir.calvarex.calvarex_passenger.RetrofitAPI.ApiService
import ir.calvarex.calvarex_passenger.Utils.DeviceInfoProvider
import ir.calvarex.calvarex_passenger.Utils.PreferenceManager
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

@HiltViewModel
class RegistrationViewModels @Inject constructor(
    private val api: ApiService,
    private val authRepo : SignUpRepository,
    private val deviceInfo: DeviceInfoProvider,
    private val prefManager : PreferenceManager
) : ViewModel() {



    // states form data
    val firstName = MutableStateFlow("")
    val lastName = MutableStateFlow("")
    val nationalCode = MutableStateFlow("")
    val phoneNumber = MutableStateFlow("")
    /**
     * organId and shiftId stay null until a choice is made. Validation tests these ids, not the
     * names, so a typed name with no id still fails.
     */
    val organId = MutableStateFlow<Int?>(null)
    val organName = MutableStateFlow("")
    val shiftId = MutableStateFlow<Int?>(null)
    val shiftName = MutableStateFlow("")

    // state for validation error
    private val _firstNameError = mutableStateOf<String?>(null)
    val firstNameError: State<String?> = _firstNameError

    private val _lastNameError = mutableStateOf<String?>(null)
    val lastNameError: State<String?> = _lastNameError

    private val _nationalCodeError = mutableStateOf<String?>(null)
    val nationalCodeError: State<String?> = _nationalCodeError

    private val _phoneError = mutableStateOf<String?>(null)
    val phoneError: State<String?> = _phoneError

    private val _organNameError = mutableStateOf<String?>(null)
    val organNameError: State<String?> = _organNameError

    private val _organIdError = mutableStateOf<String?>(null)
    val organIdError: State<String?> = _organIdError

    private val _shiftNameError = mutableStateOf<String?>(null)
    val shiftNameError: State<String?> = _shiftNameError

    private val _shiftIdError = mutableStateOf<String?>(null)
    val shiftIdError: State<String?> = _shiftIdError

    private val _error = mutableStateOf<String?>(null)
    val error: State<String?> = _error

    // state for registration result
    private val _signUpResult = MutableSharedFlow<Result<SignUpResponse>>()
    /**
     * MutableSharedFlow() is created with no replay and no buffer, so a result emitted while
     * nothing collects signUpResult is dropped. The screen must already be collecting when the
     * form is submitted.
     */
    val signUpResult: SharedFlow<Result<SignUpResponse>> = _signUpResult.asSharedFlow()

    // state for loading indicator

    val isLoading = mutableStateOf(false)

    // redirect state
    val redirectToMainPanel = mutableStateOf<Boolean?>(null)

    /**
     * Sets all nine message holders back to null, organIdError and shiftIdError among them, though
     * no check in this class fills those two.
     */
    fun clearErrors() {
        _firstNameError.value = null
        _lastNameError.value = null
        _nationalCodeError.value = null
        _phoneError.value = null
        _organNameError.value = null
        _organIdError.value = null
        _shiftNameError.value = null
        _shiftIdError.value = null
        _error.value = null
    }

    fun submitFirstStep(){


        // Clearing first removes the old message from any field fixed since the last submit. Every
        // check below then runs, so all invalid fields are flagged in one pass rather than
        // stopping at the first.
        clearErrors()
        // اعتبارسنجی فیلدها

        var isValid = true

        if (firstName.value.isBlank()) {
            _firstNameError.value = "لطفا نام خود را وارد کنید"
            isValid = false
        }

        if (lastName.value.isBlank()) {
            _lastNameError.value = "لطفا نام خانوادگی خود را وارد کنید"
            isValid = false
        }

        if (nationalCode.value.isBlank()) {
            _nationalCodeError.value = "لطفا کد ملی خود را وارد کنید"
            isValid = false
        } else if (nationalCode.value.length != 10) {
            _nationalCodeError.value = "کد ملی را بصورت صحیح و 10 رقمی وارد کنید"
            isValid = false
        }

        if (phoneNumber.value.isBlank()) {
            _phoneError.value = "لطفا شماره موبایل خود را وارد کنید"
            isValid = false
        } else if (phoneNumber.value.length != 11) {
            _phoneError.value = "شماره موبایل را بصورت صحیح و 11 رقمی وارد کنید"
            isValid = false
        }

        // بررسی انتخاب سازمان
        if (organId.value == null) {
            _organNameError.value = "لطفا نام سازمان خود را انتخاب کنید"
            isValid = false
        }

        if (shiftId.value == null) {
            _shiftNameError.value = "لطفا شیفت خود را انتخاب کنید"
            isValid = false
        }

        // اگر خطایی وجود داشت، متوقف شویم
        if (!isValid) return

        // در این مرحله تمام موارد انتخاب شده و مقادیر Non-null هستند
        val selectedOrganId = organId.value
        // Copying the ids into locals lets the null checks below smart-cast them to Int for the
        // request. The blank checks repeat tests that already passed above, so they are true at
        // this point.
        val selectedShiftId = shiftId.value

        // ساخت شیء درخواست با مقادیر معتبر
        if (
            firstName.value.isNotBlank() &&
            lastName.value.isNotBlank() &&
            nationalCode.value.isNotBlank() &&
            phoneNumber.value.isNotBlank() &&
            selectedOrganId != null &&
            selectedShiftId != null
        ) {
            val request = PassengerSignUpRequest(
                firstName = firstName.value,
                lastName = lastName.value,
                nationalCode = nationalCode.value,
                mobile = phoneNumber.value,
                organizationId = selectedOrganId,
                organizationName = organName.value,
                workShiftId = selectedShiftId,
                workShiftName = shiftName.value,
                deviceIdentifier = deviceInfo.generateNewSessionUUID(),
                deviceType = deviceInfo.deviceType
            )


                viewModelScope.launch {
                        isLoading.value = true
                        // isLoading goes back to false on each emitted result, not when the flow
                        // completes. Both the collection and the emit run in viewModelScope and
                        // end with the ViewModel.
                        authRepo.passengerSignUp(request).collect { result ->
                            isLoading.value = false
                            _signUpResult.emit(result)
                        }

                }

        }
    }

    // The form's setters. Clearing the organization or shift name also drops its id, so the
    // cleared choice no longer counts as made.
    fun setFirstName(value: String) { firstName.value = value }
    fun setLastName(value: String) { lastName.value = value }
    fun setNationalCode(value: String) { nationalCode.value = value }
    fun setPhoneNumber(value: String) { phoneNumber.value = value }

    /**
     * organId is not set here and must be written directly. An empty name clears it, so
     * validateOrgans and submitFirstStep then report the organization as missing.
     */
    fun setOrgans(name: String) {
        organName.value = name
        if (name.isEmpty()) organId.value = null
    }

    fun setShifts(name: String) {
        shiftName.value = name
        if (name.isEmpty()) shiftId.value = null
    }

    // Each validator runs the same check as submitFirstStep for its own field only.
    fun validateFirstName() {
        // Unlike submitFirstStep, these functions never call clearErrors, so the other fields keep
        // their messages.
        _firstNameError.value = if (firstName.value.isBlank()) "لطفا نام خود را وارد کنید" else null
    }

    fun validateLastName() {
        _lastNameError.value = if (lastName.value.isBlank()) "لطفا نام خانوادگی خود را وارد کنید" else null
    }

    fun validateNationalCode() {
        _nationalCodeError.value = when {
            nationalCode.value.isBlank() -> "لطفا کد ملی خود را وارد کنید"
            nationalCode.value.length != 10 -> "کد ملی را بصورت صحیح و 10 رقمی وارد کنید"
            else -> null
        }
    }

    fun validatePhone() {
        _phoneError.value = when {
            phoneNumber.value.isBlank() -> "لطفا شماره موبایل خود را وارد کنید"
            phoneNumber.value.length != 11 -> "شماره موبایل را بصورت صحیح و 11 رقمی وارد کنید"
            else -> null
        }
    }

    /**
     * The organization and shift messages go into organNameError and shiftNameError, keyed on
     * whether the id is null.
     */
    fun validateOrgans() {
        _organNameError.value = if (organId.value == null) "لطفا نام سازمان خود را انتخاب کنید" else null
    }

    fun validateShifts() {
        _shiftNameError.value = if (shiftId.value == null) "لطفا شیفت خود را انتخاب کنید" else null
    }

    /**
     * Clears only the national code message and does not recheck the field.
     */
    fun resetNationalCodeError() {
        _nationalCodeError.value = null
    }

    /** Validates the whole form and, when it passes, sends the sign-up. */
    fun attemptToRegister() = submitFirstStep()

    /** Empties the form and its messages, as when leaving the screen. */
    fun resetRegisterState() {
        // setOrgans("") and setShifts("") are used instead of plain assignments so the ids are
        // cleared as well. isLoading and signUpResult are left as they are.
        firstName.value = ""
        lastName.value = ""
        nationalCode.value = ""
        phoneNumber.value = ""
        setOrgans("")
        setShifts("")
        clearErrors()
    }
}
