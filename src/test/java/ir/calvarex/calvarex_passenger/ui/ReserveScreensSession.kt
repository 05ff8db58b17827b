package ir.calvarex.calvarex_passenger.ui

import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import androidx.datastore.preferences.core.edit
import ir.calvarex.calvarex_passenger.Utils.PreferenceManager
import ir.calvarex.calvarex_passenger.Utils.getDataStore
import java.io.File
import java.nio.file.Files
import java.io.IOException
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.osmdroid.views.MapView
import org.robolectric.shadows.ShadowLooper
import stubs.server.BackendServer
import stubs.server.defaultCatalogFile

/**
 * The server stand-in with [mobile] logged in through its API, the tokens stored as the app stores them
 * after its OTP login, and MainActivity opened.
 */
internal class ReserveScreensSession(val mobile: String = "09131234567", catalog: File = defaultCatalogFile()) {
    val server = BackendServer(catalog).start()
    private var token: String? = null
    private var scenario: ActivityScenario<MainActivity>? = null

    init {
        System.setProperty("calvarex.baseUrl", server.baseUrl)
        keepMapTilesLocal()
        call("GET", "/api/passenger/PassengerLogin/SendSmsOtp?phoneNumber=$mobile&DeviceIdentifier=test&DeviceType=1")
        val otp = server.smsOutbox.getValue(mobile)
        val answer = call("POST", "/api/passenger/PassengerLogin/OTPLogin", """{"mobile":"$mobile","otp":"$otp","deviceIdentifier":"test","deviceType":1}""")
            .asJsonObject
        val login = answer["dataToken"].asJsonObject
        token = login["token"].asString
        runBlocking {
            // The one DataStore of the process outlives each test's application, so it starts empty here.
            getDataStore(ApplicationProvider.getApplicationContext()).edit { it.clear() }
            PreferenceManager(ApplicationProvider.getApplicationContext()).apply {
                saveTokens(token, login["refreshToken"].asString, "OTP")
                saveHasAccessToSendLocation(answer["hasAccessToSendLocation"].asBoolean)
            }
        }
    }

    /** The passenger's own call to the server's API. */
    fun call(method: String, path: String, body: String? = null): com.google.gson.JsonElement {
        val connection = URL(server.baseUrl + path).openConnection(Proxy.NO_PROXY) as HttpURLConnection
        connection.requestMethod = method
        token?.let { connection.setRequestProperty("Authorization", "Bearer $it") }
        if (body != null) {
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(body.toByteArray()) }
        }
        val text = (if (connection.responseCode < 400) connection.inputStream else connection.errorStream).bufferedReader().readText()
        return if (text.isBlank()) JsonObject() else JsonParser.parseString(text)
    }

    /** MainActivity opened as the passenger opens it: the splash takes them home. */
    fun open(): ActivityScenario<MainActivity> = ActivityScenario.launch(MainActivity::class.java).also { scenario = it }

    fun stop() {
        scenario?.close()
        ShadowLooper.idleMainLooper()
        server.stop()
    }

    private companion object {
        /** The maps ask for tiles from the internet; those requests are refused here, on this machine. */
        fun keepMapTilesLocal() {
            ProxySelector.setDefault(object : ProxySelector() {
                override fun select(uri: URI): List<Proxy> =
                    if (uri.host == "127.0.0.1" || uri.host == "localhost") listOf(Proxy.NO_PROXY)
                    else listOf(Proxy(Proxy.Type.HTTP, InetSocketAddress("127.0.0.1", 9)))

                override fun connectFailed(uri: URI, sa: SocketAddress, e: IOException) {}
            })
        }
    }
}

/** The one map on the screen, if there is one. */
internal fun ActivityScenario<MainActivity>.onlyMap(): MapView? {
    fun maps(view: View): List<MapView> = when (view) {
        is MapView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { maps(view.getChildAt(it)) }
        else -> emptyList()
    }
    var found: MapView? = null
    onActivity { found = maps(it.window.decorView).singleOrNull() }
    return found
}

/** A copy of the server's catalogue, changed by [edit], beside a copy of its logo. */
internal fun editedCatalog(edit: (JsonObject) -> Unit): File {
    val dir = Files.createTempDirectory("catalog").toFile()
    val catalog = JsonParser.parseString(defaultCatalogFile().readText()).asJsonObject.also(edit)
    File(defaultCatalogFile().parentFile, catalog["logo"].asString).copyTo(File(dir, catalog["logo"].asString))
    return File(dir, "catalog.json").apply { writeText(catalog.toString()) }
}
