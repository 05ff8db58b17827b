/*
 * Holds a shuttle service id with its nullable lists of near-station ids, stations and work shift
 * states.
 */
package ir.calvarex.calvarex_passenger.Model

data class ShuttleServiceDetailsResponse(
    val shuttleServiceId: Int,
    val nearStations: MutableList<Int>?,
    val stationList: MutableList<ServiceStation>?,
    val workShiftStates: MutableList<WorkShiftState>?,
)
