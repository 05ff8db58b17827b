/*
 * Wraps the sign-up call in a cold Flow that runs on the IO dispatcher and emits a Result: success
 * with the body, or failure with a server message or the thrown exception.
 */
package ir.calvarex.calvarex_passenger.Repository

import ir.calvarex.calvarex_passenger.Model.PassengerSignUpRequest
import ir.calvarex.calvarex_passenger.Model.SignUpResponse
import ir.calvarex.calvarex_passenger.RetrofitAPI.ApiService
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import org.json.JSONObject

class SignUpRepository @Inject constructor(
    private val api: ApiService
) {
    fun passengerSignUp(req: PassengerSignUpRequest): Flow<Result<SignUpResponse>> = flow {
        try {
            val response = api.passengerSignUp(req)
            if (response.isSuccessful) {
                // A success status with an empty body makes this throw, and the catch below turns
                // that into a failure.
                emit(Result.success(response.body()!!))
            } else {
                // Uses the error body's JSON "message" field, or the raw text when it isn't JSON
                // or lacks that field; the fixed fallback applies only when there is no error
                // body.
                val msg = response.errorBody()?.string()?.let { raw ->
                    try { JSONObject(raw).getString("message") } catch (e: Exception) { raw }
                } ?: "خطای نامشخص از سمت سرور"
                emit(Result.failure(Exception(msg)))
            }
        } catch (e: Exception) {
            emit(Result.failure(e))
        }
    }.flowOn(Dispatchers.IO)
}
