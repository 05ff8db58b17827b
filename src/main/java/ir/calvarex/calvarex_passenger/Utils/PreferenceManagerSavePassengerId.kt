/*
 * Returns a preferences transform that stores the passenger id as an Int, overwriting any previous
 * id.
 */
package ir.calvarex.calvarex_passenger.Utils

import androidx.datastore.preferences.core.MutablePreferences

internal fun savePassengerId(passengerId: Int): suspend (MutablePreferences) -> Unit = { preferences ->
    preferences[PreferenceManager.PASSENGER_ID_KEY] = passengerId
}
