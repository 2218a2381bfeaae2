// Stand-in for RNGoogleSigninModule ("RNGoogleSignin") of @react-native-google-signin/google-signin (an npm package built by Gradle only, not on Maven).
// The library's native code is not in this build: the module answers its JavaScript name and
// exports no methods.
package com.reactnativegooglesignin

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule

class RNGoogleSigninModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
  override fun getName(): String = "RNGoogleSignin"
}
