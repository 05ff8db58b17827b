/*
 * Reservation reply parsed by property names, with coordinates, gender and a list of Service
 * entries.
 */
package ir.calvarex.calvarex_passenger.Model

data class ReserveResponse(
    val responseCode: Int,
    val passengerGender: Boolean,
    val homeLatitude: Double,
    val homeLongitude: Double,
    val services: List<Service>
)
