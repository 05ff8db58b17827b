/*
 * Reads and updates the signed-in passenger's profile and loads passenger groups through the API.
 * Unlike the Result-based repositories, API errors reach the caller as thrown exceptions.
 */
package ir.calvarex.calvarex_passenger.Repository

import ir.calvarex.calvarex_passenger.Model.PassengerGroup
import ir.calvarex.calvarex_passenger.Model.ProfileResponse
import ir.calvarex.calvarex_passenger.Model.UpdateProfileRequest
import ir.calvarex.calvarex_passenger.Model.UpdateProfileResponse
import ir.calvarex.calvarex_passenger.RetrofitAPI.ApiService

import javax.inject.Inject

class ProfileRepository @Inject constructor(
    private val apiService: ApiService
) {

    /**
     * Stays null until the first successful fetchGroups call. After that the same list is returned
     * for this instance's lifetime, with no refresh.
     */
    private var cachedGroups: List<PassengerGroup>? = null

    suspend fun fetchProfile(): ProfileResponse {
        return apiService.getMyProfile()
    }

    suspend fun updateProfile(request: UpdateProfileRequest): UpdateProfileResponse {
        return apiService.updateProfile(request)
    }

    suspend fun fetchGroups(): List<PassengerGroup> {
        // This check has no lock, so concurrent first calls can each hit the API, and the last one
        // to finish sets the cache.
        cachedGroups?.let { return it }
        val groups = apiService.getAllGroups().items
        cachedGroups = groups
        return groups
    }
}
