/*
 * Exposes whether location tracking is on to the UI and starts or stops LocationTrackingService,
 * keeping an is-tracking flag in PreferenceManager. On creation it checks the running services to
 * restore the state. If the stored flag says tracking but the service is gone, it closes the route
 * through LocationRepository. Toast messages travel through a channel-backed flow kept apart from
 * the state flow.
 */
package ir.calvarex.calvarex_passenger.ViewModel

import android.app.ActivityManager
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import ir.calvarex.calvarex_passenger.Repository.LocationRepository
import ir.calvarex.calvarex_passenger.Utils.LocationTrackingService
import ir.calvarex.calvarex_passenger.Utils.PreferenceManager
import ir.calvarex.calvarex_passenger.Utils.PrefsHelper
import ir.calvarex.calvarex_passenger.Utils.TimeSettingsHelper
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

@HiltViewModel
class LocationViewModel @Inject constructor(
    private val repository: LocationRepository,
    private val prefsHelper: PrefsHelper,
    private val prefs : PreferenceManager,
    @ApplicationContext private val context: Context
) : ViewModel() {

    /**
     * Collectors see only the latest snapshot; updates either replace it or copy it.
     */
    private val _trackingState = MutableStateFlow(LocationTrackingState())
    val trackingState: StateFlow<LocationTrackingState> = _trackingState.asStateFlow()

    /**
     * Rendezvous channel: send suspends until a collector receives, and receiveAsFlow gives each
     * event to one collector only, so toasts are not replayed.
     */
    private val _events = Channel<LocationEvent>()
    val events: Flow<LocationEvent> = _events.receiveAsFlow()

    /**
     * checkServiceStatus runs synchronously first; the coroutine in handleUnexpectedStop may later
     * overwrite the state with false.
     */
    init {
        checkServiceStatus()
        handleUnexpectedStop()
    }

    private fun checkServiceStatus() {
        if (isServiceRunning()) {
            _trackingState.value = LocationTrackingState(isTracking = true)
        }
    }

    private fun handleUnexpectedStop() {
        viewModelScope.launch {
            // A true flag with no running service means tracking ended without passing through the
            // stop branch of toggleTracking.
            val isTracking = prefs.getIsTrackingBlocking()

            // The end of route is queued as pending before the send, so the send includes it.
            if (isTracking && !isServiceRunning()) {
                // سرویس قبلا کار کرده اما الان متوقف شده
                // پس باید پایان مسیر را ثبت کنیم
                repository.saveEndOfRouteToPending()
                repository.sendPendingLocations() // سعی در ارسال فوری
                prefs.saveIsTracking(false)
                prefs.clearLastLocation()
                _trackingState.value = LocationTrackingState(false)
            }
        }
    }

    fun toggleTracking() {
        // The state flips before the time check. For example, false becomes true, then reverts to
        // false if either automatic setting is off, so collectors may briefly see true.
        val newState = !_trackingState.value.isTracking
        _trackingState.value = _trackingState.value.copy(isTracking = newState)

        if (newState) {
            if (!TimeSettingsHelper.isAutoTimeEnabled(context) ||
                !TimeSettingsHelper.isAutoTimeZoneEnabled(context)){
                // Nothing was started, so the state goes back to not tracking.
                _trackingState.value = _trackingState.value.copy(isTracking = false)
                viewModelScope.launch {
                    _events.send(
                        LocationEvent.ShowToast("زمان دستگاه شما دستی تنظیم شده است. لطفا تنظیمات زمان را بررسی کنید.")
                    )
                }
            }
                else {
                    LocationTrackingService.startService(context)
                    // Read back by handleUnexpectedStop when the service is found gone.
                    viewModelScope.launch { prefs.saveIsTracking(true) }
                    showToast("ارسال موقعیت شروع شد")
                }
        } else {
            // با توقف ردیابی، پایان مسیر ارسال می‌شود
            viewModelScope.launch {
                // The flag is cleared first, so a later handleUnexpectedStop does not record this
                // route's end a second time.
                prefs.saveIsTracking(false)
                repository.sendEndOfRoute()
            }
            // Called without waiting for the coroutine above to finish.
            LocationTrackingService.stopService(context)
            showToast("ارسال موقعیت متوقف شد")
        }
    }

    private fun isServiceRunning(): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Integer.MAX_VALUE asks for the whole list. Matching is by fully qualified class name,
        // and a null list counts as not running.
        return manager.getRunningServices(Integer.MAX_VALUE)?.any{
            it.service.className == LocationTrackingService::class.java.name
        } ?: false
    }

    private fun showToast(message: String) {
        viewModelScope.launch {
            _events.send(LocationEvent.ShowToast(message))
        }
    }

    override fun onCleared() {
        super.onCleared()
    }

    data class LocationTrackingState(
        val isTracking: Boolean = false,
        val lastUpdateTime: Long = 0L
    )

    /**
     * One-shot UI events delivered through events; ShowToast carries the text to display.
     */
    sealed class LocationEvent {
        data class ShowToast(val message: String) : LocationEvent()
    }
}
