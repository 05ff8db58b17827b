/*
 * Plain value holder pairing an Int key with a Boolean value.
 */
package ir.calvarex.calvarex_passenger.Model

data class KeyPair(
    val key: Int,
    val value: Boolean
)
