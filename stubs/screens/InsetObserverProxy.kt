// Stand-in for InsetObserverProxy of react-native-screens (npm package built by Gradle only) under
// a short package: the one lifecycle listener that follows the window insets of the current React
// context; isRegistered says whether a context holds it.
package screens

import com.facebook.react.bridge.LifecycleEventListener

object InsetObserverProxy : LifecycleEventListener {
  @JvmStatic var isRegistered: Boolean = false

  override fun onHostResume() {}

  override fun onHostPause() {}

  override fun onHostDestroy() {}
}
