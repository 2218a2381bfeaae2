// Stand-in for RNShare ("RNShare") of react-native-share (an npm package built by Gradle only, not on Maven).
// The library's native code is not in this build: the module answers its JavaScript name and
// exports no methods.
package cl.json

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule

class RNShare(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
  override fun getName(): String = "RNShare"
}
