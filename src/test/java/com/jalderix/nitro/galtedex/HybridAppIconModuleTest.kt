/*
 * Checks the icon module against the launcher aliases of MainActivity declared in the test
 * manifest. launchedAs starts an activity under an alias, failing early if the manifest lacks it,
 * and passes that activity to hostWith. The tests then query icon or call changeIcon. The shadow
 * package manager below is enabled only for the last test, so that a change to an undeclared icon
 * fails.
 */
package com.jalderix.nitro.galtedex

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowApplicationPackageManager

/**
 * As the platform does, refuses to enable a launcher alias of MainActivity that the manifest does not
 * declare (Robolectric's own package manager takes any name; its fake providers are left alone).
 */
@Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
class ShadowDeclaredComponentsPackageManager : ShadowApplicationPackageManager() {
  @Implementation
  override fun setComponentEnabledSetting(componentName: ComponentName, newState: Int, flags: Int) {
    // Only names built on the MainActivity prefix are checked; MATCH_DISABLED_COMPONENTS lets a
    // declared but disabled alias pass, so only undeclared names throw.
    if (componentName.className.startsWith("com.galtedex.whitebitu.MainActivity")) {
      try {
        RuntimeEnvironment.getApplication().packageManager.getActivityInfo(componentName, PackageManager.MATCH_DISABLED_COMPONENTS)
      } catch (e: PackageManager.NameNotFoundException) {
        throw IllegalArgumentException("Component class ${componentName.className} does not exist in ${componentName.packageName}")
      }
    }
    // Declared aliases and every other component go on to the normal shadow behaviour.
    super.setComponentEnabledSetting(componentName, newState, flags)
  }
}

@RunWith(RobolectricTestRunner::class)
class HybridAppIconModuleTest {
  private val pm get() = RuntimeEnvironment.getApplication().packageManager
  /**
   * An empty name gives MainActivity itself.
   */
  private fun alias(name: String) = ComponentName(RuntimeEnvironment.getApplication(), "com.galtedex.whitebitu.MainActivity$name")

  /** The launcher activity on screen under the given alias ("" for the activity itself), as the manifest declares it. */
  private fun launchedAs(name: String): Activity {
    pm.getActivityInfo(alias(name), 0) // throws when the manifest declares no such activity
    val activity = Robolectric.buildActivity(Activity::class.java, Intent().setComponent(alias(name))).setup().get()
    hostWith(activity)
    return activity
  }

  @Test
  fun theManifestsOneIconIsTheLauncherAliasOfMainActivity() {
    // Every manifest entry whose targetActivity is MainActivity is an alias. There must be exactly
    // one, Default, and it must also be the package's launch component.
    val aliases = pm.getPackageInfo(RuntimeEnvironment.getApplication().packageName, PackageManager.GET_ACTIVITIES)
      .activities!!.filter { it.targetActivity == "com.galtedex.whitebitu.MainActivity" }.map { it.name }
    assertEquals(listOf(alias("Default").className), aliases)
    assertEquals(alias("Default"), pm.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().packageName)!!.component)
  }

  @Test
  fun changeIconToTheIconInUseFails() {
    launchedAs("Default")
    val spec: HybridAppIconModuleSpec = HybridAppIconModule()
    // Asking for the null icon while Default is on screen is reported as already in use, with the
    // alias's full class name in the message.
    val error = runCatching { spec.changeIconWithoutModal(null) }.exceptionOrNull()
    assertEquals("ANDROID:ICON_ALREADY_USED:com.galtedex.whitebitu.MainActivityDefault", error?.message)
  }

  @Test
  fun iconNamesTheAliasOnScreen() {
    launchedAs("Default")
    assertEquals("Default", (HybridAppIconModule() as HybridAppIconModuleSpec).icon.await())
    // Launched as MainActivity itself, the icon is still reported as Default.
    launchedAs("")
    assertEquals("Default", HybridAppIconModule().icon.await())
  }

  @Test
  fun withoutActivityIconAndChangeIconFail() {
    // With no activity handed to hostWith, both the icon query and a change are rejected with the
    // same code.
    hostWith()
    val spec: HybridAppIconModuleSpec = HybridAppIconModule()
    assertEquals("ANDROID:ACTIVITY_NOT_FOUND", spec.icon.rejection())
    assertEquals("ANDROID:ACTIVITY_NOT_FOUND", runCatching { spec.changeIcon("Dark") }.exceptionOrNull()?.message)
  }

  @Test
  @Config(shadows = [ShadowDeclaredComponentsPackageManager::class])
  fun changeIconToAnUndeclaredIconKeepsTheIconInUse() {
    val activity = launchedAs("Default")
    val module = HybridAppIconModule()
    // Dark is not declared in the manifest, so the change fails.
    assertTrue(runCatching { module.changeIcon("Dark") }.isFailure)
    // The Default alias must stay not disabled even once the activity is paused after the failed
    // change.
    module.onActivityPaused(activity)
    assertNotEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(alias("Default")))
  }
}
