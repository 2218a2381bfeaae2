// Stand-in for SafeAreaContextModule ("RNCSafeAreaContext") of react-native-safe-area-context (an npm package built by Gradle only, not on Maven).
// The library's native code is not in this build: the module answers its JavaScript name and
// exports no methods.
package com.th3rdwave.safeareacontext

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.module.annotations.ReactModule

@ReactModule(name = "RNCSafeAreaContext")
class SafeAreaContextModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
  /**
   * Exports no initial window metrics, unlike the library's module.
   */
  override fun getName(): String = "RNCSafeAreaContext"
}
