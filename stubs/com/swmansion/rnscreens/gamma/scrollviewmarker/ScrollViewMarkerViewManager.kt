// Stand-in for ScrollViewMarkerViewManager ("RNSScrollViewMarker") of react-native-screens (an npm package built by Gradle only, not on Maven).
// The library's native view is not in this build: the manager answers its JavaScript name and
// creates a plain empty view.
package com.swmansion.rnscreens.gamma.scrollviewmarker

import android.view.View

import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext

class ScrollViewMarkerViewManager : SimpleViewManager<View>() {
  override fun getName(): String = "RNSScrollViewMarker"

  override fun createViewInstance(reactContext: ThemedReactContext): View = View(reactContext)
}
