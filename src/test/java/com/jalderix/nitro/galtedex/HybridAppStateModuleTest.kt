/*
 * Checks that the app-state module reports ACTIVE and BACKGROUND from the activity lifecycle
 * through AppStateTracker's process-wide fields. It also checks that the module forwards changes
 * to registered listeners only while the React instance is active. The tracker's state outlives a
 * test, so each test resets it first.
 */
package com.jalderix.nitro.galtedex

import android.app.Activity
import app.lifecycle.AppStateTracker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HybridAppStateModuleTest {
  /**
   * Puts the tracker back to uninitialized, zero started activities, background and no listeners;
   * without this, a started count or listener from an earlier test would leak in.
   */
  private fun fresh() {
    AppStateTracker.initialized.set(false)
    AppStateTracker.startedActivities.set(0)
    AppStateTracker.currentState = AppStateStatus.BACKGROUND
    AppStateTracker.listeners.clear()
  }

  @Test
  fun listenerHearsForegroundAndBackgroundUntilRemoved() {
    fresh()
    hostWith()
    val spec: HybridAppStateModuleSpec = HybridAppStateModule()
    val heard = mutableListOf<AppStateStatus>()
    val id = spec.addListener(Func_void_AppStateStatus_java { heard.add(it) })

    val controller = Robolectric.buildActivity(Activity::class.java).setup()
    assertEquals(AppStateStatus.ACTIVE, spec.getCurrentState())
    controller.pause().stop()
    spec.removeListener(id)
    // This start comes after removeListener and goes unheard, so the list holds only the first
    // foreground and the background.
    Robolectric.buildActivity(Activity::class.java).setup()

    assertEquals(listOf(AppStateStatus.ACTIVE, AppStateStatus.BACKGROUND), heard)
  }

  @Test
  fun eventsAreDroppedWithoutActiveReactInstance() {
    fresh()
    // Marks the instance inactive: the state still changes, but no listener event is delivered.
    hostWith().active = false
    val spec: HybridAppStateModuleSpec = HybridAppStateModule()
    val heard = mutableListOf<AppStateStatus>()
    spec.addListener { heard.add(it) }
    Robolectric.buildActivity(Activity::class.java).setup()
    assertTrue(heard.isEmpty())
    assertEquals(AppStateStatus.ACTIVE, spec.getCurrentState())
  }

  @Test(expected = NullPointerException::class)
  fun creationNeedsTheReactContext() {
    // With no React context, the module's constructor throws NullPointerException.
    app.ui.PackageFactory.reactContext = null
    HybridAppStateModule()
  }
}
