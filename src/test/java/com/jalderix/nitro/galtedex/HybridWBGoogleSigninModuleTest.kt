/*
 * Tests explicit Google sign-in. With an activity, the request reaches the credential service,
 * which finds no credentials; without one, the call rejects with a message naming the missing
 * activity.
 */
package com.jalderix.nitro.galtedex

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HybridWBGoogleSigninModuleTest {
  private val params = ExplicitSignInParams(hostedDomain = "example.test", nonce = "n0nce", webClientId = "123-abc.apps.googleusercontent.com")

  @Test
  fun explicitSignInIsNotSignedInWithoutAGoogleAccountProvider() {
    hostWith(Robolectric.buildActivity(Activity::class.java).setup().get())
    val spec: HybridWBGoogleSigninModuleSpec = HybridWBGoogleSigninModule()
    // This is the message that ShadowNoCredentialProvider's getCredential gives.
    assertEquals("No credentials available", spec.explicitSignIn(params).rejection())
  }

  @Test
  fun explicitSignInRejectsWithoutActivity() {
    hostWith()
    val spec: HybridWBGoogleSigninModuleSpec = HybridWBGoogleSigninModule()
    assertEquals("HybridWBGoogleSigninModule: activity is null", spec.explicitSignIn(params).rejection())
  }
}
