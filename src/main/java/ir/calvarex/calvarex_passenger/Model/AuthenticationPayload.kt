/*
 * Immutable value that pairs a token string with a refresh token string.
 */
package ir.calvarex.calvarex_passenger.Model

data class AuthenticationPayload(
    val token: String,
    val refreshToken: String
)
