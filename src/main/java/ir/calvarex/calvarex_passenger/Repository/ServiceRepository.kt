/*
 * Exposes the API's service list as a Flow, using one injected ApiService in a single app-wide
 * instance.
 */
package ir.calvarex.calvarex_passenger.Repository

import ir.calvarex.calvarex_passenger.Model.ServiceItem
import ir.calvarex.calvarex_passenger.RetrofitAPI.ApiService
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

@Singleton
class ServiceRepository @Inject constructor(
    private val apiService: ApiService
) {

    /**
     * Each collection repeats the request once, and API exceptions reach the collector.
     */
    fun getMyServicesFlow(): Flow<List<ServiceItem>> =
        flow { emit(apiService.getMyServices()) }.flowOn(Dispatchers.IO)

}
