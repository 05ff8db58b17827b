/*
 * Request body carrying one token, serialized under the key fcmToken taken from its property name.
 */
package ir.calvarex.calvarex_passenger.Model

data class PushTokenRequest(
    val fcmToken:String
)
