package ir.calvarex.calvarex_passenger.Model

/**
 * One work shift a passenger can ride in; the screens show name or title.
 */
data class WorkShift(
    val id: Int,
    val name: String,
    val title: String
)
