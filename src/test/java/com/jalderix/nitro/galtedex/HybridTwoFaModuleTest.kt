/*
 * Tests the passkey module's create and get paths, where the credential service has no provider
 * (ShadowNoCredentialProvider) and Play services offer no FIDO2 client. Each path therefore ends
 * in a rejection whose message shows which branch ran.
 */
package com.jalderix.nitro.galtedex

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HybridTwoFaModuleTest {
  /**
   * WebAuthn options with a challenge, rpId, rp, user and key parameters; the create and get tests
   * share them.
   */
  private val request = """{"challenge":"AAEC","rpId":"app.example.test","timeout":60000,"rp":{"id":"app.example.test","name":"Exchange"},"user":{"id":"dTE","name":"u1","displayName":"U 1"},"pubKeyCredParams":[{"type":"public-key","alg":-7}]}"""

  private fun spec(withActivity: Boolean = true): HybridTwoFaModuleSpec {
    hostWith(if (withActivity) Robolectric.buildActivity(Activity::class.java).setup().get() else null)
    return HybridTwoFaModule()
  }

  @Test
  fun passkeysAreSupportedFromApi29() {
    assertTrue(spec().passkeyIsSupported())
  }

  @Test
  fun passkeyCreateRejectsWithTheProvidersMessageWhenNoProviderTakesIt() {
    // This is the message that ShadowNoCredentialProvider gives createCredential.
    assertEquals("No create options available", spec().passkeyCreate(request).rejection())
  }

  @Test
  fun passkeyGetFallsBackToFido2WhenNoCredentialIsFound() {
    // Play services reach the FIDO2 client either way; which answer it gives depends on what an
    // earlier test of the run left in Play services' process-wide manifest check.
    val rejection = spec().passkeyGet(request).rejection()!!
    assertTrue(rejection, "FIDO2_API is not available" in rejection || "com.google.android.gms.version" in rejection)
  }

  @Test
  fun passkeyGetViaFido2NeedsTheRelyingParty() {
    // With no rpId in the options, the FIDO2 path rejects with a message naming that field.
    assertTrue(spec().passkeyGet("""{"challenge":"AAEC"}""").rejection()!!.contains("rpId"))
  }

  @Test
  fun passkeyCallsRejectWithoutActivity() {
    val spec = spec(withActivity = false)
    // Without an activity, neither path has a fixed message, so the test checks only that a
    // rejection exists.
    assertNotNull(spec.passkeyCreate(request).rejection())
    assertNotNull(spec.passkeyGet(request).rejection())
  }
}
