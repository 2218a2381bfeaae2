// Stand-in for @expo/ui's expo.modules.ui.SwitchProps (npm package, built by Gradle only): the props of
// a switch: its value and label.
package expo.modules.ui

data class SwitchProps(val value: Boolean = false, val label: String? = null)
