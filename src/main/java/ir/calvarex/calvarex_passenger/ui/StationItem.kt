/*
 * Display data for one station; distance is preformatted text, and isNearest defaults to false.
 */
package ir.calvarex.calvarex_passenger.ui

data class StationItem(
    val id: String,
    val name: String,
    val address: String,
    val distance: String,
    val rating: Float,
    val reviewCount: Int,
    val isNearest: Boolean = false
)
