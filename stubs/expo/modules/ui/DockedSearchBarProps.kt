// Stand-in for @expo/ui's expo.modules.ui.DockedSearchBarProps (npm package, built by Gradle only): the props of
// a docked search bar: its query and placeholder.
package expo.modules.ui

data class DockedSearchBarProps(val query: String = "", val placeholder: String? = null)
