/*
 * Holds one logged vehicle location with speed, a timestamp string, a SIM card number and four
 * pelak segments; every field is nullable.
 */
package ir.calvarex.calvarex_passenger.Model

data class VehicleLocationLogViewModel(
    val addressLatitude: Double?,
    val addressLongitude: Double?,
    val speed: Double?,
    val insertDatetime: String?,
    val simCardNumber: String?,
    val pelakFirstSegment: String?,
    val pelakSecondSegment: String?,
    val pelakThirdSegment: String?,
    val pelakFourthSegment: String?
)
