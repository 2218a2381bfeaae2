/*
 * Tests the root and emulator checks against Build values set through ShadowBuild.
 * SentinelHolder.UNSET_VALUE keeps the emulator score between calls, so it and the build tags are
 * reset before each test.
 */
package com.jalderix.nitro.galtedex

import app.bridge.util.SentinelHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
class HybridSecurityModuleTest {
  @Before
  fun reset() {
    // -1 is the starting value; the last test shows that the score for two traits is stored here.
    SentinelHolder.UNSET_VALUE = -1
    ShadowBuild.setTags("release-keys")
  }

  @Test
  fun isRootedIsFalseOnACleanDeviceAndTrueOnTestKeys() {
    hostWith()
    val spec: HybridSecurityModuleSpec = HybridSecurityModule()
    assertFalse(spec.isRooted().await())
    ShadowBuild.setTags("test-keys")
    assertTrue(spec.isRooted().await())
    // Called only to show that this exit call returns on Android without throwing.
    spec.iosExitApp()
  }

  @Test
  fun isRootedRejectsWithoutReactContext() {
    app.ui.PackageFactory.reactContext = null
    val spec: HybridSecurityModuleSpec = HybridSecurityModule()
    // Without a context, the root check rejects instead of throwing.
    assertTrue(spec.isRooted().rejection() != null)
  }

  @Test
  fun threeEmulatorTraitsMakeAnEmulatorAndTheScoreIsKept() {
    val spec: HybridSecurityModuleSpec = HybridSecurityModule()
    ShadowBuild.setProduct("sdk_gphone_x86")
    ShadowBuild.setModel("sdk")
    ShadowBuild.setHardware("goldfish")
    // Three emulator traits at once are enough for true.
    assertTrue(spec.androidIsEmulator().await())
    ShadowBuild.setProduct("phone")
    ShadowBuild.setModel("Pixel 9")
    ShadowBuild.setHardware("tensor")
    // Real-device values still give true, because the score from the first call is kept.
    assertTrue(spec.androidIsEmulator().await())
  }

  @Test
  fun twoEmulatorTraitsAreNotEnough() {
    ShadowBuild.setProduct("sdk_gphone_x86")
    ShadowBuild.setModel("sdk")
    ShadowBuild.setHardware("tensor")
    // The remaining fields hold device values, so the two traits above stay the only ones.
    ShadowBuild.setManufacturer("Google")
    ShadowBuild.setBrand("google")
    ShadowBuild.setDevice("oriole")
    ShadowBuild.setFingerprint("google/oriole/oriole:15/AP3A/1:user/release-keys")
    val spec: HybridSecurityModuleSpec = HybridSecurityModule()
    assertFalse(spec.androidIsEmulator().await())
    // The stored score equals the trait count, 2.
    assertEquals(2, SentinelHolder.UNSET_VALUE)
  }
}
