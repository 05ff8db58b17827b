/*
 * Returned from a DisposableEffect, it takes the given marker out of the map's overlay list when
 * the effect is disposed.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.runtime.DisposableEffectResult
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker

private class MarkerDisposable(
    private val mapView: MapView,
    private val marker: Marker
) : DisposableEffectResult {
    override fun dispose() {
        mapView.overlays.remove(marker)
    }
}
