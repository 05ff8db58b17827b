package ir.calvarex.calvarex_passenger.Utils

import android.content.Context
import androidx.room.Room
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import ir.calvarex.calvarex_passenger.DataBase.AppDatabase
import javax.inject.Singleton

/**
 * What no other module or @Inject constructor provides: the fused location client and the Room
 * database of locations waiting to be sent.
 */
@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    @Provides
    @Singleton
    fun provideFusedLocationProviderClient(@ApplicationContext context: Context): FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(context)

    /** Version 2 comes with no migrations, so an older database is recreated. */
    @Provides
    @Singleton
    fun provideAppDatabase(@ApplicationContext context: Context): AppDatabase =
        Room.databaseBuilder(context, AppDatabase::class.java, "calvarex_passenger.db")
            .fallbackToDestructiveMigration()
            .build()
}
