/*
 * Holds a login result: an AuthenticationPayload token, the passenger's identity, and two boolean
 * flags for follow-up steps.
 */
package ir.calvarex.calvarex_passenger.Model

data class OtpLoginResponse(
    val dataToken: AuthenticationPayload,
    val phoneNumber: String,
    val fullName: String,
    val passengerId: Int,
    val redirectToCompeleteProfile: Boolean,
    val hasAccessToSendLocation: Boolean
)
