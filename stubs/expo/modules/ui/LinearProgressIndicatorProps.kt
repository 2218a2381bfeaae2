// Stand-in for @expo/ui's expo.modules.ui.LinearProgressIndicatorProps (npm package, built by Gradle only): the props of
// a linear progress indicator: its progress (0 to 1; null when indeterminate) and color (ARGB; null
// for the theme's).
package expo.modules.ui

data class LinearProgressIndicatorProps(val progress: Float? = null, val color: Int? = null)
