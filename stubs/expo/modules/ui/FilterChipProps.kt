// Stand-in for @expo/ui's expo.modules.ui.FilterChipProps (npm package, built by Gradle only): the props of
// a filter chip: its label and selection.
package expo.modules.ui

data class FilterChipProps(val label: String = "", val selected: Boolean = false)
