/*
 * Holds shared helpers and the reservation tests. The top-level ComposeTestRule extensions serve
 * every test class in the package: shows and waitFor check on-screen text with a 15-second limit,
 * and waitLooping idles Robolectric's main looper before each check. pickDayOne and
 * pickReversedRange drive the date picker, and fromHome navigates from home. ReserveJobsTest
 * covers paging the reservation list, name search, the date filter and the server's error for a
 * reversed range. It also covers the three-step sheet: origin from the station map, destination,
 * then time slot and days, ending with the server's price and remaining capacity.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * fetchSemanticsNodes makes no assertion, so this is true for one match or many and false for
 * none.
 */
internal fun ComposeTestRule.shows(text: String, substring: Boolean = false) =
    onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().isNotEmpty()

/**
 * waitUntil throws once 15000 ms pass without the text appearing.
 */
internal fun ComposeTestRule.waitFor(text: String, substring: Boolean = false) = waitUntil(15_000) { shows(text, substring) }

/** Waits for [condition] outside the screen: answers come back on the main looper, which only the finders idle, so each check idles it. */
internal fun ComposeTestRule.waitLooping(condition: () -> Boolean) = waitUntil(15_000) { ShadowLooper.idleMainLooper(); condition() }

/** Day 1 of the month the open date picker shows. */
internal fun ComposeTestRule.pickDayOne() = onAllNodes(hasText("1") and hasClickAction() and hasAnyAncestor(isDialog())).onFirst().performClick()

/** In an open date filter, from the first of next month to the first of this month. */
internal fun ComposeTestRule.pickReversedRange() {
    onNodeWithText("از:", substring = true).performClick()
    // "›" moves the picker one month on before day 1 is chosen as the start.
    onNodeWithText("›").performClick()
    pickDayOne()
    onNodeWithText("تا:", substring = true).performClick()
    pickDayOne()
}

/** From home, the drawer's item [label]; with none, the map of the passenger's service. */
internal fun ComposeTestRule.fromHome(label: String? = null) {
    // The service-details button marks home as loaded before anything is tapped.
    waitFor("جزئیات سرویس")
    // With no label, taps the first clickable node inside a scrollable list, which is the service
    // card; let {} turns the result into Unit so it can be returned.
    if (label == null) return onAllNodes(hasClickAction() and hasAnyAncestor(hasScrollToIndexAction()))[0].performClick().let {}
    onNodeWithContentDescription("menu").performClick()
    // The drawer animates open, so its item is awaited before the tap.
    waitFor(label)
    onNodeWithText(label).performClick()
}

// J19–J21: the reservation list, the three-step sheet, and the station map it opens.
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h880dp")
class ReserveJobsTest {
    @get:Rule val compose = createEmptyComposeRule()
    private var session: ReserveScreensSession? = null

    @After fun stop() { session?.stop() }

    @Test
    fun sheetTakesOriginFromTheMapAndShowsTheServersPrice() {
        // Each test starts from the default catalogue unless it passes an edited one.
        session = ReserveScreensSession().apply { open() }
        compose.fromHome("رزرو سرویس")
        compose.waitFor("سرویس آزادی - کارخانه")
        // Several services have a select button; the first belongs to the service awaited just
        // above.
        compose.onAllNodesWithText("انتخاب سرویس").onFirst().performClick()
        // A station name on screen shows the sheet's first step has loaded.
        compose.waitFor("میدان آزادی")

        compose.onNodeWithText("انتخاب مبدا از روی نقشه").performClick()
        compose.waitFor("انتخاب")
        // The station map's select buttons; the first picks the station the toast below names.
        compose.onAllNodesWithText("انتخاب").onFirst().performClick()
        // Toasts are posted on the main looper, so waitLooping idles it before reading the latest
        // one.
        compose.waitLooping { ShadowToast.getTextOfLatestToast() == "ایستگاه میدان آزادی انتخاب شد" }
        // runCatching turns the assertion into a boolean so the wait retries until "next" becomes
        // enabled.
        compose.waitUntil(15_000) { runCatching { compose.onNodeWithText("بعدی").assertIsEnabled() }.isSuccess }
        compose.onNodeWithText("بعدی").performClick()

        compose.waitFor("دروازه دولت")
        compose.onNodeWithText("دروازه دولت").performClick()
        compose.onNodeWithText("بعدی").performClick()

        compose.waitFor("صبح - رفت")
        // Chooses the time slot; a daily reservation also needs a day or date.
        compose.onNodeWithText("صبح - رفت").performClick()
        // Daily reservation with no day or date chosen can't be confirmed.
        compose.onNodeWithText("تایید").assertIsNotEnabled()
        // Tapping a weekday chip is enough to enable confirmation.
        compose.onNodeWithText("ش").performClick()
        compose.onNodeWithText("تایید").assertIsEnabled()

        // The price comes from the server, so it is awaited and not just asserted.
        compose.waitFor("قیمت: ", substring = true)
        compose.onNodeWithText("ظرفیت باقیمانده صبح - رفت: ", substring = true).assertExists()
    }

    @Test
    fun listPagesOnToItsEnd() {
        // Twenty more services like the first, so the list runs past a page.
        val catalog = editedCatalog {
            // Twenty copies of the first service, with ids 100–119, codes S-300 to S-319 and
            // numbered names 1 to 20.
            val services = it.getAsJsonArray("services")
            repeat(20) { i ->
                services.add(services[0].deepCopy().asJsonObject.apply {
                    addProperty("id", 100 + i); addProperty("code", "S-${300 + i}"); addProperty("name", "سرویس شماره ${i + 1}")
                })
            }
        }
        session = ReserveScreensSession(catalog = catalog).apply { open() }
        compose.fromHome("رزرو سرویس")
        compose.waitFor("سرویس آزادی - کارخانه")
        // The list is the scrollable node that holds at least one select button.
        val list = compose.onNode(hasScrollToIndexAction() and hasAnyDescendant(hasText("انتخاب سرویس")))
        // Twenty services and the footer: reaching the footer asks for the second page.
        list.performScrollToIndex(20)
        // Index 24 exists only after the second page arrives, so retrying the scroll until it
        // succeeds waits for that page.
        compose.waitUntil(15_000) { runCatching { list.performScrollToIndex(24) }.isSuccess }
        // The end-of-list footer shows no further page is requested.
        compose.waitFor("مورد بیشتری وجود ندارد")
        // The twentieth copy being present proves the added services all came through.
        compose.onNodeWithText("سرویس شماره 20").assertExists()
    }

    @Test
    fun listSearchesByNameAndFiltersByDate() {
        session = ReserveScreensSession().apply { open() }
        compose.fromHome("رزرو سرویس")
        // The full name with its suffix identifies the second service before the search hides it.
        compose.waitFor("سرویس آزادی - کارخانه ۱۴۰۴")
        compose.onNodeWithContentDescription("جستجو").performClick()
        compose.onNode(hasSetTextAction()).performTextInput("اداری")
        // Only the matching service may remain, and the first service must be gone.
        compose.waitUntil(15_000) { compose.shows("سرویس اداری مرکز شهر") && !compose.shows("سرویس آزادی - کارخانه") }
        // Clearing the query must bring the full list back.
        compose.onNode(hasSetTextAction()).performTextClearance()

        // From the first of this month: the service that ended last spring goes.
        compose.waitFor("سرویس آزادی - کارخانه")
        compose.onNodeWithContentDescription("فیلتر تاریخ").performClick()
        compose.onNodeWithText("از:", substring = true).performClick()
        compose.pickDayOne()
        // The unsuffixed service stays, and the suffixed one disappears.
        compose.waitUntil(15_000) { compose.shows("سرویس آزادی - کارخانه") && !compose.shows("سرویس آزادی - کارخانه ۱۴۰۴") }
    }

    @Test
    fun reversedDateRangeShowsTheServersMessage() {
        session = ReserveScreensSession().apply { open() }
        compose.fromHome("رزرو سرویس")
        compose.waitFor("سرویس آزادی - کارخانه")
        compose.onNodeWithContentDescription("فیلتر تاریخ").performClick()
        compose.pickReversedRange()
        // The server rejects the reversed range and the screen shows its message together with a
        // retry button.
        compose.waitFor("تاریخ پایان نباید پیش از تاریخ شروع باشد")
        compose.onNodeWithText("تلاش مجدد").assertExists()
    }
}
