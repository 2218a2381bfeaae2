// Stand-in for @expo/ui's expo.modules.ui.CheckboxProps (npm package, built by Gradle only): the props of
// a checkbox: its checked state.
package expo.modules.ui

data class CheckboxProps(val checked: Boolean = false)
