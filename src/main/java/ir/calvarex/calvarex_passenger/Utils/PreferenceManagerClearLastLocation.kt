/*
 * Removes the five last-location entries from a preferences edit. Removing a key that is not
 * present leaves the preferences unchanged.
 */
package ir.calvarex.calvarex_passenger.Utils

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Matches the transform type of DataStore edit, where all removals in one call are written
 * together.
 */
internal val clearLastLocation: suspend (MutablePreferences) -> Unit = { preferences ->
    preferences.remove(PreferenceManager.LAST_LAT_KEY)
    preferences.remove(PreferenceManager.LAST_LNG_KEY)
    preferences.remove(PreferenceManager.LAST_SPEED_KEY)
    preferences.remove(PreferenceManager.LAST_ACCURACY_KEY)
    preferences.remove(PreferenceManager.LAST_TIMESTAMP_KEY)
}
