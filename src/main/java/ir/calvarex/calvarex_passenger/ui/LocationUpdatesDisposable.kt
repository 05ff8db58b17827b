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
    override fun dispose() {
        // The map is paused on every disposal, whatever the permission and GPS state.
        mapView.onPause()
        // The flags are read at disposal time. Updates are removed only if both permission and GPS
        // are true right now.
        if (hasLocationPermission.value && gpsEnabled.value) {
            fusedLocationClient.removeLocationUpdates(callback)
        }
    }
}
