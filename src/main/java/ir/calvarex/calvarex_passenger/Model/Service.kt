/*
 * Immutable value for one shuttle service: route, dates, reservation window, capacity and optional
 * station and work-shift lists, with no logic of its own.
 */
package ir.calvarex.calvarex_passenger.Model

/**
 * Generated equals and hashCode compare every property, nested lists included.
 */
data class Service(
    val shuttleServiceId: Int,
    val shuttleServiceName: String,
    val shuttleServiceCode: String,
    val routeId: Int,
    val routeName: String,
    val carTypeName: String?,
    val gender: String?,
    val genderStr: String?,
    val backAndForth: Boolean,
    val startDate: String?,
    val endDate: String?,
    val capacity: Int,
    val remainingCapacity: List<CapacityEntry>,
    val reservationStartDate: String?,
    val reservationFinishDate: String?,
    val reservationActive: Boolean,
    val serviceStationList: List<ServiceStation>?,
    val shuttleService_WorkShiftState_List: List<WorkShiftState>?,
    val sS_WSS_List: List<StationWorkShiftState>?
)
