/*
 * Tests that the widget module passes the market names, unwrapped from their StringHolder, to
 * AppContainer's static widget callback. It also tests that the configuration query resolves empty
 * on Android.
 */
package com.jalderix.nitro.galtedex

import com.galtedex.ui.widget.AppContainer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HybridWidgetModuleTest {
  @Test
  fun createWidgetHandsThePlainMarketNamesToTheWidgetCallback() {
    val got = mutableListOf<List<String>>()
    AppContainer.createWidgetCallback = { got.add(it) }
    val spec: HybridWidgetModuleSpec = HybridWidgetModule()
    spec.androidCreateWidget(arrayOf(StringHolder("BTC_USDT"), StringHolder("ETH_USDT")))
    // The callback gets one call with the whole list, not one call per name.
    assertEquals(listOf(listOf("BTC_USDT", "ETH_USDT")), got)
  }

  @Test
  fun createWidgetWithoutCallbackDoesNothingAndConfigurationsAreEmpty() {
    AppContainer.createWidgetCallback = null
    val spec: HybridWidgetModuleSpec = HybridWidgetModule()
    // With no callback set, the call returns without error.
    spec.androidCreateWidget(arrayOf(StringHolder("BTC_USDT")))
    assertEquals(0, spec.iosGetConfigurations().await().size)
  }
}
