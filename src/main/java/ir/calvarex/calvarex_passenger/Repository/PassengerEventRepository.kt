/*
 * Loads the passenger event types and reports new passenger events through the API. Both methods
 * return a Result, and any exception becomes a failure. A sent event is stamped with the current
 * Tehran time and the passenger id held in PreferenceManager.
 */
package ir.calvarex.calvarex_passenger.Repository

import ir.calvarex.calvarex_passenger.Model.AddPassengerEventRequest
import ir.calvarex.calvarex_passenger.RetrofitAPI.ApiService
import ir.calvarex.calvarex_passenger.Utils.PreferenceManager

import jakarta.inject.Inject

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class PassengerEventRepository @Inject constructor(
    private val api: ApiService,
    private val pref: PreferenceManager
) {
    suspend fun fetchEventTypes(): Result<List<PassengerEventType>> {
        return try {
            val response = api.getPassengerEventTypes()
            if (response.isSuccessful) {
                // A successful response with a null body makes !! throw, and the catch below turns
                // that into a failure. Types are ordered by showOrder before being reduced to id
                // and title.
                val eventTypes = response.body()!!.data
                    .sortedBy { it.showOrder }
                    .map { PassengerEventType(id = it.shuttleTripEventTypeId, title = it.title) }
                Result.success(eventTypes)
            } else {
                Result.failure(Exception("Error ${response.code()}"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun sendEvent(
        eventTypeId: Int,
        description: String?,
        latitude: Double,
        longitude: Double
    ): Result<Unit> {
        return try {
            val request = AddPassengerEventRequest(
                shuttleTripEventTypeId = eventTypeId,
                description = description ?: "",
                eventTime = getCurrentDateTimeString(),
                latitude = latitude,
                longitude = longitude,
                driverId = pref.getPassengerIdBlocking()
            )
            val response = api.addPassengerEvent(request)
            if (response.isSuccessful) Result.success(Unit)
            else Result.failure(Exception("Error ${response.code()}"))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Gives the current Asia/Tehran wall-clock time to milliseconds, with the zone's offset
     * (+03:30).
     */
    private fun getCurrentDateTimeString(): String {
        val timeZone = TimeZone.getTimeZone("Asia/Tehran")
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe.
        // Locale.US keeps the digits Latin whatever the device locale is.
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US)
        format.timeZone = timeZone
        return format.format(Date())
    }
}
