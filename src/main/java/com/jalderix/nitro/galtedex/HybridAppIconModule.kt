/*
 * Switches the launcher icon by enabling an activity alias named from a fixed prefix,
 * "MainActivity" and a suffix, and then finishing the current activity. Disabling the old alias is
 * deferred. changeIcon adds it to classesToKill and registers this object for lifecycle callbacks,
 * and onActivityPaused later disables every queued alias except the current one and resets the
 * state. componentClass holds the alias taken as enabled, and iconChanged tells the pause callback
 * that work is pending. The icon getter reads the suffix back from the running activity's class
 * name.
 */
package com.jalderix.nitro.galtedex

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.annotation.Keep
import app.ui.PackageFactory
import com.jalderix.nitro.core.Promise

@Keep
class HybridAppIconModule: HybridAppIconModuleSpec(), Application.ActivityLifecycleCallbacks {

  companion object {
    const val LAUNCHER_ACTIVITY = "MainActivity"
  }

  private var iconChanged = false
  private val classesToKill = mutableSetOf<String>()
  private var componentClass = ""

  override fun changeIcon(value: String?) {
    val activity = PackageFactory.reactContext?.currentActivity ?: throw Exception(
      "ANDROID:ACTIVITY_NOT_FOUND"
    )

    val activityClass = activity.componentName.className

    // This is set on the first call from the running activity. For example, "…MainActivity" is
    // stored as "…MainActivityDefault", while "…MainActivityDark" is kept as it is.
    if (componentClass.isEmpty()) {
      componentClass =
        when( activityClass.endsWith(LAUNCHER_ACTIVITY)) {
          true -> activityClass + "Default"
          false -> activityClass
        }
    }

    // For example, "Dark" gives "com.galtedex.whitebitu.MainActivityDark", while null or "" gives
    // "…MainActivityDefault".
    val newClassName = "com.galtedex.whitebitu.$LAUNCHER_ACTIVITY" + (if (value.isNullOrEmpty()) "Default" else value)

    // Asking for the alias already recorded throws before anything is enabled or the activity is
    // finished.
    if(componentClass == newClassName) {
      throw Exception("ANDROID:ICON_ALREADY_USED:${componentClass}")
    }

    // If enabling fails, the old alias is kept, and the error is held back until finish() has run,
    // and then rethrown.
    var exception: Exception? = null
    try {
      activity.packageManager.setComponentEnabledSetting(
        ComponentName(activity.packageName, newClassName),
        PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
        PackageManager.DONT_KILL_APP)
    } catch (e: Exception) {
      exception = e
    }

    if (exception == null) {
      classesToKill.add(componentClass)
      componentClass = newClassName

      activity.application.registerActivityLifecycleCallbacks(this)

      iconChanged = true
    }
    activity.finish()
    exception?.let { throw it }
  }

  override fun changeIconWithoutModal(value: String?) {
    changeIcon(value)
  }

  override val icon: Promise<String>
    get() {
      val activity = PackageFactory.reactContext?.currentActivity
      if (activity == null) {
        val exception = Exception("ANDROID:ACTIVITY_NOT_FOUND")
        return Promise<String>().apply { reject(exception)}
      }

      val activityClass = activity.componentName.className

      // A class name ending in the bare launcher name means the default icon.
      if(activityClass.endsWith(LAUNCHER_ACTIVITY)) {
        return Promise<String>().apply { resolve("Default")}
      }

      // Splitting "…MainActivityDark" on "MainActivity" gives a prefix and "Dark", so the second
      // part is the suffix. Any other part count is rejected.
      val splittedName = activityClass.split(LAUNCHER_ACTIVITY).dropLastWhile { it.isEmpty() }.toTypedArray()
      if (splittedName.size != 2) {
        val exception = Exception("ANDROID:UNEXPECTED_COMPONENT_CLASS:${componentClass}")
        return Promise<String>().apply { reject(exception)}
      }

      return Promise<String>().apply { resolve(splittedName[1])}
    }

  override fun onActivityPaused(activity: Activity) {
    if(iconChanged) {
      val currentActivity = PackageFactory.reactContext?.currentActivity ?: return
      // The current alias is dropped first, so it stays enabled even if it was queued earlier.
      // After Default→Dark→Default the set holds Default and Dark, Default is removed, and only
      // Dark is disabled.
      classesToKill.remove(componentClass)

      for (component in classesToKill) {
        currentActivity.packageManager.setComponentEnabledSetting(
          ComponentName(activity.packageName, component),
          PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
          PackageManager.DONT_KILL_APP)
      }

      classesToKill.clear()
      iconChanged = false
    }
  }

  override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

  override fun onActivityStarted(activity: Activity) {}

  override fun onActivityResumed(activity: Activity) {}

  override fun onActivityStopped(activity: Activity) {}

  override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

  override fun onActivityDestroyed(activity: Activity) {}
}
