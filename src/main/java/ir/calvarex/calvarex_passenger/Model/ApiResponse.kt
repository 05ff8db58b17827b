/*
 * Immutable response value that holds a boolean status and a text message.
 */
package ir.calvarex.calvarex_passenger.Model

data class ApiResponse(
    val status: Boolean,
    val message: String
)
