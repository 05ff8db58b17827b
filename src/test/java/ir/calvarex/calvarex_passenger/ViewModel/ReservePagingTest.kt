/*
 * Drives ReserveStationViewModel against an ApiService proxy that never answers by itself: each
 * getReserve call is parked with its page and continuation until answer resumes it. The test asks
 * for page 2, switches the date filter, then answers the new page 1 before the stale page 2. It
 * checks that the stale page is not appended and that paging is not marked finished.
 */
package ir.calvarex.calvarex_passenger.ViewModel

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.gson.Gson
import ir.calvarex.calvarex_passenger.Model.ReserveResponse
import ir.calvarex.calvarex_passenger.Model.Service
import ir.calvarex.calvarex_passenger.Repository.ReserveStationRepository
import ir.calvarex.calvarex_passenger.RetrofitAPI.ApiService
import java.lang.reflect.Proxy
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.resume
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLooper

// J19's paging: the server's answers come in the order the test gives them.
@RunWith(AndroidJUnit4::class)
class ReservePagingTest {
    private val asked = mutableListOf<Pair<Int, Continuation<ReserveResponse>>>()
    /**
     * A suspend method reached through a Proxy gets its Continuation as the last argument.
     * Returning COROUTINE_SUSPENDED leaves the caller waiting until answer resumes that
     * continuation. args[4] is read as the page number.
     */
    private val api = Proxy.newProxyInstance(ApiService::class.java.classLoader, arrayOf(ApiService::class.java)) { _, method, args ->
        check(method.name == "getReserve") { method.name }
        @Suppress("UNCHECKED_CAST")
        asked += (args[4] as Int) to (args.last() as Continuation<ReserveResponse>)
        COROUTINE_SUSPENDED
    } as ApiService

    private fun answer(page: Int, names: List<String>) {
        // first throws if that page was never asked for, and removing the call keeps it from being
        // answered twice.
        val call = asked.first { it.first == page }.also { asked.remove(it) }
        val services = names.map { Gson().fromJson("""{"shuttleServiceName":"$it"}""", Service::class.java) }
        call.second.resume(ReserveResponse(0, true, 0.0, 0.0, services))
        // Idling the main looper lets the view model handle the resumed response before the test
        // goes on.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun aPageAskedForUnderAnEarlierFilterIsDropped() {
        val viewModel = ReserveStationViewModel(ReserveStationRepository(api), api)
        viewModel.loadInitialReserveData()
        answer(1, (1..20).map { "a$it" })
        viewModel.loadNextReservePage()
        viewModel.applyDateFilter("2026-12-01", null)
        val filtered = (1..20).map { "b$it" }
        answer(1, filtered)
        answer(2, listOf("a21"))
        assertEquals(filtered, viewModel.servicesList.value.map { it.shuttleServiceName })
        assertFalse(viewModel.endReached.value)
    }
}
