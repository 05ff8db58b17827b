/*
 * Turns a list index into the key of the station at that position.
 */
package ir.calvarex.calvarex_passenger.ui

internal class NearbyStationsKey(
	private val key: (StationItem) -> Any,
	private val items: List<StationItem>,
): (Int) -> Any {
	override fun invoke(
		index: Int,
	) = key(items[index])
}
