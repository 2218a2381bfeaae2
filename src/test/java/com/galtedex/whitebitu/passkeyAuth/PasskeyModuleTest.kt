/*
 * Calls the Passkey module's register and authenticate with WebAuthn-style JSON strings and a
 * RecordingPromise, idling the main looper until the promise settles. One test sends well-formed
 * requests and expects them to reach the FIDO2 client, which reports its API as unavailable. The
 * other breaks one rule per request and checks the exact rejection message.
 */
package com.galtedex.whitebitu.passkeyAuth

import android.app.Activity
import android.os.Looper
import com.galtedex.whitebitu.AppPackage
import com.galtedex.whitebitu.ModuleTestBase
import com.galtedex.whitebitu.RecordingPromise
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Passkey module, called as JavaScript calls it with WebAuthn JSON. */
@RunWith(RobolectricTestRunner::class)
class PasskeyModuleTest : ModuleTestBase() {

    /**
     * Each call creates the module from a new AppPackage on this test's React context.
     */
    private fun passkey() = moduleFrom<PasskeyModule>(AppPackage())

    private fun resumeActivity(): Activity =
        Robolectric.buildActivity(Activity::class.java).setup().get().also { reactContext.onHostResume(it) }

    /**
     * A minimal valid creation request: challenge and user id are Base64 strings, rp has both an
     * id and a name, and the single algorithm is one the module accepts, unlike 12345 below.
     */
    private fun creation() = JSONObject()
        .put("challenge", "Y2hhbGxlbmdl")
        .put("rp", JSONObject().put("id", "example.com").put("name", "Example"))
        .put("user", JSONObject().put("id", "dXNlcg").put("name", "ann").put("displayName", "Ann"))
        .put("pubKeyCredParams", JSONArray().put(JSONObject().put("type", "public-key").put("alg", -7)))

    /**
     * Takes a bound method reference so that register and authenticate share one wait loop.
     */
    private fun call(method: (String, RecordingPromise) -> Unit, json: JSONObject): RecordingPromise {
        val promise = RecordingPromise()
        method(json.toString(), promise)
        // The FIDO2 client answers from Play services' own thread, then the module settles on main.
        val deadline = System.currentTimeMillis() + 5000
        // The do-while idles at least once, even for a rejection that comes at once. It stops when
        // the promise settles or after five seconds, and returns the promise either way.
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        } while (!promise.settled && System.currentTimeMillis() < deadline)
        return promise
    }

    @Test
    fun registerAndAuthenticateReachTheFidoClientWhichIsNotOnThisDevice() {
        resumeActivity()
        val module = passkey()
        // The extra options still let the call reach the client: an unknown transport name sits
        // beside USB, and a required resident key and direct attestation are set.
        val registered = call(module::register, creation()
            .put("excludeCredentials", JSONArray().put(JSONObject().put("type", "public-key").put("id", "a2V5").put("transports", JSONArray().put("USB").put("carrier-pigeon"))))
            .put("authenticatorSelection", JSONObject().put("residentKey", "required"))
            .put("attestation", "direct"))
        val authenticated = call(module::authenticate, JSONObject().put("challenge", "Y2hhbGxlbmdl").put("rpId", "example.com")
            .put("allowCredentials", JSONArray().put(JSONObject().put("type", "public-key").put("id", "a2V5"))))

        // Only register's code is checked; for authenticate, only the message must name the
        // unavailable API.
        assertEquals("Passkey", registered.code)
        assertTrue(registered.message!!, registered.message!!.contains("FIDO2_API is not available"))
        assertTrue(authenticated.message!!, authenticated.message!!.contains("FIDO2_API is not available"))
    }

    @Test
    fun requestsThatTheOptionsCannotHoldAreRejected() {
        val module = passkey()
        // A valid request is still rejected with this message when no activity has been resumed.
        assertEquals("Activity is null", call(module::register, creation()).message)

        resumeActivity()
        // Each call from here breaks a single rule of an otherwise valid request, so the message
        // names that rule alone.
        assertEquals("Missing 'challenge' in request JSON", call(module::register, creation().apply { remove("challenge") }).message)
        // An rp with an id but no name is enough to fail.
        assertEquals("Missing 'id' or 'name' in 'rp' object", call(module::register, creation().put("rp", JSONObject().put("id", "x"))).message)
        // The only listed algorithm is unsupported, which leaves no usable algorithm and rejects
        // the request.
        assertEquals("No supported algorithms in 'pubKeyCredParams'",
            call(module::register, creation().put("pubKeyCredParams", JSONArray().put(JSONObject().put("type", "public-key").put("alg", 12345)))).message)
        // Only the start of the message is fixed, since the rest may carry the decoder's detail.
        assertTrue(call(module::register, creation().put("challenge", "*not base64*")).message!!.startsWith("Invalid Base64 encoding in 'challenge'"))
        // An allowCredentials entry that is an empty object is rejected.
        assertEquals("Invalid 'allowCredentials' entry",
            call(module::authenticate, JSONObject().put("challenge", "Y2hhbGxlbmdl").put("allowCredentials", JSONArray().put(JSONObject()))).message)
    }
}
