// Stand-in for @expo/ui's expo.modules.ui.DividerProps (npm package, built by Gradle only): the props of
// a divider: its thickness in dp and color (ARGB; null for the theme's).
package expo.modules.ui

data class DividerProps(val thickness: Float = 1f, val color: Int? = null)
