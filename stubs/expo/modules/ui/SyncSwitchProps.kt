// Stand-in for @expo/ui's expo.modules.ui.SyncSwitchProps (npm package, built by Gradle only): the props of
// a switch whose value the native side holds: the value, its label and the listener of its changes.
package expo.modules.ui

data class SyncSwitchProps(val value: androidx.compose.runtime.MutableState<Boolean>, val label: String? = null, val onValueChange: (Map<String, Any?>) -> Unit = {})
