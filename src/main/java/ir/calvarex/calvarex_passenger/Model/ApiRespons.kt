/*
 * Generic wrapper that pairs a message string with a payload of type T.
 */
package ir.calvarex.calvarex_passenger.Model

/**
 * Message is non-null, but data is null only if T is a nullable type.
 */
data class ApiRespons <T>(
    val message:String,
    val data :T
)
