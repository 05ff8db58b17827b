/*
 * Returns a transform that copies a Location's latitude, longitude, speed, accuracy and time into
 * the five keys that clearLastLocation removes.
 */
package ir.calvarex.calvarex_passenger.Utils

import android.location.Location
import androidx.datastore.preferences.core.MutablePreferences

internal fun saveLastLocation(location: Location): suspend (MutablePreferences) -> Unit = { preferences ->
    preferences[PreferenceManager.LAST_LAT_KEY] = location.latitude
    preferences[PreferenceManager.LAST_LNG_KEY] = location.longitude
    preferences[PreferenceManager.LAST_SPEED_KEY] = location.speed
    preferences[PreferenceManager.LAST_ACCURACY_KEY] = location.accuracy.toInt()
    preferences[PreferenceManager.LAST_TIMESTAMP_KEY] = location.time
}
