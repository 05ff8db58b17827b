/*
 * Holds the id and display title of one passenger event type.
 */
package ir.calvarex.calvarex_passenger.Repository

data class PassengerEventType(
    val id: Int,
    val title: String
)
