// Stand-in for @expo/ui's expo.modules.ui.SearchBarProps (npm package, built by Gradle only): the props of
// a search bar: its query and placeholder.
package expo.modules.ui

data class SearchBarProps(val query: String = "", val placeholder: String? = null)
