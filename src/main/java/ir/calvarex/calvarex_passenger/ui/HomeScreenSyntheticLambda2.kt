package ir.calvarex.calvarex_passenger.ui

import android.content.Context
import androidx.compose.runtime.DisposableEffectScope
import org.osmdroid.views.MapView

/**
 * Holds the map view, context, value and coordinates so each invoke hands them to
 * mapViewDisposableEffect.
 */
class HomeScreenSyntheticLambda2(
    val mapView: MapView,
    val context: Context,
    val value: Int,
    val latitude: Double,
    val longitude: Double
) : Function1<DisposableEffectScope, Any?> {
    override fun invoke(scope: DisposableEffectScope): Any? {
        return mapViewDisposableEffect(mapView, context, value, latitude, longitude, scope)
    }
}
