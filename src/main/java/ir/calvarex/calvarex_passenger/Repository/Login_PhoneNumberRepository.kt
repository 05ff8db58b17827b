/*
 * Asks the server to send an SMS OTP and reports the outcome as a single-item Flow of
 * Result<Int?>, run on Dispatchers.IO. A successful HTTP response yields success(null). An error
 * response whose body carries accountState yields success(state), so collectors must read a
 * non-null value as an account status, not an error. Every other outcome becomes a failure with a
 * message.
 */
package ir.calvarex.calvarex_passenger.Repository

import com.google.gson.Gson

import ir.calvarex.calvarex_passenger.RetrofitAPI.ApiService
import ir.calvarex.calvarex_passenger.Utils.DeviceInfoProvider

import java.io.IOException

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class Login_PhoneNumberRepository @Inject constructor(
    private val api: ApiService,
    private val deviceInfo: DeviceInfoProvider
) {
    fun sendSmsOtp(phoneNumber: String): Flow<Result<Int?>> = flow {
        try {
            // Called once per send request, and its value goes to the API together with the device
            // type.
            val clientUUID = deviceInfo.generateNewSessionUUID()
            val deviceType = deviceInfo.deviceType
            
            val response = api.sendSmsOtp(phoneNumber, clientUUID, deviceType)
            if (response.isSuccessful) {
                emit(Result.success(null))
            } else {
                // بدنه خطا ممکن است accountState داشته باشد
                val errorBody = response.errorBody()?.string()
                val errorData = try {
                    // A malformed or non-JSON body throws and becomes null, and a null body also
                    // yields null; both fall through to the message logic below.
                    Gson().fromJson(errorBody, ErrorResponse::class.java)
                } catch (_: Exception) { null }

                val state = errorData?.accountState
                if (state != null) {
                    // وضعیت حساب به‌عنوان نتیجه موفق برگردانده می‌شود
                    emit(Result.success(state))
                } else {
                    // The parsed message wins, then the raw body, then the status code; for
                    // example, an empty body on a 500 response gives a text containing 500.
                    val finalMsg = errorData?.message ?: if (errorBody.isNullOrEmpty()) {
                        "خطای ارسال کد: ${response.code()}"
                    } else {
                        errorBody
                    }
                    
                    emit(Result.failure(Exception(finalMsg)))
                }
            }
        } catch (e: IOException) {
            emit(Result.failure(Exception("لطفاً اینترنت خود را متصل کنید")))
        } catch (e: Exception) {
            // Catches everything that is not an IOException; a null localizedMessage falls back to
            // fixed text.
            emit(Result.failure(Exception(e.localizedMessage ?: "خطا در ارسال درخواست")))
        }
    }.flowOn(Dispatchers.IO)
}
