package ir.calvarex.calvarex_passenger.ui

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import org.osmdroid.views.MapView

/**
 * Holds the map view, context, zoom and coordinates so each invoke hands them to
 * mapViewDisposableEffect.
 */
class ServiceCardMapEffect(
    val mapView: MapView,
    val context: Context,
    val zoom: Int,
    val latitude: Double,
    val longitude: Double
) : Function1<DisposableEffectScope, DisposableEffectResult> {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        return mapViewDisposableEffect(mapView, context, zoom, latitude, longitude, scope)
    }
}
