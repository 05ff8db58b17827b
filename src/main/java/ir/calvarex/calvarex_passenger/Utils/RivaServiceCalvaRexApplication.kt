/*
 * Hilt application class whose base sets up dependency injection; onCreate adds no work of its
 * own.
 */
package ir.calvarex.calvarex_passenger.Utils

import android.app.Application
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class RivaServiceCalvaRexApplication : Hilt_RivaServiceCalvaRexApplication() {
    override fun onCreate() {
        super.onCreate()
    }
}
