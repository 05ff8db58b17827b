/*
 * Checks that DeviceInfoProvider keeps its session UUID in the app_prefs SharedPreferences. A new
 * provider reads back the UUID an earlier one generated, and after clearCurrentSession a fresh
 * provider reports a different one.
 */
package ir.calvarex.calvarex_passenger.Utils

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

// The OTP login must send the session UUID that SendSmsOtp generated, even after a restart.
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class DeviceInfoProviderTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Each call builds a new provider over the same preferences file, which is how the test plays
     * a restart.
     */
    private fun provider() = DeviceInfoProvider(context, context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE))

    @Test
    fun sessionUuidSurvivesRestartUntilCleared() {
        val sent = provider().generateNewSessionUUID()
        val restarted = provider()
        assertEquals(sent, restarted.getCurrentSessionUUID())
        restarted.clearCurrentSession()
        assertNotEquals(sent, provider().getCurrentSessionUUID())
    }
}
