package ir.calvarex.calvarex_passenger.Utils

import android.util.Log
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ir.calvarex.calvarex_passenger.Model.ApiResponse
import ir.calvarex.calvarex_passenger.Model.PushTokenRequest
import ir.calvarex.calvarex_passenger.RetrofitAPI.ApiService
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * The server's origin, with no path and no trailing slash. It is a setting: the system property
 * "calvarex.baseUrl", by default the server on this machine.
 */
fun getBaseUrl(): String = System.getProperty("calvarex.baseUrl") ?: "http://127.0.0.1:8080"

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    @Provides
    @Singleton
    fun provideAuthInterceptor(pref: PreferenceManager): AuthInterceptor = AuthInterceptor(pref)

    @Provides
    @Singleton
    fun provideOkHttpClient(authInterceptor: AuthInterceptor): OkHttpClient =
        OkHttpClient.Builder().addInterceptor(authInterceptor).build()

    /**
     * Scalars comes before Gson, so Response<String> bodies (the sign-up rules) arrive as raw text.
     */
    @Provides
    @Singleton
    fun provideRetrofit(client: OkHttpClient): Retrofit = Retrofit.Builder()
        .baseUrl(getBaseUrl())
        .client(client)
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    @Provides
    @Singleton
    fun provideApiService(retrofit: Retrofit): ApiService = retrofit.create(ApiService::class.java)

    /** Registers the FCM token with the server in the background; a failure is only logged. */
    fun savePushToken(apiService: ApiService, token: String) {
        apiService.savePushToken(PushTokenRequest(token)).enqueue(object : Callback<ApiResponse> {
            override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
                if (!response.isSuccessful) Log.w("NetworkModule", "push token refused: ${response.code()}")
            }

            override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
                Log.w("NetworkModule", "push token not sent", t)
            }
        })
    }
}
