package ir.calvarex.calvarex_passenger.Model

/**
 * One organisation a passenger can belong to; the screens show name or title.
 */
data class Organization(
    val id: Int,
    val name: String,
    val title: String
)
