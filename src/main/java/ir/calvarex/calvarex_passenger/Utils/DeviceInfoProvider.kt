package ir.calvarex.calvarex_passenger.Utils

import android.content.Context
import android.content.SharedPreferences

import java.util.UUID

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Being a singleton, one cached session UUID is shared by every injection point, and each method
 * keeps that cache and the stored key in step.
 */
@Singleton
class DeviceInfoProvider @Inject constructor(
    private val context: Context,
    private val prefs: SharedPreferences // 🟢 1. انژکت کردن SharedPreferences
) {
    companion object {
        // کلید ذخیره UUID نشست در SharedPreferences
        private const val KEY_CURRENT_SESSION_UUID = "key_current_session_uuid"
    }

    // UUID نشست فعلی
    private var currentSessionUUID: String? = null

    // نوع دستگاه: همیشه 1 برای Android
    val deviceType: Int = 1

    /**
     * یک UUID نشست جدید می‌سازد، آن را نگه می‌دارد و در ذخیره‌سازی ثبت می‌کند.
     */
    fun generateNewSessionUUID(): String {
        val newUUID = UUID.randomUUID().toString()
        currentSessionUUID = newUUID
        // apply() writes asynchronously; the field is set first, so reads right after this return
        // the new value before the write finishes.
        prefs.edit()
            .putString(KEY_CURRENT_SESSION_UUID, newUUID)
            .apply()
        return newUUID
    }
    /**
     * UUID نشست فعلی کاربر را برمی‌گرداند.
     * اگر نال بود، از تنظیمات ذخیره‌سازی لود می‌کند.
     */
    fun getCurrentSessionUUID(): String {
        // اگر هیچ نشستی ثبت نشده باشد، یک UUID جدید ساخته و ذخیره می‌شود
        return currentSessionUUID ?: prefs.getString(KEY_CURRENT_SESSION_UUID, null)
            ?.also { currentSessionUUID = it }
            ?: generateNewSessionUUID()
    }
    /**
     * UUID جدید بسازید.
     * این UUID را ذخیره نمی‌کند، فقط یک رشته جدید بر می‌گرداند.
     */
    fun generateFreshUUID(): String {
        return UUID.randomUUID().toString()
    }
    /**
     * نشست فعلی را از حافظه و ذخیره‌سازی پاک می‌کند.
     */
    fun clearCurrentSession() {
        // After clearing, the next getCurrentSessionUUID call creates and stores a fresh UUID.
        currentSessionUUID = null
        prefs.edit()
            .remove(KEY_CURRENT_SESSION_UUID)
            .apply()
    }

}
