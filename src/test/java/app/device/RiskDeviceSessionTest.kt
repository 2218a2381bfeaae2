/*
 * Calls RiskHelperModule.getDeviceSessionId as the app's package registers it, with a
 * MockWebServer answering the identification. setUp stores the server's address and response field
 * names in the identification preferences and resumes a host activity on the React context.
 * sessionId() then polls the promise while idling the main looper, and the tests inspect how it
 * settles.
 */
package app.device

import android.app.Activity
import android.content.Context
import android.os.Looper
import com.galtedex.whitebitu.AppPackage
import com.galtedex.whitebitu.ModuleTestBase
import com.galtedex.whitebitu.RecordingPromise
import com.galtedex.whitebitu.risk.RiskHelperModule
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** RiskHelperModule.getDeviceSessionId, as JavaScript calls it, opens its session from an identification. */
@RunWith(RobolectricTestRunner::class)
class RiskDeviceSessionTest : ModuleTestBase() {
    private val server = MockWebServer()
    /**
     * Both compression objects are empty implementations and compression is off, so answers are
     * framed uncompressed, as in the other identification tests.
     */
    private val codec = PayloadCodec(object : PayloadCompression {}, object : PayloadCompression {}, false)

    @Before
    fun setUp() {
        server.start()
        val settings = mapOf(
            IdentificationSettings.ENDPOINT to server.url("/identify").toString(),
            IdentificationSettings.REQUEST_ID_KEY to "rid",
            IdentificationSettings.ERROR_KEY to "err",
            IdentificationSettings.ERROR_CODE_KEY to "kind",
            IdentificationSettings.ERROR_MESSAGE_KEY to "text",
        )
        val prefs = reactContext.getSharedPreferences(IdentificationSettings.PREFERENCES, Context.MODE_PRIVATE).edit()
        settings.forEach { (key, value) -> prefs.putString(key, value) }
        prefs.commit()
        // Gives the React context a resumed activity before the module is called.
        reactContext.onHostResume(Robolectric.buildActivity(Activity::class.java).setup().get())
    }

    @After
    fun tearDown() = server.shutdown()

    private fun answer(json: String) {
        server.enqueue(MockResponse().setBody(Buffer().write(codec.decrypt(json.toByteArray()))))
    }

    private fun sessionId(production: Boolean): RecordingPromise {
        val promise = RecordingPromise()
        // single() throws unless the package registers exactly one RiskHelperModule.
        AppPackage().createNativeModules(reactContext).filterIsInstance<RiskHelperModule>().single()
            .getDeviceSessionId("pk_sbox_key", production, promise)
        // Polling stops after ten seconds. An unsettled promise is then returned, and the
        // assertions on its value or code fail.
        val deadline = System.currentTimeMillis() + 10_000
        while (!promise.settled && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return promise
    }

    @Test
    fun theSessionIdComesFromTheIdentificationOfTheDevice() {
        answer("{\"rid\":\"r-9\",\"products\":{\"identification\":{\"data\":{\"result\":{\"visitorId\":\"v-1\"}}}}}")

        // The session id is the answer's "rid" with a "dsid_" prefix, and production=true is sent
        // in the tag as environment "PRODUCTION".
        assertEquals("dsid_r-9", sessionId(true).value)
        val sent = JSONObject(String(codec.encrypt(server.takeRequest().body.readByteArray())))
        assertEquals("PRODUCTION", sent.getJSONObject("tag").getString("environment"))
    }

    @Test
    fun aFailedIdentificationRejectsTheSession() {
        answer("{\"rid\":\"r-10\",\"err\":{\"kind\":\"TooManyRequests\",\"text\":\"slow down\"}}")

        val promise = sessionId(false)
        // This rate-limit failure is rejected with a generic code and message; neither the
        // server's kind nor its text reaches the promise.
        assertEquals("ERROR_CODE", promise.code)
        assertEquals("Error device session id", promise.message)
    }
}
