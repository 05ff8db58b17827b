package ir.calvarex.calvarex_passenger.Repository

import ir.calvarex.calvarex_passenger.Model.AppSettings
import android.net.Uri
import kotlinx.coroutines.flow.Flow

/**
 * getAppSettings is a one-shot suspend call, while the logo is delivered as a flow.
 */
interface SettingsRepository {
    /** دریافت یک بار تنظیمات برنامه از سرور */
    suspend fun getAppSettings(): AppSettings

    /** جریان آدرس فایل لوگوی سازمان که از سرور دانلود می‌شود */
    fun observeLogoUri(): Flow<Uri>
}
