/*
 * Carries one page of PassengerGroup items along with totals and the page position.
 */
package ir.calvarex.calvarex_passenger.Model

data class PassengerGroupListResponse(
    val totalCount: Int,
    val totalPages: Int,
    val page: Int,
    val pageSize: Int,
    val items: List<PassengerGroup>
)
