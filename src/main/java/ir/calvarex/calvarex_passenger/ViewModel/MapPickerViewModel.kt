/*
 * Keeps the point the passenger tapped on a map and submits it. onMapClicked stores the latest
 * latitude and longitude in two StateFlows. confirmLocation sends the coordinates it is given to
 * the repository and saves them to preferences only on success. It does not read the stored
 * selection, so callers must pass those values in. uiState moves from Idle through Loading to
 * Success or Error, and resetState returns it to Idle.
 */
package ir.calvarex.calvarex_passenger.ViewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.calvarex.calvarex_passenger.Repository.MapPickerRepository
import ir.calvarex.calvarex_passenger.Utils.PreferenceManager
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class MapPickerViewModel @Inject constructor(
    private val repo: MapPickerRepository,
    private val preferenceManager: PreferenceManager
) : ViewModel() {

    private val _uiState = MutableStateFlow<UiState>(UiState.Idle)
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    // متغيّرات محليّة لحفظ آخر قيمة ينقرُها المسافر على الخريطة
    private val _selectedLatitude = MutableStateFlow<Double?>(null)
    val selectedLatitude: StateFlow<Double?> = _selectedLatitude.asStateFlow()

    private val _selectedLongitude = MutableStateFlow<Double?>(null)
    val selectedLongitude: StateFlow<Double?> = _selectedLongitude.asStateFlow()

    /**
     * نحفظُ الإحداثيّاتِ التي نقرَ عليها المسافرُ على الخريطة.
     */
    fun onMapClicked(lat: Double, lon: Double) {
        // A new tap replaces the previous point; only the latest pair is kept.
        _selectedLatitude.value = lat
        _selectedLongitude.value = lon
    }

    /**
     * يُرسلُ الإحداثيّاتِ إلى السيرفر، وعند النجاح يحفظُها في PreferenceManager.
     */
    fun confirmLocation(
        passengerId: Int,
        lat: Double?,
        lon: Double?
    ) {
        // أوّلًا: إن كانت الإحداثيّاتُ فارغةً (null) فلا نستدعِ سيرفر أبداً
        if (lat == null || lon == null) {
            // This check runs before any coroutine is launched, so no Loading state is ever
            // emitted. For example, lat = 35.7 with lon = null goes straight to Error.
            _uiState.value = UiState.Error(
                "ابتدا یک نقطه روی نقشه انتخاب کنید"
            )
            return
        }

        viewModelScope.launch {
            _uiState.value = UiState.Loading

            // lat and lon are non-null Doubles here because of the early return above.
            val response = repo.setAddressCoordinates(
                passengerId,
                lat,
                lon
            )

            // On failure the saved preferences stay untouched. The message falls back to a fixed
            // text when the exception or its localized message is null.
            if (response.isFailure) {
                _uiState.value = UiState.Error(
                    response.exceptionOrNull()?.localizedMessage
                        ?: "خطا در ارسال مختصات"
                )
            } else {
                // نجح السيرفر، لذا نحفظُ في PreferenceManager
                preferenceManager.saveLocation(lat, lon)
                _uiState.value = UiState.Success
            }
        }
    }

    fun resetState() {
        _uiState.value = UiState.Idle
    }

    /**
     * Error carries the text the screen should display.
     */
    sealed class UiState {
        object Idle    : UiState()
        object Loading : UiState()
        object Success : UiState()
        data class Error(val message: String) : UiState()
    }
}
