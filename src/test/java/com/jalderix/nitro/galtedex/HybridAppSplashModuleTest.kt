/*
 * Drives the splash module through a hosted activity and the main looper: each test hosts a React
 * context, builds the module, then shows and hides the splash dialog while advancing the looper's
 * clock so the fade and auto-hide timers fire. The tests read the dialog through ShadowDialog and
 * through the module's shared dialog field, which hide must clear.
 */
package com.jalderix.nitro.galtedex

import android.app.Activity
import android.os.Looper
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class HybridAppSplashModuleTest {
  private fun spec(withActivity: Boolean = true): HybridAppSplashModuleSpec {
    hostWith(if (withActivity) Robolectric.buildActivity(Activity::class.java).setup().get() else null)
    return HybridAppSplashModule()
  }

  /**
   * Runs the main-looper tasks that fall due within ms of simulated time; the fade and auto-hide
   * delays pass only through this call.
   */
  private fun advance(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

  @Test
  fun showResolvesOnceTheSplashIsUpAndHideFadesItOut() {
    val spec = spec()
    spec.show(AppSplashShowOptions(autoHideMs = 10_000.0)).await()
    val splash = ShadowDialog.getLatestDialog()
    assertTrue(splash.isShowing)
    // A second show while the splash is up reuses the same dialog rather than opening another.
    spec.show(AppSplashShowOptions(autoHideMs = 10_000.0)).await()
    assertSame(splash, ShadowDialog.getLatestDialog())

    spec.hide()
    advance(300)
    assertFalse(splash.isShowing)
    assertNull(HybridAppSplashModule.dialog)
  }

  @Test
  fun theSplashGoesByItselfAfterAutoHide() {
    val spec = spec()
    spec.show(AppSplashShowOptions(autoHideMs = 500.0)).await()
    val splash = ShadowDialog.getLatestDialog()
    // With autoHideMs 500, the dialog is still up at 400 ms and gone by 600 ms.
    advance(400)
    assertTrue(splash.isShowing)
    advance(200)
    assertFalse(splash.isShowing)
  }

  @Test
  fun withoutActivityShowResolvesAtOnceAndHideDoesNothing() {
    val spec = spec(withActivity = false)
    // Without an activity, show still resolves with Unit, and hide later finds no dialog stored.
    assertEquals(Unit, spec.show(AppSplashShowOptions(autoHideMs = 100.0)).await())
    spec.hide()
    advance(300)
    assertNull(HybridAppSplashModule.dialog)
  }
}
