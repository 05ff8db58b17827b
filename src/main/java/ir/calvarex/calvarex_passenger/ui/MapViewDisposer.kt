/*
 * Pauses the wrapped osmdroid map view when a Compose disposable effect is disposed.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.runtime.DisposableEffectResult
import org.osmdroid.views.MapView

class MapViewDisposer(private val mapView: MapView) : DisposableEffectResult {
    override fun dispose() {
        mapView.onPause()
    }
}
