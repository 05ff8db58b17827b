package ir.calvarex.calvarex_passenger.Model

/**
 * Answer of SignOut2; callers read only the HTTP status.
 */
data class SignOutResponse(
    val status: Boolean,
    val message: String
)
