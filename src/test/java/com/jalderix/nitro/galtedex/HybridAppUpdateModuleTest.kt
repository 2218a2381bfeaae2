/*
 * Tests the update module against AppContainer's static callbacks. The module installs its answer
 * callback and calls the check or start callback that the test sets, and the promise settles with
 * whatever comes back. The static callbacks are cleared before and after each test so none carries
 * over.
 */
package com.jalderix.nitro.galtedex

import com.galtedex.ui.widget.AppContainer
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HybridAppUpdateModuleTest {
  @Before
  @After
  fun clear() {
    AppContainer.checkUpdateCallback = null
    AppContainer.startUpdateCallback = null
  }

  @Test
  fun isUpdateAvailableResolvesWithTheCheckersAnswer() {
    // Answers the check at once by calling the answer callback the module has just installed.
    AppContainer.checkUpdateCallback = { AppContainer.isUpdateAvailableCallback?.invoke(true) }
    val spec: HybridAppUpdateModuleSpec = HybridAppUpdateModule()
    assertTrue(spec.isUpdateAvailable().await())
  }

  @Test
  fun startUpdateResolvesWithTheUpdatersResultAsDouble() {
    AppContainer.startUpdateCallback = { AppContainer.updateResultCallback?.invoke(-1) }
    val spec: HybridAppUpdateModuleSpec = HybridAppUpdateModule()
    // The updater's Int result -1 comes back as the Double -1.0.
    assertEquals(-1.0, spec.startUpdate().await(), 0.0)
  }

  @Test
  fun onlyTheLatestCheckIsAnswered() {
    val spec: HybridAppUpdateModuleSpec = HybridAppUpdateModule()
    val first = spec.isUpdateAvailable()
    val second = spec.isUpdateAvailable()
    // The second check replaced the answer callback, so this answer reaches only the second
    // promise.
    AppContainer.isUpdateAvailableCallback?.invoke(false)
    assertEquals(false, second.await())
    var firstSettled = false
    first.then { firstSettled = true }.catch { firstSettled = true }
    assertEquals(false, firstSettled)
  }
}
