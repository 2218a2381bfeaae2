// Stand-in for SafeAreaProviderManager ("RNCSafeAreaProvider") of react-native-safe-area-context (an npm package built by Gradle only, not on Maven).
// The library's native view is not in this build: the manager answers its JavaScript name and
// creates a plain empty view.
package com.th3rdwave.safeareacontext

import android.view.View

import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext

class SafeAreaProviderManager : SimpleViewManager<View>() {
  override fun getName(): String = "RNCSafeAreaProvider"

  /**
   * Sends no inset change events, unlike the library's provider.
   */
  override fun createViewInstance(reactContext: ThemedReactContext): View = View(reactContext)
}
