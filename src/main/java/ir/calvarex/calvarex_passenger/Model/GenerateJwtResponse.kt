/*
 * Token response where only email may be null; expiration times remain unparsed strings.
 */
package ir.calvarex.calvarex_passenger.Model

data class GenerateJwtResponse(
    val personName: String,
    val email: String?,
    val token: String,
    val roles: List<String>,
    val expiration: String,
    val refreshToken: String,
    val refreshTokenExpirationDateTime: String
)
