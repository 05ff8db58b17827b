/*
 * Holds the reply to a profile update: a message and whether the phone number changed.
 */
package ir.calvarex.calvarex_passenger.Model

data class UpdateProfileResponse(
    val message: String,
    val isPhoneNumberChanged: Boolean
)
