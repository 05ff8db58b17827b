package ir.calvarex.calvarex_passenger.Utils

import javax.inject.Inject

import okhttp3.Interceptor
import okhttp3.Response

class AuthInterceptor @Inject constructor(
    private val prefManager: PreferenceManager
) : Interceptor {

    /**
     * The access, refresh and login-type values are read once per request, so a token change
     * applies from the next request onward.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()

        // دریافت توکن‌ها از PreferenceManager
        val accessToken = prefManager.getAccessTokenBlocking()
        val refreshToken = prefManager.getRefreshTokenBlocking()
        val loginType = prefManager.getLoginTypeBlocking()

        // ============================================
        // تشخیص نوع لاگین و ساخت Authorization
        // ============================================
        val authHeader = when (loginType) {
            "OTP" -> "Bearer $accessToken"

            else -> "" // سایر انواع لاگین یا نال، بدون هدر
        }

        // ساخت درخواست جدید
        val newRequest = originalRequest.newBuilder()
            .apply {
                // فقط اگر هدر برای ارسال وجود داشت
                if (authHeader.isNotEmpty()) {
                    // OkHttp's addHeader appends rather than replaces, so a request already
                    // carrying Authorization would send both values.
                    addHeader("Authorization", authHeader)
                }
            }
            .build()

        return chain.proceed(newRequest)
    }
}
