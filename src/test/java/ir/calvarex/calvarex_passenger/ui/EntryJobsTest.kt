/*
 * Drives MainActivity through entry, sign-up and login with the Compose test rule, against a
 * BackendServer whose URL is set in the calvarex.baseUrl property. Each test starts from an empty
 * DataStore and a freshly launched activity. Helpers wait for text, type into fields found by
 * their label, fill the six OTP cells with the code the server put in its smsOutbox, and tap the
 * sign-up span inside its sentence. The flows checked are the stored logo and colours on entry, a
 * full sign-up, a login with a wrong then right code that survives a restart, and where login
 * sends three kinds of numbers.
 */
package ir.calvarex.calvarex_passenger.ui

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.assertHeightIsAtLeast
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.click
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.datastore.preferences.core.edit
import ir.calvarex.calvarex_passenger.Utils.PreferenceManager
import ir.calvarex.calvarex_passenger.Utils.getDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import stubs.server.BackendServer

// Entry, sign-up and login from MainActivity against the server stand-in.
@RunWith(AndroidJUnit4::class)
// Native graphics measure the Persian text, so a tap lands on the right word; the screen is a phone's.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h880dp")
class EntryJobsTest {
    /**
     * The empty rule is used because ActivityScenario, not the rule, launches MainActivity.
     */
    @get:Rule val compose = createEmptyComposeRule()
    private val server = BackendServer()
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var scenario: ActivityScenario<MainActivity>

    @Before fun start() {
        // The one DataStore of the process outlives each test's application, so it starts empty here.
        runBlocking { getDataStore(context).edit { it.clear() } }
        server.start()
        System.setProperty("calvarex.baseUrl", server.baseUrl)
        scenario = ActivityScenario.launch(MainActivity::class.java)
    }

    @After fun stop() {
        scenario.close()
        server.stop()
    }

    /**
     * onNodeWithText fails if more than one node carries the text, so tap suits only unique
     * labels.
     */
    private fun tap(text: String) {
        compose.waitFor(text)
        compose.onNodeWithText(text).performClick()
    }

    /**
     * performTextInput inserts after what the field already holds, so a later call extends the
     * value: "001234567" then "8" gives "0012345678".
     */
    private fun type(label: String, value: String) = compose.onNodeWithText(label).performTextInput(value)

    private fun enterCode(code: String) {
        // Waits up to 15 s until exactly six editable fields exist, then types one digit into each
        // in order.
        compose.waitUntil(15_000) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size == 6 }
        code.forEachIndexed { i, digit -> compose.onAllNodes(hasSetTextAction())[i].performTextInput(digit.toString()) }
        // The code goes out by itself 100 ms after the last digit.
        compose.mainClock.advanceTimeBy(200)
    }

    /**
     * The same label is tapped twice: first on the entry screen, then as the form's button once
     * the phone is typed.
     */
    private fun login(phone: String) {
        tap("ورود")
        compose.waitFor("ورود با شماره موبایل")
        type("شماره موبایل", phone)
        compose.onNodeWithText("ورود").performClick()
    }

    // The sign-up link is the "ثبت نام" span inside one sentence, so the tap goes on that span.
    private fun tapSignUpLink() {
        compose.waitFor("ثبت نام", substring = true)
        val link = compose.onNodeWithText("ثبت نام", substring = true)
        val layouts = mutableListOf<TextLayoutResult>()
        // GetTextLayoutResult fills the list with the text's layout, which gives on-screen boxes
        // for single characters.
        link.fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!.invoke(layouts)
        // The box is that of the span's third character, its start plus 2, so the click lands
        // inside the span rather than on its edge.
        val box = layouts[0].getBoundingBox(layouts[0].layoutInput.text.text.indexOf("ثبت نام") + 2)
        link.performTouchInput { click(box.center) }
    }

    @Test
    fun entryShowsTheServersLogoAndStoresItsColours() {
        compose.waitUntil(15_000) { compose.onAllNodesWithContentDescription("Organization Logo").fetchSemanticsNodes().isNotEmpty() }
        // The colour read through PreferenceManager is polled until it equals the string the
        // server sends.
        compose.waitLooping { runBlocking { PreferenceManager(context).primaryColorFlow.first() } == "#1E88E5" }
    }

    @Test
    fun newPassengerSignsUpThroughToFinished() {
        val phone = "09121112233"
        val locations = shadowOf(context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        // GPS starts off, so the map shows its GPS dialog later in the flow.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        tapSignUpLink()
        tap("موافقت با شرایط")
        compose.waitFor("ارسال اطلاعات")
        type("نام", "سارا")
        type("نام خانوادگی", "کریمی")
        type("کد ملی", "001234567")
        type("شماره تلفن همراه", phone)
        compose.onNodeWithText("نام ادارگی مورد نظر").performClick()
        tap("شرکت صنایع نوین اصفهان")
        compose.onNodeWithText("شیفت کاری").performClick()
        tap("شیفت صبح")
        tap("ارسال اطلاعات")

        // A 9-digit national code is refused before anything is sent.
        compose.waitFor("کد ملی را بصورت صحیح و 10 رقمی وارد کنید")
        // Typing adds to the 9 digits already there, making a 10-digit code.
        type("کد ملی", "8")
        tap("ارسال اطلاعات")
        compose.waitFor("کد اعتبار سنجی به شماره $phone ارسال شد")
        enterCode(server.smsOutbox.getValue(phone))

        // With GPS off the map waits behind its dialog until a resume finds it on.
        compose.waitFor("GPS خاموش است")
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 32.66; longitude = 51.68; time = System.currentTimeMillis()
        })
        // Permission and GPS are set before the activity is taken to STARTED and back to RESUMED,
        // which gives the resume the map waits for.
        shadowOf(context as android.app.Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        scenario.moveToState(Lifecycle.State.STARTED)
        scenario.moveToState(Lifecycle.State.RESUMED)
        compose.waitFor("ثبت موقعیت")
        // The location marker must be at least 24 dp tall.
        compose.onNodeWithContentDescription("location").assertHeightIsAtLeast(24.dp)
        tap("ثبت موقعیت")
        compose.waitFor("اطلاعات شما با موفقیت ثبت شد", substring = true)
        // !! fails the test if the server holds no passenger for the phone; a set home latitude
        // shows the chosen position reached the server.
        assertNotNull(server.passenger(phone)!!.homeLatitude)
    }

    @Test
    fun registeredPassengerLogsInAndARestartGoesStraightHome() {
        tap("ورود")
        compose.waitFor("ورود با شماره موبایل")
        // The button waits for all 11 digits.
        type("شماره موبایل", "0913123456")
        compose.onNodeWithText("ورود").assertIsNotEnabled()
        type("شماره موبایل", "7")
        compose.onNodeWithText("ورود").performClick()
        compose.waitFor("کد اعتبار سنجی به شماره 09131234567 ارسال شد", substring = true)
        // A wrong code shows the server's error and empties the cells.
        val code = server.smsOutbox.getValue("09131234567")
        // Picks a code that cannot be the real one.
        enterCode(if (code == "111111") "222222" else "111111")
        compose.waitLooping { ShadowToast.getTextOfLatestToast() == "کد وارد شده نادرست است" }
        compose.waitUntil(15_000) {
            compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().all { it.config[SemanticsProperties.EditableText].text.isEmpty() }
        }
        enterCode(code)
        compose.waitFor("جزئیات سرویس")

        // The relaunch keeps the DataStore, so the saved login takes the activity straight to the
        // service details and the login heading never appears.
        scenario.close()
        scenario = ActivityScenario.launch(MainActivity::class.java)
        compose.waitFor("جزئیات سرویس")
        assertEquals(0, compose.onAllNodesWithText("ورود به حساب کاربری").fetchSemanticsNodes().size)
    }

    @Test
    fun incompleteProfileReadsTheRulesBeforeTheProfile() {
        // Which screen follows login depends on the passenger the server holds for each number.
        login("09135550000")
        compose.waitFor("کد اعتبار سنجی", substring = true)
        enterCode(server.smsOutbox.getValue("09135550000"))
        compose.waitFor("قوانین و مقررات")
        // The rules screen must be passed with its next button before the profile form appears.
        tap("بعدی")
        compose.waitFor("ویرایش و تکمیل اطلاعات")
    }

    @Test
    fun unknownNumberAtLoginStartsTheSignUp() {
        login("09120000000")
        compose.waitFor("موافقت با شرایط")
    }

    @Test
    fun passengerAwaitingApprovalAtLoginIsSentToTheRegistrationForm() {
        login("09139876543")
        compose.waitFor("ارسال اطلاعات")
    }
}
