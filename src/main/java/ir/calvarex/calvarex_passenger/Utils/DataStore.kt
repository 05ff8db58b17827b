/*
 * Gives the whole app one Preferences DataStore on the file app_settings.
 */
package ir.calvarex.calvarex_passenger.Utils

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * Android allows only one active DataStore per file in a process, and this delegate is that file's
 * single owner.
 */
private val Context.appDataStore: DataStore<Preferences> by preferencesDataStore(name = "app_settings")

/** The one Preferences DataStore behind PreferenceManager. */
fun getDataStore(context: Context): DataStore<Preferences> = context.applicationContext.appDataStore
