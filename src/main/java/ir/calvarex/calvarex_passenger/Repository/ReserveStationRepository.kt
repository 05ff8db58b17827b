/*
 * Passes calls straight through to the API for the passenger's saved address coordinate, nearby
 * stations and a filtered list of all stations. It adds no caching, mapping or error handling, so
 * exceptions reach the caller.
 */
package ir.calvarex.calvarex_passenger.Repository

import ir.calvarex.calvarex_passenger.Model.AllStationsResponse
import ir.calvarex.calvarex_passenger.Model.CoordinateResponse
import ir.calvarex.calvarex_passenger.Model.Stations
import ir.calvarex.calvarex_passenger.RetrofitAPI.ApiService

import jakarta.inject.Inject

class ReserveStationRepository @Inject constructor(
    private val apiService: ApiService
) {
    suspend fun fetchCoordinates(): CoordinateResponse {
        return apiService.getPassengerAddressCoordinate()
    }

    suspend fun fetchNearbyStations(): List<Stations> {
        return apiService.getNearbyStations()
    }

    /**
     * Both filter values are forwarded unchanged as strings to getAllStations.
     */
    suspend fun fetchAllStations(
        filterShuttleServiceId: String,
        filterShuttleServiceCode: String
    ): AllStationsResponse {
        return apiService.getAllStations(filterShuttleServiceId, filterShuttleServiceCode)
    }
}
