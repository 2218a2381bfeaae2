// Stand-in for the React package of the MMKV Nitro module (npm package, built by Gradle only) under its short name.
// The library's native modules and views are not in this build, so the package registers none.
package com.jalderix.nitro.mmkv

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

class b_2 : ReactPackage {
  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = emptyList()

  override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> = emptyList()
}
