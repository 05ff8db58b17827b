/*
 * Returns a transform that stores the phone number string as given, replacing any previously saved
 * number.
 */
package ir.calvarex.calvarex_passenger.Utils

import androidx.datastore.preferences.core.MutablePreferences

internal fun savePhoneNumber(phoneNumber: String): suspend (MutablePreferences) -> Unit = { preferences ->
    preferences[PreferenceManager.PHONE_NUMBER_KEY] = phoneNumber
}
