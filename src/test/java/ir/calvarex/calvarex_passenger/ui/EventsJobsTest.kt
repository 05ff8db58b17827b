package ir.calvarex.calvarex_passenger.ui

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isPopup
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import ir.huri.jcal.JalaliCalendar
import java.time.LocalDate
import java.util.GregorianCalendar
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

// J18: the trip events history and its filter.
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h880dp")
class EventsJobsTest {
    @get:Rule val compose = createEmptyComposeRule()
    /**
     * Nullable so stop() does nothing when a test failed before it built a session.
     */
    private var session: ReserveScreensSession? = null
    /**
     * The Jalali date when the instance is built; JUnit builds a new instance for each test, so
     * each test reads its own "now".
     */
    private val today = JalaliCalendar(GregorianCalendar())

    @After fun stop() { session?.stop() }

    /**
     * Posts one event at 10:00 on the given day, with fixed coordinates and driver 1. The
     * description goes into the JSON unescaped, so it must hold no quote or backslash.
     */
    private fun ReserveScreensSession.report(type: Int, description: String, day: LocalDate) = call(
        "POST", "/api/passenger/ShuttleTripEvent/Add",
        """{"shuttleTripEventTypeId":$type,"description":"$description","eventTime":"${day}T10:00:00","latitude":32.65,"longitude":51.67,"driverId":1}"""
    )

    @Test
    fun eventsFilteredByTypeAndJalaliDate() {
        // The Gregorian date of day 1 of the current Jalali month; minusDays(1) below then lands
        // on the last day of the previous Jalali month, just before the start date the filter
        // picks.
        val monthStart = JalaliCalendar(today.year, today.month, 1).toGregorian().toZonedDateTime().toLocalDate()
        // Events are seeded before open(), so the history's first load already holds all three.
        session = ReserveScreensSession().apply {
            report(1, "رویداد امروز", LocalDate.now())
            report(2, "نوع دیگر", LocalDate.now())
            // Same type as today's event but dated before the month, so only the date part of the
            // filter can remove it.
            report(1, "ماه پیش", monthStart.minusDays(1))
            open()
        }
        compose.fromHome("رویدادهای سفر")
        // Waiting for today's event makes sure the list has loaded before the filter is touched.
        compose.waitFor("رویداد امروز")

        compose.onNodeWithContentDescription("فیلتر").performClick()
        // Tapping the type field's current value opens its dropdown.
        compose.onNodeWithText("همه").performClick()
        // The popup-ancestor matcher clicks the dropdown item and not any other node with the same
        // label.
        compose.onNode(hasText("تاخیر راننده") and hasAnyAncestor(isPopup())).performClick()
        compose.onNodeWithText("از:", substring = true).performClick()
        // The picker opens on the current month, so this sets the start to its first day.
        compose.pickDayOne()
        compose.onNodeWithText("اعمال فیلتر").performClick()

        // The type 2 event and last month's event must both be gone and today's type 1 event kept,
        // so the test relies on the chosen label being type 1.
        compose.waitUntil(15_000) { !compose.shows("نوع دیگر") && !compose.shows("ماه پیش") && compose.shows("رویداد امروز") }
        // Year and month are zero-padded to four and two digits, so month 7 appears as "07" in the
        // summary line.
        compose.onNodeWithText("از: %04d/%02d/01 | نوع: تاخیر راننده".format(today.year, today.month)).assertExists()
    }

    @Test
    fun reversedDatesFindNothing() {
        session = ReserveScreensSession().apply {
            report(1, "رویداد امروز", LocalDate.now())
            open()
        }
        compose.fromHome("رویدادهای سفر")
        compose.waitFor("رویداد امروز")
        compose.onNodeWithContentDescription("فیلتر").performClick()
        // Start becomes the first of next month and end the first of this month.
        compose.pickReversedRange()
        compose.onNodeWithText("اعمال فیلتر").performClick()
        compose.waitFor("هیچ رویدادی یافت نشد")
    }
}
