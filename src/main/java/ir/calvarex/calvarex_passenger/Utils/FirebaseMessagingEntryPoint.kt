package ir.calvarex.calvarex_passenger.Utils

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import ir.calvarex.calvarex_passenger.RetrofitAPI.ApiService

// Entry Point برای دسترسی به ApiService در سرویس FCM
@EntryPoint
@InstallIn(SingletonComponent::class)
interface FirebaseMessagingEntryPoint {
    /**
     * Resolved from SingletonComponent, so FCMService gets the same ApiService binding as injected
     * classes.
     */
    fun apiService(): ApiService
}
