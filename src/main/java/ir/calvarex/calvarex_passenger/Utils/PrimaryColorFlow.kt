/*
 * Turns each upstream preference snapshot into the stored primary color string, or null when
 * unset, re-emitting on every snapshot even if the color is unchanged.
 */
package ir.calvarex.calvarex_passenger.Utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PrimaryColorFlow(
    private val upstream: Flow<Preferences>
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect { preferences ->
            collector.emit(preferences[PreferenceManager.PRIMARY_COLOR_KEY])
        }
    }
}
