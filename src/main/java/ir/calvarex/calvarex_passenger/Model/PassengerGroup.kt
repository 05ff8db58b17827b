package ir.calvarex.calvarex_passenger.Model

/**
 * One group a passenger can be assigned to.
 */
data class PassengerGroup(
    val passengerGroupId: Int,
    val groupName: String
)
