/*
 * Handles Firebase Cloud Messaging callbacks for push messages and token refreshes. A message with
 * a notification payload becomes a system notification that opens MainActivity, while a data-only
 * message shows nothing. A new token is stored under "FCM_TOKEN" in the private "FCM_PREFS"
 * preferences. It is then passed to NetworkModule.savePushToken with an ApiService taken from the
 * Hilt singleton graph through FirebaseMessagingEntryPoint. Last, a local "FCM_TOKEN_UPDATED"
 * broadcast is sent so in-process listeners can react.
 */
package ir.calvarex.calvarex_passenger.Utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.media.RingtoneManager

import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import dagger.hilt.android.EntryPointAccessors

import ir.calvarex.calvarex_passenger.R
import ir.calvarex.calvarex_passenger.RetrofitAPI.ApiService
import ir.calvarex.calvarex_passenger.ui.MainActivity

class FCMService : FirebaseMessagingService() {
    private val TAG = "MyFirebaseMessagingService"
    // 💡 تابع کمکی برای دریافت ApiService با استفاده از Entry Point
    private fun getApiService(): ApiService {
        // The lookup goes through the application's singleton component, so it works only when the
        // Application is Hilt-enabled, and it is repeated on each token refresh.
        return EntryPointAccessors.fromApplication(
            applicationContext,
            FirebaseMessagingEntryPoint::class.java
        ).apiService()
    }
    // ----------------------------------------------------------------------
    // دریافت پیام پوش
    // ----------------------------------------------------------------------
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        // بررسی payload نوتیفیکیشن
        remoteMessage.notification?.let {
            sendNotification(it.title, it.body)
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)

        // Saving comes before the broadcast, and apply() updates the in-memory preferences at
        // once, so a receiver that reads FCM_TOKEN already sees the new value even if the disk
        // write is still pending.
        saveTokenToSharedPreferences(token)
        sendRegistrationToServer(token)

        val intent = Intent("FCM_TOKEN_UPDATED")
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private fun saveTokenToSharedPreferences(token : String){
        val sharedPref = getSharedPreferences("FCM_PREFS", MODE_PRIVATE)
        val editor: SharedPreferences.Editor = sharedPref.edit()
        editor.putString("FCM_TOKEN", token)
        editor.apply()

    }

    // 💡 تابع ارسال توکن
    private fun sendRegistrationToServer(token: String) {
        val apiService = getApiService()
        NetworkModule.savePushToken(apiService, token)
    }

    // ----------------------------------------------------------------------
    // ارسال نوتیفیکیشن
    // ----------------------------------------------------------------------

    private fun sendNotification(title: String?, messageBody: String?) {
        val intent = Intent(this, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        // Request code 0 with the same intent makes every notification reuse one PendingIntent,
        // and FLAG_IMMUTABLE is required when targeting Android 12 or later.
        val pendingIntent = PendingIntent.getActivity(
            this, 0 /* Request code */, intent,
            PendingIntent.FLAG_IMMUTABLE
        )

        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val channelId = "fcm_default_channel"

        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.logo)
            .setContentTitle(title ?: "اعلان جدید")
            .setContentText(messageBody ?: "")
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setContentIntent(pendingIntent)

        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // ایجاد کانال اعلان (برای اندروید O و بالاتر)
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Creating a channel with an existing id does not add a second channel, so doing this
            // on every message leaves one "fcm_default_channel".
            val channel = NotificationChannel(
                channelId,
                "Channel human readable title",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationManager.createNotificationChannel(channel)
        }

        // Because the id is always 0, each new notification replaces the one still shown instead
        // of stacking beside it.
        val notificationId = 0
        notificationManager.notify(notificationId, notificationBuilder.build())
    }
}
