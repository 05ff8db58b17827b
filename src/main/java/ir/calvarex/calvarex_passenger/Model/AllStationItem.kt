/*
 * Holds one flat station record that combines route station, work shift, one-way, return and
 * round-trip prices (plain and daily-reservation), two coordinate pairs, and branch and
 * organization details.
 */
package ir.calvarex.calvarex_passenger.Model

/**
 * Every property is nullable and defaults to null, so an instance can be built with no arguments,
 * and readers must null-check each field before use.
 */
data class AllStationItem(
    val isBranch: Boolean? = null,
    val shuttleServiceId: Int? = null,
    val routeStationId: Int? = null,
    val routeStationName: String? = null,
    val workShiftStateId: Int? = null,
    val workShiftStateName: String? = null,
    val forth_AtTime: String? = null,
    val back_AtTime: String? = null,
    val forthPrice: Double? = null,
    val backPrice: Double? = null,
    val backAndForthPrice: Double? = null,
    val dailyReservationForthPrice: Double? = null,
    val dailyReservationBackPrice: Double? = null,
    val dailyReservationBackAndForthPrice: Double? = null,
    val routeStationLatitude: Double? = null,
    val routeStationLongitude: Double? = null,
    val organizationBranchId: Int? = null,
    val branchName: String? = null,
    val address: String? = null,
    val active: Boolean? = null,
    val activeStr: String? = null,
    val address_Latitude: Double? = null,
    val address_Longitude: Double? = null,
    val organizationId: Int? = null,
    val organizationName: String? = null,
    val radiusToInsert_ServiceStation_WorkShiftState_Log: Int? = null
)
