// Stand-in for TabsScreenViewManager ("RNSBottomTabsScreen") of react-native-screens (an npm package built by Gradle only, not on Maven).
// The library's native view is not in this build: the manager answers its JavaScript name and
// creates a plain empty view.
package com.swmansion.rnscreens.gamma.tabs.screen

import android.view.View

import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext

class TabsScreenViewManager : SimpleViewManager<View>() {
  override fun getName(): String = "RNSBottomTabsScreen"

  /**
   * Takes no tab screen props, unlike the library's view.
   */
  override fun createViewInstance(reactContext: ThemedReactContext): View = View(reactContext)
}
