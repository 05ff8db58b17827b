/*
 * Sends a passenger's chosen latitude and longitude to the API for that passenger id and wraps the
 * outcome in a Result, so callers never see a thrown exception.
 */
package ir.calvarex.calvarex_passenger.Repository

import ir.calvarex.calvarex_passenger.RetrofitAPI.ApiService

import jakarta.inject.Inject

class MapPickerRepository @Inject constructor(private val api: ApiService) {



    suspend fun setAddressCoordinates(
        passengerId: Int,
        latitude: Double,
        longitude: Double
    ): Result<Unit> {
        return try {
            val response = api.setPassengerAddressCoordinates(passengerId, latitude, longitude)
            if (response.isSuccessful) {
                Result.success(Unit)
            } else {
                // The server's error body becomes the failure message, with a fixed fallback when
                // the body is missing.
                val error = response.errorBody()?.string() ?: "خطا در سرویس"
                Result.failure(Exception(error))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

}
