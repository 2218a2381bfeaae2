// Stand-in for NetInfoModule ("RNCNetInfo") of @react-native-community/netinfo (an npm package built by Gradle only, not on Maven).
// The library's native code is not in this build: the module answers its JavaScript name and
// exports no methods.
package com.reactnativecommunity.netinfo

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule

class NetInfoModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
  override fun getName(): String = "RNCNetInfo"
}
