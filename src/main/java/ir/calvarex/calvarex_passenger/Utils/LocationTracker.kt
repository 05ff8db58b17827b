/*
 * Keeps a location feed going while tracking is on. One coroutine asks the fused provider for a
 * single high-accuracy fix every ten seconds and passes it to the repository. A second coroutine
 * watches network state and asks the repository to send pending locations whenever a connection is
 * reported. Both run on one IO scope with a supervisor job, so a failure in one does not cancel
 * the other. startTracking and stopTracking share the isTracking flag, both jobs and a partial
 * wake lock; stopping cancels the loops, frees the lock and then sends one last fix marked as end
 * of route.
 */
package ir.calvarex.calvarex_passenger.Utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.os.PowerManager
import androidx.core.content.ContextCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.Priority
import dagger.hilt.android.qualifiers.ApplicationContext
import ir.calvarex.calvarex_passenger.Repository.LocationRepository
import jakarta.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withTimeout

class LocationTracker @Inject constructor(
    @ApplicationContext private val context: Context,
    private val locationClient: FusedLocationProviderClient,
    private val repository: LocationRepository,
    private val networkMonitor: NetworkMonitor,
    private val prefsHelper: PrefsHelper
) {
    /**
     * Stops a second start, and both loops check it, so clearing it halts their work even before
     * the jobs are cancelled.
     */
    private var isTracking = false
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var locationJob: Job? = null
    private var networkJob: Job? = null
    private var wakeLock: PowerManager.WakeLock? = null

    // Start tracking with 10-second interval
    fun startTracking() {
        // Calling start again while tracking does nothing, so jobs and the wake lock are never
        // duplicated.
        if (isTracking) return
        isTracking = true
        acquireWakeLock()
        startNetworkMonitoring()
        startLocationUpdates()
    }

    fun stopTracking() {
        isTracking = false
        locationJob?.cancel()
        locationJob = null
        networkJob?.cancel()
        networkJob = null
        releaseWakeLock()
        // The final fix is sent with isEndOfRoute = true on the scope, so stopTracking returns at
        // once. Its failures are ignored.
        scope.launch {
            try {
                val location = getCurrentLocation()
                try {
                    location?.let {
                        repository.sendLocation(it, isEndOfRoute = true)
                    }
                } catch (e: Exception) {
                }
            } catch (e: Exception) {
            }
        }
    }

    // 10-second interval loop with coroutine
    private fun startLocationUpdates() {
        locationJob = scope.launch {
            // Ends when the job is cancelled or isTracking turns false; after cancellation, delay
            // throws and leaves the loop.
            while (isActive && isTracking) {
                try {
                    val location = getCurrentLocation()
                    try {
                        location?.let {
                            repository.sendLocation(it, isEndOfRoute = false)
                        }
                    } catch (e: Exception) {
                    }
                } catch (e: Exception) {
                } finally {
                    // The wait sits in finally so a failed or null fix still pauses. With fixes
                    // taking up to 5 s, sends land about 10 to 15 s apart.
                    delay(10000) // 10-second interval
                }
            }
        }
    }

    // Network monitoring: Flush locations on reconnection
    private fun startNetworkMonitoring() {
        networkJob = scope.launch {
            // The collector only ends when its job is cancelled; a flush is tried only while
            // connected and tracking.
            networkMonitor.networkState.collect { isConnected ->
                if (isConnected && isTracking) {
                    try {
                        repository.sendPendingLocations()
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    private suspend fun getCurrentLocation(): Location? {
        // Both fine and coarse permission must be granted; otherwise the result is null and
        // nothing is sent.
        if (!hasLocationPermissions()) return null
        return try {
            // After 5000 ms the timeout exception is caught below and becomes null, so one slow
            // fix cannot hold up a loop pass.
            withTimeout(5000) {
                locationClient.getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, null)
                    ?.await()
            }
        } catch (e: Exception) {
            null
        }
    }

    private fun hasLocationPermissions(): Boolean {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    private fun acquireWakeLock() {
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        wakeLock = powerManager.newWakeLock(
            PowerManager.PARTIAL_WAKE_LOCK,
            "CalvarexPassenger::LocationTrackerWakeLock"
        )?.apply {
            // The lock is taken with a 600000 ms timeout, so the system frees it after ten minutes
            // even if tracking keeps running.
            acquire(10 * 60 * 1000L) // 10 minutes
        }
    }

    private fun releaseWakeLock() {
        wakeLock?.let {
            // Checking isHeld first avoids releasing a lock that its timeout has already freed.
            if (it.isHeld) it.release()
        }
        wakeLock = null
    }
}
