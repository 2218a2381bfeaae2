// Stand-in for Expo's expo.modules.core.interfaces.ReactActivityHandler (npm package
// expo-modules-core, built by Gradle only): lets an Expo package wrap the React activity's delegate,
// hold its root view in a container of its own, or hold back the app's start until it is ready. A
// null answer leaves the choice to the next handler.
package expo.modules.core.interfaces

import android.app.Activity
import android.view.ViewGroup
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate

interface ReactActivityHandler {
  fun onDidCreateReactActivityDelegate(activity: ReactActivity, delegate: ReactActivityDelegate): ReactActivityDelegate? = null

  fun createReactRootViewContainer(activity: Activity): ViewGroup? = null

  fun getDelayLoadAppHandler(activity: ReactActivity): DelayLoadAppHandler? = null

  /** Starts the app once what it waits for is ready. */
  fun interface DelayLoadAppHandler {
    fun whenReady(runnable: Runnable)
  }
}
