// Stand-in for Expo's expo.modules.ExpoReactHostFactory (npm package expo, built by Gradle only).
// Builds the React host with React Native's own DefaultReactHost from the given packages and bundle,
// on the stand-in engine JvmJSRuntimeFactory in place of Hermes.
package expo.modules

import android.content.Context
import com.facebook.react.ReactHost
import com.facebook.react.ReactPackage
import com.facebook.react.defaults.DefaultReactHost

object ExpoReactHostFactory {
  @JvmStatic
  fun getDefaultReactHost(
      context: Context,
      packageList: List<ReactPackage>,
      jsMainModulePath: String = ".expo/.virtual-metro-entry",
      jsBundleAssetPath: String = "index.android.bundle",
      jsBundleFilePath: String? = null,
  ): ReactHost =
      DefaultReactHost.getDefaultReactHost(
          context,
          packageList,
          jsMainModulePath,
          jsBundleAssetPath,
          jsBundleFilePath,
          JvmJSRuntimeFactory(),
          false,
          emptyList())
}
