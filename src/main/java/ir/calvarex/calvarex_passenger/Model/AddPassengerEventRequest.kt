/*
 * Immutable holder for a trip event's type, description, time, coordinates and driver id.
 */
package ir.calvarex.calvarex_passenger.Model

data class AddPassengerEventRequest(
    val shuttleTripEventTypeId: Int,
    val description: String,
    val eventTime: String,
    val latitude: Double,
    val longitude: Double,
    val driverId: Int
)
