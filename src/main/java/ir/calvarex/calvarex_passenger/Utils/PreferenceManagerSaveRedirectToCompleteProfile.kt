/*
 * Returns a transform that sets the complete-profile redirect flag to the given value, overwriting
 * the previous one.
 */
package ir.calvarex.calvarex_passenger.Utils

import androidx.datastore.preferences.core.MutablePreferences

internal fun saveRedirectToCompleteProfile(value: Boolean): suspend (MutablePreferences) -> Unit = { preferences ->
    preferences[PreferenceManager.REDIRECT_TO_COMPLETE_PROFILE_KEY] = value
}
