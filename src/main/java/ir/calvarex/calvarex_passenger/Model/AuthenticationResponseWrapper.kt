/*
 * Wraps a GenerateJwtResponse with an integer account state and a profile-redirect flag.
 */
package ir.calvarex.calvarex_passenger.Model

data class AuthenticationResponseWrapper(
    val authenticationResponse: GenerateJwtResponse,
    val accountState: Int,
    val redirectToCompeleteProfile: Boolean
)
