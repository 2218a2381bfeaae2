// Stand-in for the React Native plugin package of the identity-verification SDK (npm package, built by Gradle only).
// The library's native modules and views are not in this build, so the package registers none.
package com.ixrevan.msdk.plugins.reactnative

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

class SNSMobileSdkReactNativePackage : ReactPackage {
  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = emptyList()

  override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> = emptyList()
}
