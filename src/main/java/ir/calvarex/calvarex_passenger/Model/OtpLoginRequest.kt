/*
 * Bundles the mobile number, one-time code and device identifier for login; deviceType is 1 unless
 * given.
 */
package ir.calvarex.calvarex_passenger.Model

data class OtpLoginRequest(
    val mobile: String,
    val otp: String,
    val deviceIdentifier: String,
    val deviceType: Int = 1
)
