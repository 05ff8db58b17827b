/*
 * Tests the live map of the passenger's service. It checks that the car marker sits where the
 * server puts the driver, and that granting location from the runtime prompt makes the map mark
 * the passenger's simulated GPS fix. It also checks that an event report sent from the map reaches
 * the server. The map is the osmdroid MapView that onlyMap finds by walking the activity's views,
 * and markers are read from its overlays. Every test enters the map with fromHome() and no label,
 * which taps the service card on home.
 */
package ir.calvarex.calvarex_passenger.ui

import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.overlay.Marker
import org.robolectric.Shadows.shadowOf

// J17: the live map of a service.
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h880dp")
class LiveMapJobsTest {
    @get:Rule val compose = createEmptyComposeRule()
    private var session: ReserveScreensSession? = null

    @After fun stop() { session?.stop() }

    /**
     * Null when the screen has no single map or no marker titled with the car's plate.
     */
    private fun ActivityScenario<MainActivity>.carAt() = onlyMap()?.overlays?.filterIsInstance<Marker>()?.firstOrNull { it.title == "12 ب 345 67" }?.position

    @Test
    fun carIsWhereTheServerHasIt() {
        // The local keeps a non-null reference while the field lets @After stop the session.
        val session = ReserveScreensSession().also { session = it }
        // Set before open(), so the map's first fetch already sees driver 1 at this point.
        session.server.setDriverLocation(1, 32.6601, 51.6802)
        val locations = ApplicationProvider.getApplicationContext<Context>().getSystemService(LocationManager::class.java)
        // GPS off makes the map show its GPS-off prompt, which the test dismisses with the "later"
        // button.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        val scenario = session.open()
        compose.fromHome()

        compose.waitFor("GPS خاموش است")
        compose.onNodeWithText("بعداً").performClick()
        // The marker is checked only once the prompt is gone.
        compose.waitUntil(15_000) { !compose.shows("GPS خاموش است") }
        // GeoPoint equality compares coordinates exactly, so the marker must hold the server's
        // values unchanged.
        compose.waitLooping { scenario.carAt() == GeoPoint(32.6601, 51.6802) }
    }

    @Test
    fun permissionGrantedFromThePromptStartsFollowingThePassenger() {
        val scenario = ReserveScreensSession().also { session = it }.open()
        compose.fromHome()
        // Polls until the activity has asked for permissions.
        compose.waitLooping { scenario.permissionRequest() != null }
        // Robolectric shows no system prompt, so the test grants the requested permissions and
        // feeds an all-granted result back to the activity itself.
        scenario.onActivity { activity ->
            val request = shadowOf(activity).lastRequestedPermission
            shadowOf(activity.application).grantPermissions(*request.requestedPermissions)
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        }
        // Lets the UI react to the grant before a fix is simulated.
        compose.waitForIdle()
        val locations = ApplicationProvider.getApplicationContext<Context>().getSystemService(LocationManager::class.java)
        // The shadow hands this fix to the GPS provider's listeners, with the current time as its
        // timestamp.
        shadowOf(locations).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 32.67; longitude = 51.69; time = System.currentTimeMillis()
        })
        // Any marker at the simulated point counts, whatever its title.
        compose.waitLooping { scenario.onlyMap()?.overlays?.filterIsInstance<Marker>()?.any { it.position == GeoPoint(32.67, 51.69) } == true }
    }

    /**
     * Reads the last permission request on the activity's thread; null until one is made.
     */
    private fun ActivityScenario<MainActivity>.permissionRequest(): Any? {
        var request: Any? = null
        onActivity { request = shadowOf(it).lastRequestedPermission }
        return request
    }

    // A dialog's text field never idles on a screen wider than 320dp here (robolectric#8460).
    @Test @Config(qualifiers = "w320dp-h880dp")
    fun reportFromTheMapReachesTheServer() {
        session = ReserveScreensSession().apply { open() }
        compose.fromHome()
        compose.waitFor("ارسال گزارش")
        compose.onNodeWithText("ارسال گزارش").performClick()
        compose.waitFor("تاخیر راننده")
        compose.onNodeWithText("تاخیر راننده").performClick()
        compose.onNode(hasSetTextAction() and hasAnyAncestor(isDialog())).performTextInput("راننده دیر رسید")
        // The confirm button's label ends with a space, and onNodeWithText matches the whole text
        // exactly.
        compose.onNodeWithText("ثبت ").performClick()
        // Both the type id and the description must match on the server.
        compose.waitLooping { session!!.server.events.any { it.typeId == 1 && it.description == "راننده دیر رسید" } }
        // The typed text disappearing shows the report dialog has closed.
        compose.waitUntil(15_000) { !compose.shows("راننده دیر رسید") }
    }
}
