/*
 * Wraps a list of trip events with a separate total count.
 */
package ir.calvarex.calvarex_passenger.Model

data class ShuttleTripEventsResponse(
    val data: List<ShuttleTripEvent>,
    val total: Int ,
)
