// Stand-in for KeyboardGestureAreaViewManager ("KeyboardGestureArea") of react-native-keyboard-controller (an npm package built by Gradle only, not on Maven).
// The library's native view is not in this build: the manager answers its JavaScript name and
// creates a plain empty view.
package com.reactnativekeyboardcontroller

import android.view.View

import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext

class KeyboardGestureAreaViewManager : SimpleViewManager<View>() {
  override fun getName(): String = "KeyboardGestureArea"

  override fun createViewInstance(reactContext: ThemedReactContext): View = View(reactContext)
}
