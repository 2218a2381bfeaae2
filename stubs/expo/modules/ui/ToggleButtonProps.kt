// Stand-in for @expo/ui's expo.modules.ui.ToggleButtonProps (npm package, built by Gradle only): the props of
// a toggle button: its text and checked state.
package expo.modules.ui

data class ToggleButtonProps(val text: String = "", val checked: Boolean = false)
