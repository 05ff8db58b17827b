/*
 * Gathers the sign-up details for a passenger, pairing organization and work shift ids with their
 * names.
 */
package ir.calvarex.calvarex_passenger.Model

/**
 * When built without deviceType, the request carries 1 for it.
 */
data class PassengerSignUpRequest(
    val firstName: String,
    val lastName: String,
    val nationalCode: String,
    val mobile: String,
    val organizationId: Int,
    val organizationName: String,
    val workShiftId: Int,
    val workShiftName: String,
    val deviceIdentifier: String,
    val deviceType: Int = 1
)
