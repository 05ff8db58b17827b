package ir.calvarex.calvarex_passenger.ui

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.provider.Settings
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonArray
import ir.calvarex.calvarex_passenger.Utils.FCMService
import ir.calvarex.calvarex_passenger.Utils.LocationTrackingService
import ir.calvarex.calvarex_passenger.Utils.PreferenceManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

// J14–J16, J22–J24: the home of a passenger with a reserved service.
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// A dialog's text field never idles on a screen wider than 320dp here (robolectric#8460).
@Config(qualifiers = "w320dp-h880dp")
class HomeJobsTest {
    @get:Rule val compose = createEmptyComposeRule()
    /**
     * One application context serves the preferences, the settings writes and the shadows.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private var session: ReserveScreensSession? = null

    @After fun stop() { session?.stop() }

    /**
     * The default catalogue's service name on screen shows that home has loaded the reservations.
     */
    private fun openHome() {
        session = ReserveScreensSession().apply { open() }
        compose.waitFor("سرویس آزادی - کارخانه")
    }

    @Test
    fun homeListsTheServiceAndItsDetailsNameTheDriver() {
        openHome()
        compose.onNodeWithText("جزئیات سرویس").performClick()
        compose.waitFor("حسن محمدی")
    }

    @Test
    fun passengerWithoutAServiceIsToldSoAndHasNoLocationSharing() {
        // A temp copy of the catalogue whose first passenger has an empty reservations array; the
        // test relies on that passenger being the session's default mobile.
        val catalog = editedCatalog { it.getAsJsonArray("passengers")[0].asJsonObject.add("reservations", JsonArray()) }
        session = ReserveScreensSession(catalog = catalog).apply { open() }
        compose.waitFor("هیچ سرویسی یافت نشد.")
        // Counting zero tagged nodes checks that the toggle is absent, not merely disabled.
        compose.onAllNodesWithTag("location_toggle").assertCountEquals(0)
    }

    @Test
    fun reportedEventReachesTheServer() {
        openHome()
        compose.onNodeWithText("ارسال گزارش").performClick()
        compose.waitFor("تاخیر راننده")
        compose.onNodeWithText("تاخیر راننده").performClick()
        // Limited to the dialog so only the report's text field receives the input.
        compose.onNode(hasSetTextAction() and hasAnyAncestor(isDialog())).performTextInput("ده دقیقه دیر آمد")
        // Limited to the dialog so the click lands on the dialog's send button and not on any
        // other node with the same text.
        compose.onNode(hasText("ارسال") and hasAnyAncestor(isDialog())).performClick()
        // Checks only the description among the events the server has recorded.
        compose.waitLooping { session!!.server.events.any { it.description == "ده دقیقه دیر آمد" } }
    }

    @Test
    fun signOutLeadsToTheEntryWithoutTokens() {
        openHome()
        compose.onNodeWithContentDescription("menu").performClick()
        compose.onNodeWithText("خروج").performClick()
        compose.waitFor("ورود")
        // Read after the entry screen appears; null means sign-out removed the stored access
        // token.
        assertNull(PreferenceManager(app).getAccessTokenBlocking())
    }

    @Test
    fun pushTokenReachesTheServerAndAMessageIsNotified() {
        // Written before the activity opens, and commit() writes synchronously, so the app finds
        // the token on start.
        app.getSharedPreferences("FCM_PREFS", Context.MODE_PRIVATE).edit().putString("FCM_TOKEN", "fcm-1").commit()
        openHome()
        // Only the token's value is checked, not the key it was stored under.
        compose.waitLooping { session!!.server.fcmTokens.values.contains("fcm-1") }
        // The gcm.n.* keys are where RemoteMessage reads its notification title and body from.
        val message = RemoteMessage(Bundle().apply {
            putString("gcm.n.e", "1"); putString("gcm.n.title", "تغییر ساعت"); putString("gcm.n.body", "سرویس ساعت ۷ حرکت می‌کند")
        })
        // Creates the service through Robolectric so it has a context, then calls its handler
        // directly instead of going through Firebase delivery.
        Robolectric.buildService(FCMService::class.java).create().get().onMessageReceived(message)
        // single() fails on zero notifications or on more than one.
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        // "android.title" is the key of Notification.EXTRA_TITLE.
        assertEquals("تغییر ساعت", shown.extras.getString("android.title"))
    }

    @Test
    fun toggleStartsAndStopsLocationSharing() {
        // Automatic time and time zone plus background location are set up front, unlike the
        // manual-time test below where nothing starts.
        Settings.Global.putInt(app.contentResolver, Settings.Global.AUTO_TIME, 1)
        Settings.Global.putInt(app.contentResolver, Settings.Global.AUTO_TIME_ZONE, 1)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        openHome()
        compose.onNodeWithTag("location_toggle").performClick()
        // nextStartedService takes the oldest intent from the shadow's queue of started services.
        assertEquals(LocationTrackingService::class.java.name, shadowOf(app).nextStartedService.component?.className)
        compose.onNodeWithTag("location_toggle").performClick()
        // The second tap must stop the same service the first one started.
        assertEquals(LocationTrackingService::class.java.name, shadowOf(app).nextStoppedService.component?.className)
    }

    @Test
    fun withManualTimeSharingAsksForTheTimeSettingsAndStartsNothing() {
        // Automatic time off is what should make the toggle warn instead of starting tracking.
        Settings.Global.putInt(app.contentResolver, Settings.Global.AUTO_TIME, 0)
        openHome()
        compose.onNodeWithTag("location_toggle").performClick()
        compose.waitFor("زمان دستگاه شما دستی تنظیم شده")
        // Null means no service intent was queued at all.
        assertNull(shadowOf(app).nextStartedService)
    }
}
