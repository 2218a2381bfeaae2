// Stand-in for RNSentryReplayMaskManager ("RNSentryReplayMask") of @sentry/react-native (an npm package built by Gradle only, not on Maven).
// The library's native view is not in this build: the manager answers its JavaScript name and
// creates a plain empty view.
package io.sentry.react.replay

import android.view.View

import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext

class RNSentryReplayMaskManager : SimpleViewManager<View>() {
  override fun getName(): String = "RNSentryReplayMask"

  override fun createViewInstance(reactContext: ThemedReactContext): View = View(reactContext)
}
