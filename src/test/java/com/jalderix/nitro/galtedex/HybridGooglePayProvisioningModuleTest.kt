/*
 * Tests that the card-provisioning module rejects, rather than hangs or throws, when there is no
 * wallet service or no activity. The card and address values only need to be well formed.
 */
package com.jalderix.nitro.galtedex

import android.app.Activity
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HybridGooglePayProvisioningModuleTest {
  private val address = GooglePayProvisioningUserAddress("Main St 1", "", "BE", "DE", "Berlin", "A Holder", "+4930000", "10115")
  private val card = GooglePayProvisioningTokenCreateParams("Exchange card", "4242", "opaque-card", address)

  private fun spec(withActivity: Boolean = true): HybridGooglePayProvisioningModuleSpec {
    hostWith(if (withActivity) Robolectric.buildActivity(Activity::class.java).setup().get() else null)
    return HybridGooglePayProvisioningModule()
  }

  @Test
  fun tokenCreateRejectsWhenTheWalletCannotTakeTheRequest() {
    // Only part of the message is checked: the words "not available".
    assertTrue(spec().tokenCreate(card).rejection()!!.contains("not available"))
  }

  @Test
  fun tokenCreateRejectsWithoutActivity() {
    // Without an activity, any rejection message passes.
    assertNotNull(spec(withActivity = false).tokenCreate(card).rejection())
  }

  @Test
  fun deviceIdAndTokenStatusRejectWithoutAWalletService() {
    val spec = spec()
    // Both calls reject with the same not-available wording as tokenCreate.
    assertTrue(spec.deviceIdGet().rejection()!!.contains("not available"))
    assertTrue(spec.tokenStatusGet("4242").rejection()!!.contains("not available"))
  }
}
