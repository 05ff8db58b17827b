package ir.calvarex.calvarex_passenger.Repository

import com.google.gson.annotations.SerializedName

/** برای دریافت accountState از سایر پاسخ‌های خطا (مثلاً ارسال پیامک) */
data class ErrorResponse(
    val message: String?,
    val code: Int?,
    val data: Any?,
    @SerializedName("accountState") val accountState: Int?
)
