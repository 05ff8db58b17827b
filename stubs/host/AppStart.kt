// The README's start command: runs the app on its host here, Robolectric, against the server stand-in.
// It starts stubs.server.BackendServer, launches MainActivity, and prints what the first screen shows.
package stubs.host

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.ext.junit.runners.AndroidJUnit4
import ir.calvarex.calvarex_passenger.ui.MainActivity
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import stubs.server.BackendServer

@RunWith(AndroidJUnit4::class)
class AppStart {
    private val server = object : ExternalResource() {
        lateinit var backend: BackendServer
        override fun before() {
            backend = BackendServer().start()
            System.setProperty("calvarex.baseUrl", backend.baseUrl)
            println("Server stand-in on ${backend.baseUrl}")
        }
        override fun after() = backend.stop()
    }
    private val app = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(server).around(app)

    @Test
    fun start() {
        val hasText = SemanticsMatcher("has text") { it.config.getOrNull(SemanticsProperties.Text) != null }
        // The splash asks the server for a fresh token first, then moves on to the first screen.
        app.waitUntil(10_000) { app.activity.window.decorView.isShown && app.onAllNodes(hasText, true).fetchSemanticsNodes().size > 1 }
        app.waitForIdle()
        println("First screen shows:")
        app.onAllNodes(hasText, true).fetchSemanticsNodes().forEach { node ->
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { println("  $it") }
        }
    }
}
