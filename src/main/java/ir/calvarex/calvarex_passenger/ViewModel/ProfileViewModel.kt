/*
 * Holds the passenger profile form as Compose state and keeps it in step with the server. Each
 * field starts from a SavedStateHandle key or a default; this class only reads those keys and
 * never writes them back. On creation fetchProfile and fetchUserProfile both call getMyProfile.
 * fetchProfile fills any still-blank fields through initializeProfile and then lets stored
 * preference coordinates win, while fetchUserProfile only keeps the raw response in profileState.
 * updateProfileInfo validates the state fields, builds an UpdateProfileRequest from its own
 * arguments, sends it through the repository and reports the result via uiState and updateSuccess.
 * saveLocation writes a picked position to preferences and reports it via locationSaveState.
 */
package ir.calvarex.calvarex_passenger.ViewModel

import android.util.Log
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.calvarex.calvarex_passenger.Model.ProfileData
import ir.calvarex.calvarex_passenger.Model.ProfileResponse
import ir.calvarex.calvarex_passenger.Model.UpdateProfileRequest
import ir.calvarex.calvarex_passenger.Repository.ProfileRepository
import ir.calvarex.calvarex_passenger.RetrofitAPI.ApiService
import ir.calvarex.calvarex_passenger.Utils.PreferenceManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject
import retrofit2.HttpException

@HiltViewModel
class ProfileViewModel @Inject constructor(
    private val apiService        : ApiService,
    private val preferenceManager : PreferenceManager,
    private val repository        : ProfileRepository,
    private val savedStateHandle  : SavedStateHandle
) : ViewModel() {

    // ── فیلدهای ورودی پروفایل ────────────────────────────────
    val firstName            = mutableStateOf(savedStateHandle.get<String>("firstName") ?: "")
    val lastName             = mutableStateOf(savedStateHandle.get<String>("lastName") ?: "")
    val nationalCode         = mutableStateOf(savedStateHandle.get<String>("nationalCode") ?: "")
    val mobile               = mutableStateOf(savedStateHandle.get<String>("mobile") ?: "")
    val address              = mutableStateOf(savedStateHandle.get<String>("address") ?: "")
    val addressCity          = mutableStateOf(savedStateHandle.get<String>("address_City") ?: "")
    val addressState         = mutableStateOf(savedStateHandle.get<String>("address_Province") ?: "")
    val personnelCode        = mutableStateOf(savedStateHandle.get<String>("personnelCode") ?: "")
    val postalCode           = mutableStateOf(savedStateHandle.get<String>("postalCode") ?: "")

    /**
     * Zero means nothing has been picked: validateRequiredFields and isProfileValid reject 0, and
     * initializeProfile replaces 0 with the server value.
     */
    val organizationId = mutableStateOf(savedStateHandle.get<Int>("organizationId") ?: 0)
    val workShiftId    = mutableStateOf(savedStateHandle.get<Int>("workShiftId") ?: 0)

    /**
     * The default 1 also acts as the "unset" marker, so initializeProfile replaces a value of 1
     * with the server's value but keeps any other value.
     */
    val disabilityStatus = mutableStateOf(savedStateHandle.get<Int>("disabilityStatus") ?: 1)
    /**
     * Unlike the other fields, this is not guarded by a blank check: initializeProfile overwrites
     * it whenever the server sends a non-null gender.
     */
    val genderStatus     = mutableStateOf(savedStateHandle.get<Boolean>("genderStatus") ?: true)

    val departmentName    = mutableStateOf(savedStateHandle.get<String>("departmentName") ?: "")
    val subDepartmentName = mutableStateOf(savedStateHandle.get<String>("subDepartmentName") ?: "")

    val selectedGroupIds = mutableStateOf<Set<Int>>(savedStateHandle.get<Set<Int>>("selectedGroupIds") ?: emptySet())

    /**
     * With no saved key, the coordinate is read from preferences while the view model is being
     * constructed; 0.0 is treated as "no location" by validation and by initializeProfile.
     */
    val addressLatitude = mutableStateOf<Double>(
        savedStateHandle.get<Double>("addressLatitude") ?: preferenceManager.getLatitudeBlocking()
    )
    val addressLongitude = mutableStateOf<Double>(
        savedStateHandle.get<Double>("addressLongitude") ?: preferenceManager.getLongitudeBlocking()
    )

    // state برای تاریخ تولد شمسی
    val shamsiBirthDate = mutableStateOf(savedStateHandle.get<String>("shamsiBirthDate") ?: "")

    /**
     * These initial values are overwritten with the server data on every successful fetchProfile,
     * whatever the user has typed, so they can be compared with the edited fields.
     */
    val initialAddressState     = mutableStateOf("")
    val initialAddressCity      = mutableStateOf("")
    val initialAddress          = mutableStateOf("")
    val initialPersonalCode     = mutableStateOf("")
    val initialDepartment       = mutableStateOf("")
    val initialSubDepartment    = mutableStateOf("")

    // ====== نام باشگاه / شعبه سازمان ======
    val organizationBranchName          = mutableStateOf(savedStateHandle.get<String>("organizationBranchName") ?: "")
    /**
     * Set unconditionally in initializeProfile, like the other initial values, while
     * organizationBranchName keeps any restored value.
     */
    val initialOrganizationBranchName   = mutableStateOf("")

    /**
     * fetchProfile moves this through Loading, Success or Error; updateProfileInfo moves it
     * through UpdateError, Updating, Updated or PhoneChanged.
     */
    private val _uiState       = MutableStateFlow<ProfileUiState>(ProfileUiState.Loading)
    val uiState                = _uiState.asStateFlow()

    /**
     * A plain MutableSharedFlow has no replay, so a result emitted while nobody collects is lost.
     * It carries true when the phone number changed and false otherwise.
     */
    private val _updateSuccess = MutableSharedFlow<Boolean>()
    val updateSuccess          = _updateSuccess.asSharedFlow()

    /**
     * Written only by fetchUserProfile, so null means either not loaded yet or the last request
     * failed.
     */
    private val _profileState = MutableStateFlow<ProfileResponse?>(null)
    val profileState: StateFlow<ProfileResponse?> = _profileState.asStateFlow()

    /**
     * Both fetchUserProfile and updateProfileInfo drive this flag, so whichever finishes first
     * clears it even if the other is still running.
     */
    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    /**
     * Replaced on each successful fetchProfile; the passengerId sent with an update is read from
     * here.
     */
    var currentProfile: ProfileResponse? = null
    /**
     * Holds 0 when the server returns no passenger id.
     */
    private var passengerId: Int? = null

    /**
     * The two fetches run as separate coroutines, so their completion order is not fixed.
     */
    init {
        fetchProfile()
        fetchUserProfile()
    }

    // ==================== Lokation Sharing ========================
    // حالت مخصوص UI مربوط به ذخیره موقعیت
    val _locationSaveState = MutableStateFlow<UiState>(UiState.Idle)
    val locationSaveState = _locationSaveState.asStateFlow()

    sealed class UiState {
        object Idle : UiState()
        object Saving : UiState()
        object Success : UiState()
        data class Error(val message: String) : UiState()
    }

    /**
     * از داده‌های پروفایل کاربر، اطلاعات مختلف را در متغیرهای UI و initial می‌نشاند
     */
    fun initializeProfile(data: ProfileData) {
        // نام و اطلاعات شخصی
        if (firstName.value.isEmpty()) firstName.value = data.firstName ?: ""
        // Each field is filled only while it still holds its default, so restored or typed values
        // survive a refetch. For example, if lastName already holds "A" and the server sends "B",
        // it stays "A".
        if (lastName.value.isEmpty()) lastName.value = data.lastName ?: ""
        if (nationalCode.value.isEmpty()) nationalCode.value = data.nationalCode ?: ""
        if (mobile.value.isEmpty()) mobile.value = data.mobile ?: ""

        // آدرس
        if (address.value.isEmpty()) address.value = data.address ?: ""
        if (addressCity.value.isEmpty()) addressCity.value = data.addressCity ?: ""
        if (addressState.value.isEmpty()) addressState.value = data.addressProvince ?: ""

        // کد پرسنلی و پستی
        if (personnelCode.value.isEmpty()) personnelCode.value = data.personnelCode ?: ""
        if (postalCode.value.isEmpty()) postalCode.value = data.postalCode ?: ""

        // شناسه‌ها
        if (organizationId.value == 0) organizationId.value = data.organizationId ?: 0
        if (workShiftId.value == 0) workShiftId.value = data.workShiftId ?: 0

        // وضعیت‌ها
        if (disabilityStatus.value == 1) disabilityStatus.value = data.disablityStatus ?: 1
        data.gender?.let { genderStatus.value = it }

        // اطلاعات شغلی
        if (departmentName.value.isEmpty()) departmentName.value = data.departmentName ?: ""
        if (subDepartmentName.value.isEmpty()) subDepartmentName.value = data.subDepartmentName ?: ""

        // تاریخ تولد
        if (shamsiBirthDate.value.isEmpty()) {
            shamsiBirthDate.value = data.shamsiBirthDate ?: ""
        }

        // مقداردهی Initialهای مقایسه
        initialAddressState.value  = data.addressProvince ?: ""
        initialAddressCity.value   = data.addressCity ?: ""
        initialAddress.value       = data.address ?: ""
        initialPersonalCode.value  = data.personnelCode ?: ""
        initialDepartment.value    = data.departmentName ?: ""
        initialSubDepartment.value = data.subDepartmentName ?: ""

        // نام شعبه/باشگاه سازمان
        // اگر قبلاً از savedStateHandle مقداردهی شده، همون رو نگه می‌داریم
        if (organizationBranchName.value.isEmpty()) {
            organizationBranchName.value = data.organizationBranchName ?: ""
        }
        initialOrganizationBranchName.value = data.organizationBranchName ?: ""

        // مقداردهی latitude/longitude اولیه
        if (addressLatitude.value == 0.0) {
            addressLatitude.value = data.addressLatitude ?: preferenceManager.getLatitudeBlocking()
        }
        if (addressLongitude.value == 0.0) {
            addressLongitude.value = data.addressLongitude ?: preferenceManager.getLongitudeBlocking()
        }
    }

    /**
     * گرفتن پروفایل جاری کاربر از سرور
     */
    fun fetchUserProfile() {
        // Any exception from getMyProfile clears profileState to null, and the finally block
        // clears the loading flag on both paths.
        viewModelScope.launch {
            _isLoading.value = true
            try {
                val response = apiService.getMyProfile()
                _profileState.value = response
            } catch (e: Exception) {
                _profileState.value = null
            } finally {
                _isLoading.value = false
            }
        }
    }

    /**
     * ذخیره موقعیت انتخابی کاربر (مثلاً از مپ)
     */
    fun saveLocation(lat: Double, lon: Double) {
        // Any exception from the preference write becomes an Error state whose text includes the
        // exception message.
        viewModelScope.launch {
            _locationSaveState.value = UiState.Saving
            try {
                Log.d("MapDebug", "Saving to PreferenceManager: Lat=$lat, Lon=$lon")
                preferenceManager.saveLocation(lat, lon)
                _locationSaveState.value = UiState.Success
            } catch (e: Exception) {
                _locationSaveState.value = UiState.Error("خطا در ذخیره موقعیت: ${e.message}")
                Log.e("MapDebug", "Error saving location: ${e.message}")
            }
        }
    }

    /**
     * StateFlow skips a value equal to the current one, so returning to Idle lets a later Success
     * be observed again.
     */
    fun resetState() {
        _locationSaveState.value = UiState.Idle
    }

    // ===== بررسی فیلدهای ضروری =====
    private fun validateRequiredFields(): String? {
        // The checks run in order and only the first failing message is returned. For example, an
        // empty first name plus a 10-digit mobile yields only the first-name message; null means
        // every check passed.
        return when {
            firstName.value.trim().isEmpty() ->
                "نام نمی‌تواند خالی باشد"

            lastName.value.trim().isEmpty() ->
                "نام خانوادگی نمی‌تواند خالی باشد"

            nationalCode.value.trim().isEmpty() ->
                "کد ملی نمی‌تواند خالی باشد"

            mobile.value.trim().isEmpty() ->
                "شماره موبایل نمی‌تواند خالی باشد"

            // Length is taken after trimming, so " 09xxxxxxxxx " with 11 characters inside passes.
            mobile.value.trim().length != 11 ->
                "شماره موبایل باید ۱۱ رقمی باشد"

            organizationId.value == 0 ->
                "سازمان باید انتخاب شود"

            workShiftId.value == 0 ->
                "شیفت کاری باید انتخاب شود"

            address.value.trim().isEmpty() ->
                "آدرس نمی‌تواند خالی باشد"

            addressCity.value.trim().isEmpty() ->
                "شهر نمی‌تواند خالی باشد"

            addressState.value.trim().isEmpty() ->
                "استان نمی‌تواند خالی باشد"

            genderStatus.value == null ->
                "جنسیت باید انتخاب شود"

            // Either coordinate being exactly 0.0 fails, even if the other one is set.
            addressLatitude.value == 0.0 || addressLongitude.value == 0.0 ->
                "لطفا موقعیت جغرافیایی محل سکونت خود را ثبت کنید"

            else -> null
        }
    }

    /**
     * ارسال اطلاعات پروفایل جدید به سرور
     */
    fun updateProfileInfo(
        first: String,
        last: String,
        phone: String,
        nationalCode: String,
        organizationId: Int,
        workShiftId: Int,
        disablityStatus: Int,
        genderStatus: Boolean,
        address: String,
        personnelCode: String,
        postalCode: String,
        departmentName: String,
        subDepartmentName: String,
        selectedGroupIds: List<Int>,
        addressCity: String?,
        addressProvince: String?,
        birthDate: String?
    ) {
        // Validation reads the view model's state fields, while the request is built from the
        // arguments. The two agree only when the caller passes the state values.
        viewModelScope.launch {

            // ✅ بررسی فیلدهای اجباری
            val validationError = validateRequiredFields()
            if (validationError != null) {
                _uiState.value = ProfileUiState.UpdateError(validationError)
                return@launch
            }

            // Updating and the loading flag are set only after validation passes, so a validation
            // failure never leaves the loading flag on.
            _uiState.value = ProfileUiState.Updating
            _isLoading.value = true

            try {
                // The coordinates sent come from preferences; with none saved on this device, the
                // addressLatitude/addressLongitude state (the server's) is sent.
                val latitude = preferenceManager.getLatitudeBlocking(addressLatitude.value)
                val longitude = preferenceManager.getLongitudeBlocking(addressLongitude.value)
                val pid = currentProfile?.data?.passengerId ?: 0
                val updateTime = getCurrentDateTimeString()

                // Arguments are positional and must follow UpdateProfileRequest's constructor
                // order, which places longitude before latitude. Address, personnelCode and
                // postalCode are sent untrimmed, and a null city or province becomes "".
                val request = UpdateProfileRequest(
                    first.trim(),
                    last.trim(),
                    phone.trim(),
                    address,
                    nationalCode.trim(),
                    organizationId,
                    workShiftId,
                    longitude,
                    latitude,
                    disablityStatus,
                    genderStatus,
                    personnelCode,
                    postalCode,
                    departmentName.trim(),
                    subDepartmentName.trim(),
                    birthDate,
                    addressCity?.trim() ?: "",
                    addressProvince?.trim() ?: "",
                    selectedGroupIds
                )

                val profileResponse = repository.updateProfile(request)

                // A phone change ends with PhoneChanged and no refetch. Otherwise fetchProfile
                // runs, which sets uiState back to Loading and refreshes the initial values
                // without overwriting fields that are not blank.
                if (profileResponse.isPhoneNumberChanged) {
                    _uiState.value = ProfileUiState.PhoneChanged(true)
                    _updateSuccess.emit(true)
                } else {
                    _uiState.value = ProfileUiState.Updated
                    _updateSuccess.emit(false)
                    fetchProfile()
                }

            } catch (e: Exception) {
                // An HTTP error with a body yields the JSON "message" field, or the raw body when
                // it is not JSON or has no such field. For example, {"message":"X"} gives "X", and
                // a plain-text body is shown as is. A blank body gives the connection error text,
                // and other exceptions give their message or a generic text.
                val errorMsg = if (e is HttpException) {
                    val body = e.response()?.errorBody()?.string()
                    Log.e("ProfileViewModel", "updateProfile error body: $body", e)

                    if (!body.isNullOrBlank()) {
                        try {
                            val json = JSONObject(body)
                            json.optString("message", body)
                        } catch (ex: Exception) {
                            body
                        }
                    } else {
                        "خطا در برقراری ارتباط با سرور"
                    }
                } else {
                    e.message ?: "خطای نامشخص"
                }

                _uiState.value = ProfileUiState.UpdateError(errorMsg)
            } finally {
                _isLoading.value = false
            }
        }
    }

    /**
     * Tehran local time with the zone's offset (+03:30).
     */
    private fun getCurrentDateTimeString(): String {
        // The XXX pattern prints the offset with a colon, and Locale.US keeps the digits Latin
        // whatever the device locale. A new formatter is built on each call.
        val timeZone = TimeZone.getTimeZone("Asia/Tehran")
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US)
        sdf.timeZone = timeZone
        return sdf.format(Date())
    }

    /**
     * Runs the same checks as validateRequiredFields as a boolean, so it is true exactly when that
     * method returns null; the two lists have to change together.
     */
    fun isProfileValid(): Boolean {
        return firstName.value.trim().isNotEmpty()
                && lastName.value.trim().isNotEmpty()
                && nationalCode.value.trim().isNotEmpty()
                && mobile.value.trim().isNotEmpty()
                && mobile.value.trim().length == 11
                && organizationId.value != 0
                && workShiftId.value != 0
                && address.value.trim().isNotEmpty()
                && addressCity.value.trim().isNotEmpty()
                && addressState.value.trim().isNotEmpty()
                && genderStatus.value != null
                && addressLatitude.value != 0.0
                && addressLongitude.value != 0.0
    }

    /**
     * گرفتن پروفایل کاربر به صورت ViewModel-level
     */
    fun fetchProfile() {
        // The steps run in order: save the passenger id, fill the fields, apply stored
        // coordinates, then publish Success. A UI reacting to Success therefore sees the state
        // already filled.
        viewModelScope.launch {
            _uiState.value = ProfileUiState.Loading
            runCatching { apiService.getMyProfile() }
                .onSuccess { resp ->
                    val profile = resp.data
                    // A response without data is reported as Error, and return@onSuccess skips
                    // every remaining step, so the current fields and currentProfile are left
                    // unchanged.
                    if (profile == null) {
                        _uiState.value = ProfileUiState.Error("پاسخ نامعتبر از سرور: داده‌ای دریافت نشد")
                        return@onSuccess
                    }

                    // The id is saved to preferences only when present, while the field stores 0
                    // for a missing id.
                    profile.passengerId?.let { preferenceManager.savePassengerId(it) }
                    passengerId = profile.passengerId ?: 0
                    currentProfile = resp
                    initializeProfile(profile)
                    // This runs after initializeProfile and replaces its coordinates with the
                    // stored preference values, when there are any.
                    loadLocationFromPreferences()
                    _uiState.value = ProfileUiState.Success(resp)
                }
                .onFailure { e ->
                    _uiState.value = ProfileUiState.Error(e.message ?: "خطای شبکه")
                }
        }
    }

    /**
     * Overwrites any edited coordinates with the values last saved by saveLocation; with none saved
     * on this device, the coordinates are kept.
     */
    fun loadLocationFromPreferences() {
        addressLatitude.value = preferenceManager.getLatitudeBlocking(addressLatitude.value)
        addressLongitude.value = preferenceManager.getLongitudeBlocking(addressLongitude.value)
    }
}
