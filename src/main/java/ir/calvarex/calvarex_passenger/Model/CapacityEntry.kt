/*
 * Immutable entry that pairs a KeyPair key with an integer value.
 */
package ir.calvarex.calvarex_passenger.Model

data class CapacityEntry(
    val key: KeyPair,
    val value: Int
)
