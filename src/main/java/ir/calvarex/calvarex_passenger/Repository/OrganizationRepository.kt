/*
 * Supplies the organization list as a cold Flow that makes one API call per collection and emits
 * its result once.
 */
package ir.calvarex.calvarex_passenger.Repository

import ir.calvarex.calvarex_passenger.Model.Organization
import ir.calvarex.calvarex_passenger.RetrofitAPI.ApiService

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class OrganizationRepository @Inject constructor(
    private val api: ApiService
) {
    /**
     * flowOn moves the call onto the IO dispatcher, while collectors keep their own context.
     */
    fun getAllOrganizations(): Flow<List<Organization>> = flow {
        emit(api.getAllOrganizations())
    }.flowOn(Dispatchers.IO)
}
