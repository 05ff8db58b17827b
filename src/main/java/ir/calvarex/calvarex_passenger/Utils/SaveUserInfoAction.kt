/*
 * A suspend edit block that writes the given phone number and full name into mutable preferences;
 * its shape matches what DataStore's edit call accepts.
 */
package ir.calvarex.calvarex_passenger.Utils

import androidx.datastore.preferences.core.MutablePreferences

class SaveUserInfoAction(
    private val phoneNumber: String,
    private val fullName: String
) : suspend (MutablePreferences) -> Unit {

    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[PreferenceManager.PHONE_NUMBER_KEY] = phoneNumber
        preferences[PreferenceManager.FULL_NAME_KEY] = fullName
    }
}
