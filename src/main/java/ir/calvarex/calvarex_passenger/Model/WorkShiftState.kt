/*
 * Immutable holder for one work shift's state: only the state id and name are required, while
 * shuttle service, car, contractor, driver, route and the time strings may each be null.
 */
package ir.calvarex.calvarex_passenger.Model

data class WorkShiftState(
    val shuttleServiceId: Int?,
    val workShiftStateId: Int,
    val workShiftStateName: String,
    val backOrForth: Boolean?,
    val backOrForthStr: String?,
    val carId: Int?,
    val vehicleContractorId: Int?,
    val carName: String?,
    val driverId: Int?,
    val driverFullName: String?,
    val transportationStartTime: String?,
    val transportationEndTime: String?,
    val endTime: String?,
    val startTime: String?,
    val routeId: Int?,
    val routeName: String?
)
