// Stand-in for @expo/ui's expo.modules.ui.NavigationBarItemProps (npm package, built by Gradle only): the
// props of an item of a navigation bar: its label and whether it is the selected one.
package expo.modules.ui

data class NavigationBarItemProps(val label: String? = null, val selected: Boolean = false)
