package ir.calvarex.calvarex_passenger.ui

// Default content type for the station list items: none.
internal object NearbyStationsNullType: (Any?) -> Any? {
	/**
	 * Returning null for every item puts all stations in one reuse group.
	 */
	override fun invoke(
		item: Any?,
	) = null
}
