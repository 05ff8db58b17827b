/*
 * Keeps a single location-tracking flag in the private "app_prefs" shared preferences, read and
 * written through one property.
 */
package ir.calvarex.calvarex_passenger.Utils

import android.content.Context
import android.content.SharedPreferences
import dagger.hilt.android.qualifiers.ApplicationContext
import jakarta.inject.Inject

class PrefsHelper @Inject constructor(@ApplicationContext context: Context) {
    private val sharedPref: SharedPreferences =
        context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)

    /**
     * Reads false until a value is stored; apply() writes to disk asynchronously, but later reads
     * in this process see the new value.
     */
    var trackingState: Boolean
       get() = sharedPref.getBoolean("location_tracking", false)
       set(value) {
           sharedPref.edit().putBoolean("location_tracking",value) .apply()
       }
}
