/*
 * Returns a transform that stores a latitude and longitude pair under keys that are separate from
 * the last-location keys written by saveLastLocation.
 */
package ir.calvarex.calvarex_passenger.Utils

import androidx.datastore.preferences.core.MutablePreferences

internal fun saveLocation(latitude: Double, longitude: Double): suspend (MutablePreferences) -> Unit = { preferences ->
    preferences[PreferenceManager.LATITUDE_KEY] = latitude
    preferences[PreferenceManager.LONGITUDE_KEY] = longitude
}
