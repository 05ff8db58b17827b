/*
 * Describes one shuttle trip event: its type and title, time, position, car, driver, optional
 * passenger, service, route, shift and direction.
 */
package ir.calvarex.calvarex_passenger.Model

/**
 * Only passengerId is nullable; forDriverOrPassenger is a boolean that also comes as text in
 * forDriverOrPassengerStr.
 */
data class ShuttleTripEvent(
    val shuttleTripEventId: Int,
    val shuttleTripId: Int,
    val shuttleTripEventTypeId: Int,
    val eventTypeTitle: String,
    val description: String,
    val eventTime: String,
    val shuttleServiceName: String,
    val latitude: Double,
    val longitude: Double,
    val carId: Int,
    val driverId: Int,
    val passengerId: Int?,
    val shuttleServiceId: Int,
    val routeId: Int,
    val workShiftStateId: Int,
    val backOrForth: Boolean,
    val forDriverOrPassenger: Boolean,
    val forDriverOrPassengerStr: String,
)
