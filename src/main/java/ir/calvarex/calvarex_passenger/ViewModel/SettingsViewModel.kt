package ir.calvarex.calvarex_passenger.ViewModel

import dagger.hilt.android.lifecycle.HiltViewModel
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ir.calvarex.calvarex_passenger.Model.AppSettings
import ir.calvarex.calvarex_passenger.Repository.SettingsRepository
import ir.calvarex.calvarex_passenger.Utils.PreferenceManager
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class SettingsViewModel @Inject constructor(
    private val settingsRepo: SettingsRepository,
    private val prefManager: PreferenceManager
) : ViewModel() {

    // ۱. تنظیمات دریافت‌شده از سرور
    private val _settings = MutableStateFlow<AppSettings?>(null)
    val settings: StateFlow<AppSettings?> = _settings.asStateFlow()

    // ۲. فلو رنگ‌ها از PreferenceManager
    val primaryHexFlow: Flow<String?> = prefManager.primaryColorFlow
    val secondaryHexFlow: Flow<String?> = prefManager.secondaryColorFlow

    init {
        viewModelScope.launch {
            try {
                // On success, settings is set first and then the colors are saved. On any
                // exception, settings stays null and the stored colors are left unchanged.
                settingsRepo.getAppSettings().also {
                    _settings.value = it
                    // ذخیره‌سازی رنگ‌ها در یک منبع واحد (Single Source of Truth)
                    prefManager.saveAppColors(it.primaryColorHex, it.secondaryColorHex)
                }
            } catch (e: Exception) {
                // خطا نادیده گرفته می‌شود و تنظیمات null می‌ماند
            }
        }
    }

    /**
     * آدرس لوگو به صورت StateFlow که از همان ابتدا شروع به دریافت می‌کند.
     */
    val logoUri: StateFlow<Uri?> = settingsRepo.observeLogoUri()
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)
}
