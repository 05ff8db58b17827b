/*
 * Wraps the OTP login request in a cold Flow that turns every outcome into a Result instead of
 * throwing: success carries the response body, and failure carries a user-facing message. flowOn
 * moves the network call onto Dispatchers.IO, and each new collection sends the request again.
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

class ConfirmOtpLogin @Inject constructor(
    private val api: ApiService
) {
    fun otpLogin(request: OtpLoginRequest): Flow<Result<OtpLoginResponse>> =
        flow {
            try {
                val response = api.otpLogin(request)
                if (response.isSuccessful) {
                    // A null body makes the !! throw, which the generic Exception branch below
                    // turns into a failure.
                    emit(Result.success(response.body()!!))
                } else {
                    val errorBody = response.errorBody()?.string()
                    // A missing or blank error body falls back to the fixed login-failure text.
                    emit(Result.failure(Exception(errorBody.takeIf { !it.isNullOrBlank() } ?: "خطا در ورود")))
                }
            } catch (e: IOException) {
                // This branch sits ahead of the generic Exception catch, so connectivity failures
                // get the fixed connection message.
                emit(Result.failure(Exception("لطفاً اینترنت خود را متصل کنید")))
            } catch (e: HttpException) {
                // Prefer the server's error body, then the HTTP message
                val errorBody = (e.response()?.errorBody()?.string() ?: "").takeIf { it.isNotBlank() }
                emit(Result.failure(Exception(errorBody ?: e.message() ?: "خطا در ارتباط با سرور")))
            } catch (e: Exception) {
                // Any other exception keeps its own message when it is non-blank, otherwise the
                // fixed server-error text is used.
                emit(Result.failure(Exception(e.message?.takeIf { it.isNotBlank() } ?: "خطا در ارتباط با سرور")))
            }
        }.flowOn(Dispatchers.IO)
}
