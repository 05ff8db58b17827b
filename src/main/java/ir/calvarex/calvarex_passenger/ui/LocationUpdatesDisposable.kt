package ir.calvarex.calvarex_passenger.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import org.osmdroid.views.MapView

private class LocationUpdatesDisposable(
    private val mapView: MapView,
    private val fusedLocationClient: FusedLocationProviderClient,
    private val callback: LocationCallback,
    private val hasLocationPermission: MutableState<Boolean>,
    private val gpsEnabled: MutableState<Boolean>
) : DisposableEffectResult {
    // Read when the effect made this result, just after it asked for updates with the same flags.
    private val requested = hasLocationPermission.value && gpsEnabled.value

    override fun dispose() {
        // The map is paused on every disposal, whatever the permission and GPS state.
        mapView.onPause()
        // Updates are removed when they were asked for, whatever the flags are now.
        if (requested) {
            fusedLocationClient.removeLocationUpdates(callback)
        }
    }
}
