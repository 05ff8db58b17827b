/*
 * Wraps a nullable VehicleLocationLogViewModel, so callers must handle its absence.
 */
package ir.calvarex.calvarex_passenger.Model

data class LastDriverLocationResponse(
    val vehicleLocationLogViewModel: VehicleLocationLogViewModel?
)
