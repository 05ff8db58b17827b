/*
 * DisposableEffect cleanup that, on leaving composition, pauses the osmdroid MapView and resets
 * the shared marker state to null.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import org.osmdroid.views.MapView

class MapViewDisposable(
    private val mapView: MapView,
    private val markerState: MutableState<Any?>
) : DisposableEffectResult {

    override fun dispose() {
        mapView.onPause()
        markerState.value = null
    }
}
