// Stand-in for RNSentryOnDrawReporterManager ("RNSentryOnDrawReporter") of @sentry/react-native (an npm package built by Gradle only, not on Maven).
// The library's native view is not in this build: the manager answers its JavaScript name and
// creates a plain empty view.
package io.sentry.react

import android.view.View
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext

class RNSentryOnDrawReporterManager(reactContext: ReactApplicationContext) : SimpleViewManager<View>() {
  override fun getName(): String = "RNSentryOnDrawReporter"

  override fun createViewInstance(reactContext: ThemedReactContext): View = View(reactContext)
}
