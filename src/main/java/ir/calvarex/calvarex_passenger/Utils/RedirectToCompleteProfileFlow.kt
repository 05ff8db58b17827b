/*
 * Derives a non-null boolean from each preference snapshot: the stored
 * redirect-to-complete-profile flag, with a missing key read as false, so collectors never see
 * null.
 */
package ir.calvarex.calvarex_passenger.Utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RedirectToCompleteProfileFlow(
    private val upstream: Flow<Preferences>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect { preferences ->
            collector.emit(preferences[PreferenceManager.REDIRECT_TO_COMPLETE_PROFILE_KEY] ?: false)
        }
    }
}
