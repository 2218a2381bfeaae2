package com.jalderix.nitro.galtedex

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HybridAppIconModuleTest {
  private val pm get() = RuntimeEnvironment.getApplication().packageManager
  private fun alias(name: String) = ComponentName(RuntimeEnvironment.getApplication(), "com.galtedex.whitebitu.MainActivity$name")

  /** The launcher activity on screen under the given alias ("" for the activity itself). */
  private fun launchedAs(name: String): Activity {
    listOf("", "Default", "Dark").forEach { shadowOf(pm).addActivityIfNotPresent(alias(it)) }
    val activity = Robolectric.buildActivity(Activity::class.java, Intent().setComponent(alias(name))).setup().get()
    hostWith(activity)
    return activity
  }

  @Test
  fun changeIconEnablesTheNewAliasAndDisablesTheOldOneOnPause() {
    val activity = launchedAs("")
    val module = HybridAppIconModule()
    val spec: HybridAppIconModuleSpec = module

    spec.changeIcon("Dark")
    assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(alias("Dark")))
    assertTrue(activity.isFinishing)
    module.onActivityPaused(activity)
    assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(alias("Default")))
    assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(alias("Dark")))
  }

  @Test
  fun changeIconToTheIconInUseFails() {
    launchedAs("")
    val spec: HybridAppIconModuleSpec = HybridAppIconModule()
    val error = runCatching { spec.changeIconWithoutModal(null) }.exceptionOrNull()
    assertEquals("ANDROID:ICON_ALREADY_USED:com.galtedex.whitebitu.MainActivityDefault", error?.message)
  }

  @Test
  fun iconNamesTheAliasOnScreen() {
    launchedAs("Dark")
    assertEquals("Dark", (HybridAppIconModule() as HybridAppIconModuleSpec).icon.await())
    launchedAs("")
    assertEquals("Default", HybridAppIconModule().icon.await())
  }

  @Test
  fun withoutActivityIconAndChangeIconFail() {
    hostWith()
    val spec: HybridAppIconModuleSpec = HybridAppIconModule()
    assertEquals("ANDROID:ACTIVITY_NOT_FOUND", spec.icon.rejection())
    assertEquals("ANDROID:ACTIVITY_NOT_FOUND", runCatching { spec.changeIcon("Dark") }.exceptionOrNull()?.message)
  }
}
