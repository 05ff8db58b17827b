package ir.calvarex.calvarex_passenger.Repository

import ir.calvarex.calvarex_passenger.Model.ShuttleTripEvent
import ir.calvarex.calvarex_passenger.RetrofitAPI.ApiService
import jakarta.inject.Inject

class ShuttleTripRepository @Inject constructor(
    private val apiService: ApiService
) {
    /**
     * واکشی رویدادهای سفر شاتل بین دو بازه زمانی دلخواه
     *
     * @param fromTime زمان شروع بازه جستجو
     * @param toTime زمان پایان بازه جستجو
     * @param eventTypeId نوع رویداد برای فیلتر
     * @return Result حاوی لیست رویدادها یا خطا
     */
    suspend fun getShuttleTripEvents(
        fromTime: String? = null,
        toTime: String? = null,
        eventTypeId: Int? = null
    ): Result<List<ShuttleTripEvent>> {
        // Thrown exceptions and HTTP errors are both returned as Result.failure rather than thrown
        // to the caller.
        return try {
            val response = apiService.getShuttleTripEvents(
                fromTime = fromTime,
                toTime = toTime,
                eventTypeId = eventTypeId
            )
            if (response.isSuccessful) {
                // A successful status with a null body still counts as a failure.
                response.body()?.let {
                    Result.success(it.data)
                } ?: Result.failure(Exception("Response body is null"))
            } else {
                Result.failure(Exception("API Error: ${response.code()} - ${response.message()}"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
