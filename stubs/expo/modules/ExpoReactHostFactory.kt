// Stand-in for Expo's expo.modules.ExpoReactHostFactory (npm package expo, built by Gradle only).
// Builds the React host with React Native's own DefaultReactHost from the given packages and bundle,
// on the stand-in engine JvmJSRuntimeFactory in place of Hermes. The Expo packages' host handlers
// may choose the bundle and developer support: ExpoReactHostDelegate asks them in order (lambdas
// b_2 and c_2), and the first answer wins over the given paths.
package expo.modules

import android.content.Context
import com.facebook.react.ReactHost
import com.facebook.react.ReactPackage
import com.facebook.react.defaults.DefaultReactHost
import expo.modules.core.interfaces.ReactNativeHostHandler

object ExpoReactHostFactory {
  @JvmStatic
  fun getDefaultReactHost(
      context: Context,
      packageList: List<ReactPackage>,
      jsMainModulePath: String = ".expo/.virtual-metro-entry",
      jsBundleAssetPath: String = "index.android.bundle",
      jsBundleFilePath: String? = null,
  ): ReactHost {
    val hostDelegate =
        ExpoReactHostDelegate(ExpoModulesPackage.packageList.flatMap { it.createReactNativeHostHandlers(context) })
    // Handlers are never told of the React instance's creation, unlike Expo, which calls their
    // create-instance callbacks around it.
    return DefaultReactHost.getDefaultReactHost(
        context,
        packageList,
        jsMainModulePath,
        hostDelegate.bundleAssetName ?: jsBundleAssetPath,
        hostDelegate.jsBundleFile ?: jsBundleFilePath,
        JvmJSRuntimeFactory(),
        hostDelegate.useDeveloperSupport,
        emptyList())
  }

  /** What the Expo packages' host handlers choose for the React host. */
  class ExpoReactHostDelegate(private val hostHandlers: List<ReactNativeHostHandler>) {
    val useDeveloperSupport: Boolean =
        hostHandlers.asSequence().mapNotNull { c_2().invoke(it) as Boolean? }.firstOrNull() ?: false

    val bundleAssetName: String?
      get() = hostHandlers.asSequence().mapNotNull { b_2(this, 0).invoke(it) as String? }.firstOrNull()

    val jsBundleFile: String?
      get() = hostHandlers.asSequence().mapNotNull { b_2(this, 1).invoke(it) as String? }.firstOrNull()

    companion object {
      @JvmStatic
      fun a(delegate: ExpoReactHostDelegate, handler: ReactNativeHostHandler): String? =
          handler.getJSBundleFile(delegate.useDeveloperSupport)

      @JvmStatic fun b(handler: ReactNativeHostHandler): Boolean? = handler.getUseDeveloperSupport()

      @JvmStatic
      fun c(delegate: ExpoReactHostDelegate, handler: ReactNativeHostHandler): String? =
          handler.getBundleAssetName(delegate.useDeveloperSupport)
    }
  }
}
