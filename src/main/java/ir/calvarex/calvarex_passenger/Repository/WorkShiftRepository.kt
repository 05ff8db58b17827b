/*
 * Exposes the work-shift list as a cold Flow that fetches once per collection on the IO
 * dispatcher; exceptions are not caught here and reach the collector.
 */
package ir.calvarex.calvarex_passenger.Repository

import ir.calvarex.calvarex_passenger.Model.WorkShift
import ir.calvarex.calvarex_passenger.RetrofitAPI.ApiService
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class WorkShiftRepository @Inject constructor(
    private val api: ApiService
) {
    fun getAllWorkShifts(): Flow<List<WorkShift>> = flow {
        emit(api.getAllWorkShifts())
    }.flowOn(Dispatchers.IO)
}
