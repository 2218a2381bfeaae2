// Stand-in for Expo's expo.modules.core.interfaces.ReactNativeHostHandler (npm package
// expo-modules-core, built by Gradle only): lets an Expo package choose the JavaScript bundle and
// the developer support of the React host. A null answer leaves the choice to the next handler.
package expo.modules.core.interfaces

/**
 * Expo's handler also hooks React instance creation.
 */
interface ReactNativeHostHandler {
  fun getUseDeveloperSupport(): Boolean? = null

  fun getBundleAssetName(useDeveloperSupport: Boolean): String? = null

  fun getJSBundleFile(useDeveloperSupport: Boolean): String? = null
}
