// Stand-in for StackHeaderConfigViewManager ("RNSStackHeaderConfig") of react-native-screens (an npm package built by Gradle only, not on Maven).
// The library's native view is not in this build: the manager answers its JavaScript name and
// creates a plain empty view.
package com.swmansion.rnscreens.gamma.stack.header.config

import android.view.View

import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext

class StackHeaderConfigViewManager : SimpleViewManager<View>() {
  override fun getName(): String = "RNSStackHeaderConfig"

  override fun createViewInstance(reactContext: ThemedReactContext): View = View(reactContext)
}
