/*
 * Carries a sign-up result: success flag, message, redirect flag and account state.
 */
package ir.calvarex.calvarex_passenger.Model

data class SignUpResponse(
    val success: Boolean,
    val message: String,
    val redirectToMainPanel: Boolean,
    val accountState: String
)
