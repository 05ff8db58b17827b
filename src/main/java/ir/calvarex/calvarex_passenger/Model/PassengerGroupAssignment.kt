/*
 * Holds one passenger's membership in a group, with both display names and insert date.
 */
package ir.calvarex.calvarex_passenger.Model

data class PassengerGroupAssignment(
    val passengerId: Int,
    val passengerGroupId: Int,
    val passengerFullName: String,
    val groupName: String,
    val insertDate: String
)
