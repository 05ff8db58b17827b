/*
 * Renders the station at a lazy list index as a StationCard; tapping the card passes that same
 * captured station to onStationSelected.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class NearbyStationsItemContent(
	private val items: List<StationItem>,
	private val onStationSelected: (StationItem) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
	@Composable
	override fun invoke(
		scope: LazyItemScope,
		index: Int,
	) {
		val item = items[index]
		StationCard(station = item, onSelect = { onStationSelected(item) })
	}
}
