/*
 * Wraps the sign-up OTP confirmation request in a cold Flow that emits exactly one Result, either
 * the server response or a failure. The failure's message depends on which exception was caught.
 * flowOn(Dispatchers.IO) runs both the call and the error-body read off the collector's
 * dispatcher.
 */
package ir.calvarex.calvarex_passenger.Repository

import ir.calvarex.calvarex_passenger.Model.OtpLoginRequest
import ir.calvarex.calvarex_passenger.Model.OtpLoginResponse
import ir.calvarex.calvarex_passenger.RetrofitAPI.ApiService

import java.io.IOException

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

import retrofit2.HttpException

class ConfirmOtpRegister @Inject constructor(
    private val api: ApiService
) {
    fun otpLoginDuringSignUp(request: OtpLoginRequest): Flow<Result<OtpLoginResponse>> = flow {
        try {
            val response = api.otpLoginDuringSignUp(request)
            emit(Result.success(response))
        } catch (e: IOException) {
            // Connectivity failures get a fixed message and ignore whatever the exception itself
            // says.
            emit(Result.failure(Exception("لطفاً اینترنت خود را متصل کنید")))
        } catch (e: HttpException) {
            val errorBody = e.response()?.errorBody()?.string()
            // A non-blank server error body is used first, then the HTTP status message, and the
            // fixed text only when that is null.
            val msg = if (!errorBody.isNullOrBlank()) errorBody else (e.message() ?: "خطا در ارتباط با سرور")
            emit(Result.failure(Exception(msg)))
        } catch (e: Exception) {
            // A blank message is treated the same as a missing one and falls back to the fixed
            // text.
            val msg = e.localizedMessage?.takeIf { it.isNotBlank() } ?: "خطا در ارتباط با سرور"
            emit(Result.failure(Exception(msg)))
        }
    }.flowOn(Dispatchers.IO)
}
