/*
 * Returns a transform that stores the location-sending access flag. A false value is written as a
 * value, not removed.
 */
package ir.calvarex.calvarex_passenger.Utils

import androidx.datastore.preferences.core.MutablePreferences

internal fun saveHasAccessToSendLocation(hasAccess: Boolean): suspend (MutablePreferences) -> Unit = { preferences ->
    preferences[PreferenceManager.HAS_ACCESS_TO_SEND_LOCATION_KEY] = hasAccess
}
