// Stand-in for RNReactNativeHapticFeedbackModule ("RNHapticFeedback") of react-native-haptic-feedback (an npm package built by Gradle only, not on Maven).
// The library's native code is not in this build: the module answers its JavaScript name and
// exports no methods.
package com.mkuczera

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule

class RNReactNativeHapticFeedbackModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
  override fun getName(): String = "RNHapticFeedback"
}
