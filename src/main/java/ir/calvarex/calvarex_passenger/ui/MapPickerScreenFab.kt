/*
 * Draws the floating button that moves the map to the device's location. It is guarded by the
 * shared permission and GPS flags. When both are true and no request is running, it calls
 * updateUserLocation with the fused location client, the map view and the shared userLocation and
 * currentMapCenter states; otherwise it shows a toast explaining what to enable. The
 * isUpdatingLocation flag also drives MapPickerScreenFabIcon, so the flag that ignores repeat taps
 * is the same one that shows the spinner.
 */
package ir.calvarex.calvarex_passenger.ui

import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.compose.foundation.layout.padding
import androidx.compose.material.FloatingActionButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.google.android.gms.location.FusedLocationProviderClient
import ir.calvarex.calvarex_passenger.activity.theme.AppTheme
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView

internal class MapPickerScreenFab(
    private val fusedLocationClient: FusedLocationProviderClient,
    private val mapView: MapView,
    private val context: Context,
    private val hasLocationPermission: MutableState<Boolean>,
    private val gpsEnabled: MutableState<Boolean>,
    private val isUpdatingLocation: MutableState<Boolean>,
    private val userLocation: MutableState<GeoPoint?>,
    private val currentMapCenter: MutableState<GeoPoint?>,
) {
    @Composable
    operator fun invoke() {
        fun onFabClick() {
            if (hasLocationPermission.value && gpsEnabled.value) {
                // This check only reads the flag and never sets it, so ignoring repeat taps
                // depends on the update path raising the flag while a request is in flight.
                if (!isUpdatingLocation.value) {
                    Log.d("MapPicker", "FAB clicked - updating location")
                    updateUserLocation(
                        fusedLocationClient,
                        hasLocationPermission,
                        isUpdatingLocation,
                        mapView,
                        context,
                        userLocation,
                        currentMapCenter,
                    )
                }
            } else if (!gpsEnabled.value) {
                // GPS is checked before permission, so when both are missing the user gets the GPS
                // prompt first.
                Toast.makeText(
                    context,
                    "لطفاً GPS را فعال کنید",
                    Toast.LENGTH_SHORT,
                ).show()
            } else {
                // Reached only when GPS is on but location permission is not granted.
                Toast.makeText(
                    context,
                    "لطفاً دسترسی موقعیت مکانی را فعال کنید",
                    Toast.LENGTH_SHORT,
                ).show()
            }
        }

        FloatingActionButton(
            onClick = ::onFabClick,
            modifier = Modifier.padding(end = 16.dp, bottom = 80.dp),
            backgroundColor = AppTheme.colors.primaryOrange,
            contentColor = Color.White,
        ) {
            // The icon wrapper is rebuilt on each recomposition and reads the same
            // isUpdatingLocation state as the click handler.
            MapPickerScreenFabIcon(isUpdatingLocation)()
        }
    }
}
