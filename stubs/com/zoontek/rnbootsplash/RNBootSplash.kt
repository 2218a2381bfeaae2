// Stand-in for RNBootSplash of react-native-bootsplash (npm package, built by Gradle only): keeps
// the activity whose launch screen shows until JavaScript hides it. Without the library's
// layout the screen shows nothing of its own.
package com.zoontek.rnbootsplash

import android.app.Activity
import java.lang.ref.WeakReference

object RNBootSplash {
  /** The activity the launch screen belongs to, from the last init. */
  @JvmField var activity: WeakReference<Activity>? = null

  @JvmStatic
  fun init(activity: Activity) {
    this.activity = WeakReference(activity)
  }
}
