/*
 * Deletes the stored access token, refresh token and login type in one preferences transform,
 * leaving other keys untouched.
 */
package ir.calvarex.calvarex_passenger.Utils

import androidx.datastore.preferences.core.MutablePreferences

internal val clearTokens: suspend (MutablePreferences) -> Unit = { preferences ->
    preferences.remove(PreferenceManager.ACCESS_TOKEN_KEY)
    preferences.remove(PreferenceManager.REFRESH_TOKEN_KEY)
    preferences.remove(PreferenceManager.LOGIN_TYPE_KEY)
}
