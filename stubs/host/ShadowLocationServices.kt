// Stand-in for Google Play services' fused location provider, which the Robolectric host can't run (no Play
// services): a shadow of LocationServices whose client answers the app's calls from Android's LocationManager.
package stubs.host

import android.app.Activity
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Tasks
import java.lang.reflect.Proxy
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(LocationServices::class)
class ShadowLocationServices {
    companion object {
        @JvmStatic @Implementation
        fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient =
            fusedClient(context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)

        @JvmStatic @Implementation
        fun getFusedLocationProviderClient(activity: Activity): FusedLocationProviderClient =
            getFusedLocationProviderClient(activity as Context)
    }
}

/**
 * Last and current location are both the newest last-known fix of any provider (or null); updates are the
 * GPS provider's, delivered on the caller's looper. The client's other methods throw.
 */
private fun fusedClient(manager: LocationManager): FusedLocationProviderClient {
    val listeners = HashMap<LocationCallback, LocationListener>()
    fun newest(): Location? =
        manager.allProviders.mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.elapsedRealtimeNanos }

    val type = FusedLocationProviderClient::class.java
    // getCurrentLocation returns the newest last-known fix however old, where Play services
    // computes a fresh fix unless a recent one is cached.
    return Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, method, args ->
        when (method.name) {
            "getLastLocation", "getCurrentLocation" -> Tasks.forResult(newest())
            "requestLocationUpdates" -> {
                // The request's priority is ignored here and only its interval and minimum
                // distance reach the GPS provider, unlike Play services, which picks sources by
                // priority; the Executor, PendingIntent and listener overloads fail with
                // UnsupportedOperationException.
                val request = args[0] as LocationRequest
                val callback = args[1] as? LocationCallback
                val looper = args.getOrNull(2) as? Looper
                if (callback == null || looper == null) unsupported(method.toGenericString())
                val listener = LocationListener { callback.onLocationResult(LocationResult.create(listOf(it))) }
                listeners.remove(callback)?.let(manager::removeUpdates)
                listeners[callback] = listener
                manager.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER, request.intervalMillis, request.minUpdateDistanceMeters, listener, looper
                )
                Tasks.forResult(null)
            }
            "removeLocationUpdates" -> {
                val callback = args[0] as? LocationCallback ?: unsupported(method.toGenericString())
                listeners.remove(callback)?.let(manager::removeUpdates)
                Tasks.forResult(null)
            }
            "equals" -> proxy === args[0]
            "hashCode" -> System.identityHashCode(proxy)
            "toString" -> "FusedLocationProviderClient(stand-in)"
            else -> unsupported(method.toGenericString())
        }
    } as FusedLocationProviderClient
}

private fun unsupported(call: String): Nothing =
    throw UnsupportedOperationException("$call is not served by the fused location stand-in")
