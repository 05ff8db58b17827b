/*
 * Immutable value for one location sample: coordinates, speed, timestamp string, accuracy and two
 * flags.
 */
package ir.calvarex.calvarex_passenger.Model

data class BulkLocationRequest(
    val id: Int,
    val addressLatitude: Double,
    val addressLongitude: Double,
    val speed: Float,
    val insertDatetime: String,
    val simCardNumber: String,
    val isEndOfRoute: Boolean,
    val accuracy: Int,
    val isInvalidLog: Boolean = true
)
