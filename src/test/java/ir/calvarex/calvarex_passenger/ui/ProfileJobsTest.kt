/*
 * Tests the profile opened from home's account button. It checks that a new address and one chosen
 * passenger group are saved on the server, and that a ten-digit mobile disables saving. It also
 * checks that a home location picked on the map editor is saved with the profile. openProfile
 * starts the session, waits for home, taps the Profile icon and waits for the default passenger's
 * address. The server's stored record for the session's mobile is the ground truth, read with
 * waitLooping polls.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import kotlin.math.abs
import org.osmdroid.util.GeoPoint

// J12, J13, J25: the profile from the home's account button, its home location and passenger groups.
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h880dp")
class ProfileJobsTest {
    @get:Rule val composeRule = createEmptyComposeRule()
    /**
     * lateinit: every test must call openProfile before anything touches the session, and stop()
     * throws if none did.
     */
    private lateinit var session: ReserveScreensSession
    /**
     * A getter so it always follows the current session.
     */
    private val server get() = session.server

    @After fun stop() = session.stop()

    /**
     * A getter, so the matcher runs again on each use; hasClickAction keeps it to the button and
     * off any plain text with the same label.
     */
    private val saveButton get() = composeRule.onNode(hasText("ذخیره اطلاعات") and hasClickAction())
    /**
     * A field is found by its label text together with being editable.
     */
    private fun field(label: String) = composeRule.onNode(hasSetTextAction() and hasText(label))

    private fun openProfile(): ActivityScenario<MainActivity> {
        session = ReserveScreensSession()
        val scenario = session.open()
        composeRule.waitFor("سرویس آزادی - کارخانه")
        composeRule.onNodeWithContentDescription("Profile").performClick()
        composeRule.waitFor("خیابان چهارباغ بالا، کوچه ۱۲")
        return scenario
    }

    @Test fun editedProfileIsSavedOnTheServerAndShowsTheGroups() {
        openProfile()
        composeRule.onNodeWithText("کارکنان تولید").assertExists()
        composeRule.onNodeWithText("کارکنان اداری").assertExists()
        field("آدرس منزل").performTextReplacement("خیابان هزارجریب، پلاک ۳")
        // The group chip may be below the visible part of the form, so it is scrolled into view
        // before the tap.
        composeRule.onNodeWithText("کارکنان تولید").performScrollTo().performClick()
        saveButton.performClick()
        composeRule.waitLooping { server.passenger("09131234567")!!.address == "خیابان هزارجریب، پلاک ۳" }
        // Only the group id named in the trailing comment may remain, so the tap must leave
        // exactly that group selected.
        assertEquals(listOf(1), server.passenger("09131234567")!!.passengerGroupIds) // کارکنان تولید
    }

    @Test fun aTenDigitMobileKeepsTheProfileFromBeingSaved() {
        openProfile()
        field("آدرس منزل").performTextReplacement("خیابان هزارجریب، پلاک ۳")
        // Changing the address is what enables saving here, so the next step isolates the mobile's
        // effect.
        saveButton.assertIsEnabled()
        // Ten digits, one short of the eleven in the default number, must disable the button.
        field("موبایل").performTextReplacement("0913123456")
        saveButton.assertIsNotEnabled()
    }

    @Test fun newHomeLocationFromTheMapIsSavedWithTheProfile() {
        // The scenario is kept to reach the MapView once the editor opens.
        val scenario = openProfile()
        // The map preview is the one clickable part of the form with no content, text or role; it
        // is the last field, so the list is scrolled to its end, out from under the save button.
        composeRule.onNode(hasClickAction() and SemanticsMatcher("map preview") { node ->
            node.children.isEmpty() && listOf(SemanticsProperties.Text, SemanticsProperties.EditableText, SemanticsProperties.Role, SemanticsProperties.ContentDescription).none { it in node.config }
        }).performScrollTo().performTouchInput { swipeUp() }.performClick()
        // The editor, alone once the profile has gone, opens on the current home; the passenger
        // moves the map and saves.
        composeRule.waitUntil(15_000) {
            // The profile's title must be gone and the map centred on the current home's latitude
            // within 1e-4 degrees, about 11 m.
            composeRule.onAllNodes(hasText("ویرایش و تکمیل اطلاعات")).fetchSemanticsNodes().isEmpty() &&
                scenario.onlyMap()?.mapCenter?.latitude?.let { abs(it - 32.6512) < 1e-4 } == true
        }
        // Moves the map centre directly through its controller, as a drag would.
        scenario.onlyMap()!!.controller.setCenter(GeoPoint(32.6602, 51.6811))
        composeRule.onNodeWithText("ثبت موقعیت").performClick()
        // Back on the profile, the new home makes the form savable.
        composeRule.waitUntil(15_000) { composeRule.onAllNodes(hasText("ذخیره اطلاعات") and hasClickAction() and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        saveButton.performClick()
        // Latitude is polled with a 1e-4 tolerance; the !! fails the wait if the server has no
        // home latitude.
        composeRule.waitLooping { server.passenger("09131234567")!!.homeLatitude!!.let { abs(it - 32.6602) < 1e-4 } }
        // Longitude is checked once, after latitude has matched.
        assertEquals(51.6811, server.passenger("09131234567")!!.homeLongitude!!, 1e-4)
    }
}
