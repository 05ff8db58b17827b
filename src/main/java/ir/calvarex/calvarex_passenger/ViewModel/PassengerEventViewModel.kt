/*
 * Exposes passenger event types, the device's last known location and the progress of sending an
 * event as state flows for a UI to collect. On creation it starts loading event types and, only
 * when fine location permission is granted, asks the fused location client for its last location.
 * Sending an event moves sendState through Loading to Success or Error, then back to Idle after
 * one second.
 */
package ir.calvarex.calvarex_passenger.ViewModel

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.location.FusedLocationProviderClient
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import ir.calvarex.calvarex_passenger.Repository.PassengerEventRepository
import ir.calvarex.calvarex_passenger.Repository.PassengerEventType
import jakarta.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class PassengerEventViewModel @Inject constructor(
    private val repo: PassengerEventRepository,
    private val fusedLocationClient: FusedLocationProviderClient,
    @ApplicationContext private val context: Context
) : ViewModel() {


    private val _currentLocation = MutableStateFlow<Location?>(null)
    val currentLocation: StateFlow<Location?> = _currentLocation


    private val _events = MutableStateFlow<List<PassengerEventType>>(emptyList())
    val events: StateFlow<List<PassengerEventType>> = _events

    private val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error

    private val _sendState = MutableStateFlow<SendState>(SendState.Idle)
    val sendState: StateFlow<SendState> = _sendState

    init {
        load()
        fetchLastLocation()
    }


    /**
     * A success clears any earlier error, while a failure keeps the last loaded list and sets
     * error to the throwable's message, which may be null.
     */
    fun load() = viewModelScope.launch {
        _loading.value = true
        repo.fetchEventTypes()
            .onSuccess { _events.value = it; _error.value = null }
            .onFailure { _error.value = it.message }
        _loading.value = false
    }

    private fun fetchLastLocation() {
        // Without the permission, currentLocation stays null; the listener itself may also write
        // null when no last location exists.
        if (ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        )
            return

        fusedLocationClient.lastLocation.addOnSuccessListener { loc ->
            _currentLocation.value = loc
        }

    }


    /**
     * The coordinates come from the caller, not from currentLocation, and each call launches its
     * own coroutine, so overlapping sends can reset the state to Idle while another send is still
     * running.
     */
    fun sendEvent(id: Int, desc: String, lat: Double, lon: Double) = viewModelScope.launch {
        _sendState.value = SendState.Loading
        repo.sendEvent(id, desc, lat, lon)
            .onSuccess { _sendState.value = SendState.Success }
            .onFailure { _sendState.value = SendState.Error(it.message ?: "خطا در ارسال") }

        // Keeps Success or Error visible for one second before returning to Idle.
        delay(1000)
        _sendState.value = SendState.Idle
    }

    sealed class SendState {
        object Idle : SendState()
        object Loading : SendState()
        object Success : SendState()
        /**
         * Holds the failure message, or a fixed fallback text when the throwable has none.
         */
        data class Error(val msg: String) : SendState()
    }
}
