/*
 * Immutable record of one station on a route, with its ids, names, coordinates, order and active
 * flags; only routeName and isStationAnOrganizationBranch can be null.
 */
package ir.calvarex.calvarex_passenger.Model

data class Stations(
    val routeStationId: Int,
    val routeId: Int,
    val routeName: String?,
    val stationName: String,
    val latitude: Double,
    val longitude: Double,
    val stationOrder: Int,
    val active: Boolean,
    val activeStr: String,
    val isStationAnOrganizationBranch: Boolean?
)
