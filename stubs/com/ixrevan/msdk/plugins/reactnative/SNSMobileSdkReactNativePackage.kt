// Stand-in for the React Native plugin package of the identity-verification SDK (npm package, built by Gradle only).
// It registers the plugin's module (SNSMobileSdkModule) and no views.
package com.ixrevan.msdk.plugins.reactnative

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

class SNSMobileSdkReactNativePackage : ReactPackage {
  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = listOf(SNSMobileSdkModule(reactContext))

  override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> = emptyList()
}
