// Stand-in for NitroModules ("NitroModules"), the module of react-native-nitro-modules (an npm package built by Gradle only, not on Maven) under its renamed package.
// The library's native code is not in this build: the module answers its JavaScript name and
// exports no methods.
package com.jalderix.nitro

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule

class NitroModules(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
  override fun getName(): String = "NitroModules"
}
