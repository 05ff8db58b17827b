/*
 * Checks whether the device takes its time and time zone automatically, and opens the system date
 * settings so the user can change them.
 */
package ir.calvarex.calvarex_passenger.Utils

import android.app.Activity
import android.content.Intent
import android.provider.Settings

object TimeSettingsHelper {
    fun isAutoTimeEnabled(context: android.content.Context): Boolean {
        // A thrown exception and any stored value other than 1 both count as disabled, so callers
        // get false rather than an error.
        return try {
            Settings.Global.getInt(context.contentResolver, android.provider.Settings.Global.AUTO_TIME, 0) == 1
        } catch (e: Exception) {
            false
        }
    }

    fun isAutoTimeZoneEnabled(context: android.content.Context): Boolean {
        return try {
            Settings.Global.getInt(context.contentResolver, android.provider.Settings.Global.AUTO_TIME_ZONE, 0) == 1
        } catch (e: Exception) {
            false
        }
    }

    fun openDateSettings(activity: Activity) {
        val intent = Intent(android.provider.Settings.ACTION_DATE_SETTINGS).apply {
            // Starts the settings screen in a new task.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        activity.startActivity(intent)
    }
}
