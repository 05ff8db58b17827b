/*
 * Sends the device's location fixes to the server and keeps a local queue of fixes that could not
 * be delivered. A live send builds a LocationRequest from a Location and posts it through
 * ApiService. If the response is successful, that fix becomes the last valid one, both in memory
 * and through PreferenceManager. On an error response or an exception, the same data is queued in
 * the pending-location table instead. End-of-route sends reuse the last valid fix with the end
 * flag set, and sendPendingLocations later replays the whole queue in one bulk call and deletes
 * the delivered rows.
 */
package ir.calvarex.calvarex_passenger.Repository

import android.annotation.SuppressLint
import android.location.Location
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.Priority
import ir.calvarex.calvarex_passenger.DataBase.AppDatabase
import ir.calvarex.calvarex_passenger.DataBase.PendingLocation
import ir.calvarex.calvarex_passenger.Model.BulkLocationRequest
import ir.calvarex.calvarex_passenger.Model.LastDriverLocationResponse
import ir.calvarex.calvarex_passenger.Model.LocationRequest
import ir.calvarex.calvarex_passenger.Model.LocationResponse
import ir.calvarex.calvarex_passenger.RetrofitAPI.ApiService
import ir.calvarex.calvarex_passenger.Utils.PreferenceManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Response

class LocationRepository @Inject constructor(
    private val api: ApiService,
    private val prefManager: PreferenceManager,
    private val locationClient: FusedLocationProviderClient,
    private  val db:AppDatabase
) {
    /**
     * Read once at construction and never refreshed, so a phone number saved later reaches only a
     * new instance.
     */
    val savedPhone: String?
    private var lastValidLocation: Location? = null

    init {
        savedPhone = prefManager.getPhoneNumberBlocking()
        // Restoring the persisted fix lets sendEndOfRoute work even if no send has succeeded since
        // this instance was created.
        lastValidLocation = prefManager.getLastLocationBlocking()
    }

    public  suspend  fun getLastDriverLocation():Response<LastDriverLocationResponse>{
        return  api.getLastDriverLocation()
    }

    /**
     * Turns the Task callbacks into a suspend call: a fix resumes with the location, while a null
     * fix or a failure resumes with an exception, so callers must catch. The annotation only
     * silences lint, so callers must already hold location permission.
     */
    @SuppressLint("MissingPermission")
    suspend fun getCurrentLocation(): Location = suspendCancellableCoroutine { continuation ->
        locationClient.getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY,null)
            .addOnSuccessListener { location ->
                if (location != null) continuation.resume(location)
                else continuation.resumeWithException(
                    Exception("Location not available")
                )
            }
            .addOnFailureListener { exception ->
                continuation.resumeWithException(exception)
            }
    }

    suspend fun sendLocation(location: Location,isEndOfRoute: Boolean): Result<LocationResponse> {
        return try {
            // A speed of 10 m/s is sent as 36.0, and accuracy is truncated, so 7.9 m becomes 7.
            val request = LocationRequest(
                addressLatitude = location.latitude,
                addressLongitude = location.longitude,
                // m/s to km/h
                speed = (location.speed * 3.6).toFloat(),
                insertDatetime = getCurrentDateTimeString(),
                simCardNumber = savedPhone.toString(),
                isEndOfRoute = isEndOfRoute,
                accuracy = location.accuracy.toInt(),
                isInvalidLog = false
            )

            val response = api.sendLocation(request)

            if (response.isSuccessful) {
                // Only a fix the server accepted becomes the last valid one, so sendEndOfRoute
                // never reuses a fix that was only queued.
                lastValidLocation = location
                prefManager.saveLastLocation(location)
                Result.success(response.body()!!)
            } else {
                storeFailedLocation(request)
                Result.failure(
                    Exception("API error: ${response.code()}")
                )
            }
        } catch (e: Exception) {
            // The request built inside try is out of scope here, so it is rebuilt, and the queued
            // row gets a fresh timestamp.
            storeFailedLocation(createRequestFromLocation(location,isEndOfRoute))
            Result.failure(e)
        }
    }

    /**
     * Sends the end marker at the last accepted fix's coordinates but with the current time. It
     * fails without queuing anything when no such fix is known.
     */
    suspend fun sendEndOfRoute(): Result<Unit> {
        val location = lastValidLocation
            ?: return Result.failure(Exception("No location available"))

        return try {
            val request = LocationRequest(
                addressLatitude = location.latitude,
                addressLongitude = location.longitude,
                speed = (location.speed * 3.6).toFloat(),
                insertDatetime = getCurrentDateTimeString(),
                simCardNumber = savedPhone.toString(),
                isEndOfRoute = true,
                accuracy = location.accuracy.toInt(),
                isInvalidLog = false

            )

            val response = api.sendLocation(request)
            when {
                response.isSuccessful -> {
                    // Only the persisted copy is cleared; lastValidLocation in memory is left as
                    // it was.
                    prefManager.clearLastLocation()
                    Result.success(Unit)
                }
                else -> {
                    storeFailedLocation(request)
                    Result.failure(
                        Exception("API error: ${response.code()}")
                    )
                }
            }
        } catch (e: Exception) {
            storeFailedLocation(createRequestFromLocation(location,true))
            Result.failure(e)
        }
    }

    /**
     * Queues an end-of-route marker without trying the network, falling back to the persisted fix,
     * and does nothing when neither fix exists.
     */
    suspend fun saveEndOfRouteToPending() {
        val location = lastValidLocation
            ?: prefManager.getLastLocationBlocking()
            ?: return

        storeFailedLocation(LocationRequest(
            addressLatitude = location.latitude,
            addressLongitude = location.longitude,
            speed = (location.speed * 3.6).toFloat(),
            insertDatetime = getCurrentDateTimeString(),
            simCardNumber = savedPhone.toString(),
            isEndOfRoute = true,
            accuracy = location.accuracy.toInt(),
            isInvalidLog = false
        )

        )
    }

    /**
     * Copies the request field by field into a PendingLocation row; isInvalidLog is not stored,
     * and replays set it to true.
     */
    private suspend fun storeFailedLocation(request: LocationRequest) {
        db.pendingLocationDao().insert(
            PendingLocation(
                latitude = request.addressLatitude,
                longitude = request.addressLongitude,
                speed = request.speed,
                timestamp = request.insertDatetime,
                simNumber = request.simCardNumber,
                isEndRoute = request.isEndOfRoute,
                accuracy = request.accuracy
            )
        )
    }

    /**
     * Used on exception paths; isInvalidLog is left to LocationRequest's default.
     */
    private fun createRequestFromLocation(location: Location, isEndOfRoute: Boolean) = LocationRequest(
        addressLatitude = location.latitude,
        addressLongitude = location.longitude,
        speed = (location.speed * 3.6).toFloat(),
        insertDatetime = getCurrentDateTimeString(),
        simCardNumber = savedPhone.toString(),
        isEndOfRoute = isEndOfRoute,
        accuracy = location.accuracy.toInt(),
    )

    /**
     * Returns true when the queue is empty or the bulk call succeeds, and false otherwise, leaving
     * the rows for a later attempt.
     */
    suspend fun sendPendingLocations(): Boolean {
        val dao = db.pendingLocationDao()
        val pending = dao.getAll()

        if (pending.isEmpty()) return true

        // Every queued entry is sent with isInvalidLog set to true, while live sends use
        // false.
        val bulkRequest = pending.map { location ->
            BulkLocationRequest(
                id = location.id.toInt(),
                addressLatitude = location.latitude,
                addressLongitude = location.longitude,
                speed = location.speed,
                insertDatetime = location.timestamp,
                simCardNumber = location.simNumber,
                isEndOfRoute = location.isEndRoute,
                accuracy = location.accuracy,
                isInvalidLog = true
            )
        }

        return try {
            val response = api.bulkSendLocations(bulkRequest)

            if (response.isSuccessful) {
                // Only rows read before the call are deleted, so rows queued while the request was
                // in flight stay for the next run.
                pending.forEach { db.pendingLocationDao().delete(it.id) }
                true
            } else false

        } catch (e: Exception) {
            // Any exception leaves every queued row in place.
            false
        }
    }

    private fun getCurrentDateTimeString(): String {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe. The
        // Tehran time carries its own offset (+03:30).
        val tehranTimeZone = TimeZone.getTimeZone("Asia/Tehran")
        // XXX writes the zone offset with a colon, and Locale.US keeps the digits ASCII whatever
        // the device locale.
        val dateFormat = SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            Locale.US
        ).apply {
            timeZone = tehranTimeZone
        }
        return dateFormat.format(Date())
    }
}
