package com.jalderix.nitro.galtedex

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HybridRiskModuleTest {
  private fun spec(withActivity: Boolean): HybridRiskModuleSpec {
    hostWith(if (withActivity) Robolectric.buildActivity(Activity::class.java).setup().get() else null)
    return HybridRiskModule()
  }

  @Test
  fun getDeviceSessionIdResolvesWithTheSessionOfTheSdk() {
    assertTrue(spec(true).getDeviceSessionId("pk_sbox_key", false).await().startsWith("dsid_"))
  }

  @Test
  fun getDeviceSessionIdRejectsWithoutActivityOrSdk() {
    assertEquals("ACTIVITY_DOES_NOT_EXIST", spec(false).getDeviceSessionId("pk_key", true).rejection())
    assertEquals("Error creating SDK instance", spec(true).getDeviceSessionId(" ", true).rejection())
  }
}
