/*
 * Keeps location tracking running as a foreground service. startService asks the system to start
 * the service in the foreground. onStartCommand then shows an ongoing notification, promotes the
 * service and calls startTracking. onDestroy, reached after stopService, calls stopTracking.
 */
package ir.calvarex.calvarex_passenger.Utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import androidx.core.content.ContextCompat
import dagger.hilt.android.AndroidEntryPoint
import ir.calvarex.calvarex_passenger.R
import ir.calvarex.calvarex_passenger.Repository.LocationRepository
import javax.inject.Inject

/**
 * Foreground service of type location: runs LocationTracker while started and stops it when
 * destroyed.
 */
@AndroidEntryPoint
class LocationTrackingService : Hilt_LocationTrackingService() {
    @Inject lateinit var locationTracker: LocationTracker
    @Inject lateinit var networkMonitor: NetworkMonitor
    @Inject lateinit var repository: LocationRepository

    /**
     * Returns null, so clients cannot bind; the service is only started and stopped.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Notification channels exist only from Android 8.0. Creating a channel whose id already
        // exists adds no second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, "ارسال موقعیت", NotificationManager.IMPORTANCE_LOW)
            )
        }
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.logo)
            .setContentTitle("ارسال موقعیت فعال است")
            .setOngoing(true)
            .build()
        // A service started with startForegroundService must call startForeground soon after, or
        // the system stops the app. Calling it before startTracking keeps that deadline.
        ServiceCompat.startForeground(this, NOTIFICATION_ID, notification,
            ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION)
        locationTracker.startTracking()
        // START_STICKY asks the system to recreate the service after killing it. The new
        // onStartCommand call gets a null intent, which this method never reads.
        return START_STICKY
    }

    override fun onDestroy() {
        locationTracker.stopTracking()
        super.onDestroy()
    }

    companion object {
        private const val CHANNEL_ID = "location_tracking_channel"
        private const val NOTIFICATION_ID = 1001

        fun startService(context: Context) {
            ContextCompat.startForegroundService(context, Intent(context, LocationTrackingService::class.java))
        }

        fun stopService(context: Context) {
            context.stopService(Intent(context, LocationTrackingService::class.java))
        }
    }
}
