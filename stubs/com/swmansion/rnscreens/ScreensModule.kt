// Stand-in for ScreensModule ("RNSModule") of react-native-screens (an npm package built by Gradle only, not on Maven).
// The library's native code is not in this build: the module answers its JavaScript name and
// exports no methods.
package com.swmansion.rnscreens

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule

class ScreensModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
  override fun getName(): String = "RNSModule"
}
