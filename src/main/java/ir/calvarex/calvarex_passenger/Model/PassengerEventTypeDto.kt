/*
 * Describes one event type by its id, title, display order and active flag.
 */
package ir.calvarex.calvarex_passenger.Model

data class PassengerEventTypeDto(
    val shuttleTripEventTypeId: Int,
    val title: String,
    val forDriverOrPassenger: Boolean,
    val showOrder: Int,
    val active: Boolean
)
