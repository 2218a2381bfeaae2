// Stand-in for @expo/ui's expo.modules.ui.TriStateCheckboxProps (npm package, built by Gradle only): the props of
// a three-state checkbox: "on", "off" or "indeterminate".
package expo.modules.ui

data class TriStateCheckboxProps(val state: String = "off")
