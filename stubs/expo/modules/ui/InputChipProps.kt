// Stand-in for @expo/ui's expo.modules.ui.InputChipProps (npm package, built by Gradle only): the props of
// an input chip: its label and selection.
package expo.modules.ui

data class InputChipProps(val label: String = "", val selected: Boolean = false)
