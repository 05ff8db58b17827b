/*
 * Request body carrying current tokens plus device identity; deviceType defaults to 1.
 */
package ir.calvarex.calvarex_passenger.Model

data class GenerateJwtRequest(
    val token: String,
    val refreshToken: String,
    val deviceIdentifier: String,
    val deviceType: Int = 1
)
