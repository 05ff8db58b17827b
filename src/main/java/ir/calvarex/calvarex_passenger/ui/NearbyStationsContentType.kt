/*
 * Looks up the station at a list index and returns its content type from the supplied function.
 */
package ir.calvarex.calvarex_passenger.ui

internal class NearbyStationsContentType(
	private val contentType: (StationItem) -> Any?,
	private val items: List<StationItem>,
): (Int) -> Any? {
	override fun invoke(
		index: Int,
	) = contentType(items[index])
}
