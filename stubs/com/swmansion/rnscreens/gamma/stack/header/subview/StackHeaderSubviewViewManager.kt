// Stand-in for StackHeaderSubviewViewManager ("RNSStackHeaderSubview") of react-native-screens (an npm package built by Gradle only, not on Maven).
// The library's native view is not in this build: the manager answers its JavaScript name and
// creates a plain empty view.
package com.swmansion.rnscreens.gamma.stack.header.subview

import android.view.View

import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext

class StackHeaderSubviewViewManager : SimpleViewManager<View>() {
  override fun getName(): String = "RNSStackHeaderSubview"

  override fun createViewInstance(reactContext: ThemedReactContext): View = View(reactContext)
}
