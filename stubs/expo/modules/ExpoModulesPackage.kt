// Stand-in for Expo's expo.modules.ExpoModulesPackage (npm package expo, built by Gradle only): the
// React package that registers the Expo modules. The Expo modules' native code is not in this build,
// so it registers none. Its package list (the lambda expo.modules.a_2 id 0 reads it through `a`) is
// the generated ExpoModulesPackageList, read anew each time.
package expo.modules

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import expo.modules.core.interfaces.Package

class ExpoModulesPackage : ReactPackage {
  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = emptyList()

  override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> = emptyList()

  companion object {
    /** The Expo packages of the app. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    val packageList: List<Package>
      get() = a_2(0).invoke() as List<Package>

    @JvmStatic fun a(): List<Package> = ExpoModulesPackageList.getPackageList()
  }
}
