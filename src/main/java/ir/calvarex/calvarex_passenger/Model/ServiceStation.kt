/*
 * Holds one station of a shuttle service as plain data, joining route station coordinates, an
 * organization branch with its address, a work shift state, departure times and prices. Every
 * field is nullable, so readers must handle absent values.
 */
package ir.calvarex.calvarex_passenger.Model

/**
 * As a data class, equality, hashCode and copy cover all 28 constructor fields. The shift-state
 * list is untyped (List<Any>), so its elements must be cast by callers.
 */
data class ServiceStation(
    val isBranch: Boolean?,
    val shuttleServiceId: Int?,
    val routeStationId: Int?,
    val activeOnlyInForth: Boolean?,
    val activeOnlyInBack: Boolean?,
    val routeStationName: String?,
    val routeStationLatitude: Double?,
    val routeStationLongitude: Double?,
    val serviceStation_WorkShiftState_List: List<Any>?,

    val organizationBranchId: Int?,
    val branchName: String?,
    val address: String?,
    val active: Boolean?,
    val activeStr: String?,
    val address_Latitude: Double?,
    val address_Longitude: Double?,
    val organizationId: Int?,
    val organizationName: String?,
    val workShiftStateId: Int?,
    val workShiftStateName: String?,
    val forth_AtTime: String?,
    val back_AtTime: String?,
    val forthPrice: Int?,
    val backPrice: Int?,
    val backAndForthPrice: Int?,
    val dailyReservationForthPrice: Int?,
    val dailyReservationBackPrice: Int?,
    val dailyReservationBackAndForthPrice: Int?
)
