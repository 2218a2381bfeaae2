// Stand-in for OrientationActivityLifecycle of react-native-orientation-locker (npm package, built
// by Gradle only) under its short name: one instance per process, registered for the activity
// lifecycle, that tells its listeners when an activity of the app is resumed or paused.
package org.wonday.orientation

import android.app.Activity
import android.app.Application
import android.os.Bundle

class a_2 : Application.ActivityLifecycleCallbacks {
  /** Listeners of the orientation module; called with true on resume and false on pause. */
  val listeners: MutableList<(Boolean) -> Unit> = ArrayList()

  override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

  override fun onActivityStarted(activity: Activity) {}

  override fun onActivityResumed(activity: Activity) = listeners.forEach { it(true) }

  override fun onActivityPaused(activity: Activity) = listeners.forEach { it(false) }

  override fun onActivityStopped(activity: Activity) {}

  override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

  override fun onActivityDestroyed(activity: Activity) {}

  companion object {
    @JvmField var c: a_2? = null
  }
}
