// Stand-in for Expo's expo.modules.kotlin.viewevent.ViewEventDelegate (npm package
// expo-modules-core, built by Gradle only): one event of a native view; calling it sends the
// payload to the JavaScript listener of that event (here, to the sender the view was given).
package expo.modules.kotlin.viewevent

class ViewEventDelegate(val name: String, private val sender: (String, Map<String, Any?>) -> Unit) {
  operator fun invoke(payload: Map<String, Any?>) = sender(name, payload)
}
