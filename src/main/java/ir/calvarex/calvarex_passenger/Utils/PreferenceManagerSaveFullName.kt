/*
 * Returns a preferences transform that writes the full name, replacing any earlier value.
 */
package ir.calvarex.calvarex_passenger.Utils

import androidx.datastore.preferences.core.MutablePreferences

internal fun saveFullName(fullName: String): suspend (MutablePreferences) -> Unit = { preferences ->
    preferences[PreferenceManager.FULL_NAME_KEY] = fullName
}
