/*
 * Tests that the screenshot module sets and clears FLAG_SECURE on the hosted activity's window,
 * and that with no activity both calls return without error.
 */
package com.jalderix.nitro.galtedex

import android.app.Activity
import android.view.WindowManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HybridScreenshotModuleTest {
  /**
   * Isolates FLAG_SECURE from the window flags: the result is the flag's value when set and 0 when
   * not.
   */
  private fun Activity.secure() = window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE

  @Test
  fun setSecureThenClearSecureTogglesTheWindowFlag() {
    val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    hostWith(activity)
    val spec: HybridScreenshotModuleSpec = HybridScreenshotModule()
    spec.setSecure()
    // A second setSecure leaves the flag set, the same as one call.
    spec.setSecure()
    assertEquals(WindowManager.LayoutParams.FLAG_SECURE, activity.secure())
    spec.clearSecure()
    assertEquals(0, activity.secure())
  }

  @Test
  fun withoutActivityNothingHappens() {
    hostWith()
    val spec: HybridScreenshotModuleSpec = HybridScreenshotModule()
    spec.setSecure()
    spec.clearSecure()
  }
}
