// Stand-in for Expo's expo.modules.core.interfaces.Package (npm package expo-modules-core, built by
// Gradle only): what an Expo package adds to the host and to the React activity.
package expo.modules.core.interfaces

import android.content.Context

/**
 * Expo's Package also declares lifecycle listener factories.
 */
interface Package {
  fun createReactNativeHostHandlers(context: Context): List<ReactNativeHostHandler> = emptyList()

  fun createReactActivityHandlers(activityContext: Context): List<ReactActivityHandler> = emptyList()
}
