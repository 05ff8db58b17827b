/*
 * Hilt module installed in the singleton component, so each provider below runs at most once per
 * application. The SharedPreferences it creates also feeds DeviceInfoProvider, and
 * ProfileRepository is built from the ApiService binding in the graph.
 */
package ir.calvarex.calvarex_passenger.Repository

import android.content.Context
import android.content.SharedPreferences
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import ir.calvarex.calvarex_passenger.RetrofitAPI.ApiService
import ir.calvarex.calvarex_passenger.Utils.DeviceInfoProvider
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    /**
     * Uses the application context and a private preferences file, so the instance is not tied to
     * any activity.
     */
    @Provides @Singleton
    fun provideSharedPreferences(@ApplicationContext ctx: Context): SharedPreferences =
        ctx.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)

    /**
     * The prefs parameter is resolved through provideSharedPreferences above, so both share one
     * preferences instance.
     */
    @Provides
    @Singleton
    fun provideDeviceInfoProvider(
        @ApplicationContext context: Context,
        prefs: SharedPreferences,
    ): DeviceInfoProvider {
        return DeviceInfoProvider(context, prefs)
    }

    @Provides
    @Singleton
    fun provideProfileRepository(api: ApiService):
            ProfileRepository {
        return ProfileRepository(api)
    }

}
