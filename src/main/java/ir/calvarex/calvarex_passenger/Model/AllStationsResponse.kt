/*
 * Wraps a list of station items with a total count.
 */
package ir.calvarex.calvarex_passenger.Model

/**
 * Total is stored apart from data, so it need not equal data.size.
 */
data class AllStationsResponse(
    val data: List<AllStationItem>,
    val total: Int
)
