/*
 * Wraps a profile under the JSON key "data", which may be absent and then gives null.
 */
package ir.calvarex.calvarex_passenger.Model

data class ProfileResponse(
    val data: ProfileData?
)
