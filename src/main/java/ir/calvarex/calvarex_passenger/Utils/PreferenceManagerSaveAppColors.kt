/*
 * Builds a preferences transform that stores the primary and secondary colour strings together.
 */
package ir.calvarex.calvarex_passenger.Utils

import androidx.datastore.preferences.core.MutablePreferences

/**
 * The hex strings are stored exactly as given, and nothing here checks their format.
 */
internal fun saveAppColors(primaryHex: String, secondaryHex: String): suspend (MutablePreferences) -> Unit = { preferences ->
    preferences[PreferenceManager.PRIMARY_COLOR_KEY] = primaryHex
    preferences[PreferenceManager.SECONDARY_COLOR_KEY] = secondaryHex
}
