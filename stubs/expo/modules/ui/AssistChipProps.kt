// Stand-in for @expo/ui's expo.modules.ui.AssistChipProps (npm package, built by Gradle only): the props of
// an assist chip: its label.
package expo.modules.ui

data class AssistChipProps(val label: String = "")
