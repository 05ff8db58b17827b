/*
 * Returns a transform that always stores the access token and login type, and stores the refresh
 * token only when one is supplied.
 */
package ir.calvarex.calvarex_passenger.Utils

import androidx.datastore.preferences.core.MutablePreferences

internal fun saveTokens(
    accessToken: String,
    refreshToken: String?,
    loginType: String
): suspend (MutablePreferences) -> Unit = { preferences ->
    preferences[PreferenceManager.ACCESS_TOKEN_KEY] = accessToken
    refreshToken?.let {
        // A null refresh token leaves any earlier stored refresh token in place instead of
        // removing it.
        preferences[PreferenceManager.REFRESH_TOKEN_KEY] = it
    }
    preferences[PreferenceManager.LOGIN_TYPE_KEY] = loginType
}
