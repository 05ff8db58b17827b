/*
 * Tells Hilt to provide SettingsRepositoryImpl wherever SettingsRepository is injected, as one
 * instance for the whole app.
 */
package ir.calvarex.calvarex_passenger.Repository

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class RepositoryModule {
    @Binds
    @Singleton
    abstract fun bindSettingsRepository(impl: SettingsRepositoryImpl): SettingsRepository
}
