/*
 * Runs MainActivity and LocationTrackingService under Robolectric against a BackendServer started
 * for each test and published through the calvarex.baseUrl system property. Tests log in by taking
 * the OTP from the server's smsOutbox and saving the returned tokens. They check that the saved
 * token is what gets past a 401, and that a location sent before login arrives only after a
 * network callback fires. They also check that toggling tracking starts and stops the service only
 * while automatic time is on.
 */
package ir.calvarex.calvarex_passenger.Utils

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.provider.Settings
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import ir.calvarex.calvarex_passenger.Model.OtpLoginRequest
import ir.calvarex.calvarex_passenger.ViewModel.LocationViewModel
import ir.calvarex.calvarex_passenger.ui.MainActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import java.time.Duration
import java.time.LocalDateTime
import java.time.ZoneId
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import retrofit2.HttpException
import stubs.server.BackendServer

// The app's Hilt graph, network, storage and location service joined, against the server stand-in.
@RunWith(AndroidJUnit4::class)
class CoreJoinsTest {
    private val server = BackendServer()
    private val phone = "09131234567"
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun start() {
        // The one DataStore of the process outlives each test's application, so it starts empty here.
        runBlocking { getDataStore(context).edit { it.clear() } }
        server.start()
        // Set after start so baseUrl is known, and before any test launches the activity.
        System.setProperty("calvarex.baseUrl", server.baseUrl)
    }

    @After
    fun stop() {
        // Runs pending main-thread work before the activity is closed and the server stopped.
        ShadowLooper.idleMainLooper()
        scenario?.close()
        server.stop()
    }

    private var scenario: ActivityScenario<MainActivity>? = null

    /**
     * onActivity runs the block before launch returns, so activity is assigned by then; otherwise
     * reading the lateinit throws.
     */
    private fun launch(): MainActivity {
        lateinit var activity: MainActivity
        scenario = ActivityScenario.launch(MainActivity::class.java).onActivity { activity = it }
        return activity
    }

    /**
     * getValue throws if the server recorded no code for the phone, and body()!! throws on an
     * empty body, so either failure ends the test here.
     */
    private fun MainActivity.logIn() = runBlocking {
        apiService.sendSmsOtp(phone, "test-device")
        val login = apiService.otpLogin(OtpLoginRequest(phone, server.smsOutbox.getValue(phone), "test-device")).body()!!
        prefManager.saveTokens(login.dataToken.token, login.dataToken.refreshToken, "OTP")
    }

    @Test
    fun storedBearerTokenReachesServer() {
        val activity = launch()
        // runCatching turns the failed call into its exception, and the cast then reads the HTTP
        // status; the cast itself fails if the call succeeded.
        val refused = runCatching { runBlocking { activity.apiService.getMyProfile() } }.exceptionOrNull()
        assertEquals(401, (refused as HttpException).code())
        activity.logIn()
        assertEquals(phone, runBlocking { activity.apiService.getMyProfile() }.data?.mobile)
    }

    @Test
    fun refusedLocationWaitsInRoomUntilNetworkReturns() {
        val service = Robolectric.buildService(LocationTrackingService::class.java).create().get()
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 32.65; longitude = 51.67; accuracy = 5f; time = System.currentTimeMillis()
        })
        var fix: Location? = null
        // getCurrentLocation starts on the main dispatcher, and idling the looper lets it finish;
        // fix!! fails the test if it did not.
        MainScope().launch { fix = service.repository.getCurrentLocation() }
        ShadowLooper.idleMainLooper()
        // Sent before logIn, so no token goes with it; the assertion below shows nothing had
        // arrived even after tracking starts.
        runBlocking { service.repository.sendLocation(fix!!, isEndOfRoute = false) }
        launch().logIn()
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivity.activeNetwork!!
        val networkInfo = connectivity.activeNetworkInfo
        // Without active network info the device looks offline. The loop below waits until
        // tracking has registered a network callback for the test to call.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        service.locationTracker.startTracking()
        assertTrue(server.locations.isEmpty())
        while (shadowOf(connectivity).networkCallbacks.isEmpty()) Thread.sleep(50)
        shadowOf(connectivity).setActiveNetworkInfo(networkInfo)
        // Restoring the info and calling onAvailable on each registered callback plays the network
        // coming back.
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(network) }
        val deadline = System.currentTimeMillis() + 10_000
        // Polls every 100 ms for up to 10 s.
        while (server.locations.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(100)
        service.locationTracker.stopTracking()
        assertEquals(32.65, server.locations.values.flatten().first().latitude, 0.0)
        // Its time is when it was taken, whatever zone the server reads it in.
        val taken = server.locations.values.flatten().first().time
        // abs() lets the time fall on either side of now, within five minutes.
        assertTrue(Duration.between(taken, LocalDateTime.now(ZoneId.of("Asia/Tehran"))).abs() < Duration.ofMinutes(5))
    }

    @Test
    fun trackingServiceStartsAndStopsWithToggle() {
        Settings.Global.putInt(context.contentResolver, Settings.Global.AUTO_TIME, 1)
        Settings.Global.putInt(context.contentResolver, Settings.Global.AUTO_TIME_ZONE, 1)
        val activity = launch()
        val viewModel = ViewModelProvider(activity)[LocationViewModel::class.java]
        viewModel.toggleTracking()
        // nextStartedService removes the intent it returns, so each check sees only the newest
        // start or stop.
        assertEquals(LocationTrackingService::class.java.name, shadowOf(activity.application).nextStartedService.component?.className)
        viewModel.toggleTracking()
        assertEquals(LocationTrackingService::class.java.name, shadowOf(activity.application).nextStoppedService.component?.className)

        // With manual time nothing starts, so the state stays off and the next toggle stops nothing.
        Settings.Global.putInt(context.contentResolver, Settings.Global.AUTO_TIME, 0)
        viewModel.toggleTracking()
        assertFalse(viewModel.trackingState.value.isTracking)
        viewModel.toggleTracking()
        // The stop intent from the earlier toggle was already taken, so null means this toggle
        // sent none.
        assertNull(shadowOf(activity.application).nextStoppedService)
    }
}
