/*
 * Tests the device-session module against a local MockWebServer that answers as the identification
 * server. The server's address and the request-id key are written into the shared preferences that
 * the module reads. A success resolves with dsid_ followed by the answer's rid, and each missing
 * piece yields its own rejection message.
 */
package com.jalderix.nitro.galtedex

import android.app.Activity
import android.content.Context
import app.device.IdentificationSettings
import app.device.PayloadCodec
import app.device.PayloadCompression
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HybridRiskModuleTest {
  private fun spec(withActivity: Boolean): HybridRiskModuleSpec {
    hostWith(if (withActivity) Robolectric.buildActivity(Activity::class.java).setup().get() else null)
    return HybridRiskModule()
  }

  @Test
  fun getDeviceSessionIdResolvesWithTheSessionOfTheIdentification() {
    val server = MockWebServer()
    // The served body is the answer after this codec's decrypt, not the plain JSON.
    val codec = PayloadCodec(object : PayloadCompression {}, object : PayloadCompression {}, false)
    val answer = "{\"rid\":\"r-5\",\"products\":{\"identification\":{\"data\":{\"result\":{\"visitorId\":\"v-1\"}}}}}"
    server.enqueue(MockResponse().setBody(Buffer().write(codec.decrypt(answer.toByteArray()))))
    // commit writes synchronously, so the settings are in place before the module is built.
    RuntimeEnvironment.getApplication().getSharedPreferences(IdentificationSettings.PREFERENCES, Context.MODE_PRIVATE).edit()
      .putString(IdentificationSettings.ENDPOINT, server.url("/identify").toString())
      .putString(IdentificationSettings.REQUEST_ID_KEY, "rid")
      .commit()

    try {
      // r-5 is the answer's rid; visitorId v-1 does not appear in the result.
      assertEquals("dsid_r-5", spec(true).getDeviceSessionId("pk_sbox_key", false).await())
    } finally {
      server.shutdown()
    }
  }

  @Test
  fun getDeviceSessionIdRejectsWithoutActivitySdkOrIdentificationServer() {
    // Each call meets one more precondition: first the activity, then a non-blank key, then a
    // configured server. The server is absent here because the preferences start empty in every
    // test.
    assertEquals("ACTIVITY_DOES_NOT_EXIST", spec(false).getDeviceSessionId("pk_key", true).rejection())
    assertEquals("Error creating SDK instance", spec(true).getDeviceSessionId(" ", true).rejection())
    assertEquals("Error device session id", spec(true).getDeviceSessionId("pk_key", true).rejection())
  }
}
