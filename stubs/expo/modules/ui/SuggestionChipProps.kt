// Stand-in for @expo/ui's expo.modules.ui.SuggestionChipProps (npm package, built by Gradle only): the props of
// a suggestion chip: its label.
package expo.modules.ui

data class SuggestionChipProps(val label: String = "")
