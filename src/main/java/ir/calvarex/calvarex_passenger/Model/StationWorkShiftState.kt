/*
 * Immutable value that pairs one route station and work shift state with forth and back times,
 * one-way and combined prices, daily-reservation prices, the station's coordinates and an integer
 * radius.
 */
package ir.calvarex.calvarex_passenger.Model

/**
 * Every property is nullable and has no default, so callers must pass each one explicitly and
 * null-check it on read.
 */
data class StationWorkShiftState (
    val shuttleServiceId: Int?,
    val routeStationId: Int?,
    val routeStationName: String?,
    val workShiftStateId: Int?,
    val workShiftStateName: String?,
    val forth_AtTime: String?,
    val back_AtTime: String?,
    val forthPrice: Int?,
    val backPrice: Int?,
    val backAndForthPrice: Int?,
    val dailyReservationForthPrice: Int?,
    val dailyReservationBackPrice: Int?,
    val dailyReservationBackAndForthPrice: Int?,
    val routeStationLatitude: Double?,
    val routeStationLongitude: Double?,
    val radiusToInsert_ServiceStation_WorkShiftState_Log: Int?
)
