// Stand-in for RNGoogleSigninButtonViewManager ("RNGoogleSigninButton") of @react-native-google-signin/google-signin (an npm package built by Gradle only, not on Maven).
// The library's native view is not in this build: the manager answers its JavaScript name and
// creates a plain empty view.
package com.reactnativegooglesignin

import android.view.View

import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext

class RNGoogleSigninButtonViewManager : SimpleViewManager<View>() {
  override fun getName(): String = "RNGoogleSigninButton"

  override fun createViewInstance(reactContext: ThemedReactContext): View = View(reactContext)
}
