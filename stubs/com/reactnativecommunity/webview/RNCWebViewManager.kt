// Stand-in for RNCWebViewManager ("RNCWebView") of react-native-webview (an npm package built by Gradle only, not on Maven).
// The library's native view is not in this build: the manager answers its JavaScript name and
// creates a plain empty view.
package com.reactnativecommunity.webview

import android.view.View

import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext

class RNCWebViewManager : SimpleViewManager<View>() {
  override fun getName(): String = "RNCWebView"

  override fun createViewInstance(reactContext: ThemedReactContext): View = View(reactContext)
}
