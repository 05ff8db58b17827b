/*
 * Serves app settings straight from the API and keeps the organization logo as a local file,
 * offered as a file Uri. Each collection of the logo flow downloads the logo with a blocking
 * OkHttp call on the IO dispatcher and emits the saved file's Uri. On a failed or throwing request
 * it emits the earlier file only if one exists, so the flow can complete empty.
 */
package ir.calvarex.calvarex_passenger.Repository

import android.content.Context
import android.net.Uri
import android.util.Log
import dagger.hilt.android.qualifiers.ApplicationContext
import ir.calvarex.calvarex_passenger.Model.AppSettings
import ir.calvarex.calvarex_passenger.RetrofitAPI.ApiService
import ir.calvarex.calvarex_passenger.Utils.getBaseUrl
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.OkHttpClient
import okhttp3.Request

@Singleton
class SettingsRepositoryImpl @Inject constructor(
    private val api: ApiService,
    @ApplicationContext private val context: Context,
    private val httpClient: OkHttpClient
) : SettingsRepository {

    /**
     * One network call per invocation with no caching, and API errors propagate to the caller.
     */
    override suspend fun getAppSettings(): AppSettings = api.getAppSettings()

    override fun observeLogoUri(): Flow<Uri> = flow {
        // Every collection uses the same path in app-private storage, so each successful download
        // replaces the earlier logo.
        val file = File(context.filesDir, LOGO_FILENAME)

        try {
            // دانلود لوگو از سرور
            val request = Request.Builder()
                .url(LOGO_URL)
                .build()

            httpClient.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    Log.w("SettingsRepo", "logo download failed: ${response.code}")
                    // در صورت خطا، لوگوی ذخیره‌شده قبلی ارسال می‌شود
                    if (file.exists()) {
                        emit(Uri.fromFile(file))
                    }
                    // This leaves only the use block, so the success emit below is skipped and the
                    // flow completes normally.
                    return@use
                }

                // With a null body nothing is written, and the file keeps its earlier contents. The
                // body goes to a part file first, so a broken download leaves the saved logo whole.
                val part = File(context.filesDir, "$LOGO_FILENAME.part")
                response.body?.byteStream()?.use { input ->
                    part.outputStream().use { output ->
                        input.copyTo(output)
                    }
                    part.renameTo(file)
                }

                // This is also reached when the body is null, and the Uri then names the earlier
                // file, which may not exist.
                emit(Uri.fromFile(file))
            }

        } catch (e: Exception) {
            Log.e("SettingsRepo", "error downloading logo", e)
            // This branch catches network, I/O and URL errors, and with no cached file nothing is
            // emitted.
            if (file.exists()) {
                emit(Uri.fromFile(file))
            }
        }
    }.distinctUntilChanged().flowOn(Dispatchers.IO)

    companion object {
        private const val LOGO_FILENAME = "logo.png"
        const val LOGO_PATH = "/api/passenger/PassengerAppSettings/GetOrganizationLogo"
        // The URL is computed once when the companion is initialized, so a later change in
        // getBaseUrl's result is not seen.
        val LOGO_URL = getBaseUrl() + LOGO_PATH
    }
}
