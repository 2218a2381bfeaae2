// Stand-in for RNBootSplashModule ("RNBootSplash") of react-native-bootsplash (an npm package built by Gradle only, not on Maven).
// The library's native code is not in this build: the module answers its JavaScript name and
// exports no methods.
package com.zoontek.rnbootsplash

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule

class RNBootSplashModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
  override fun getName(): String = "RNBootSplash"
}
