// Stand-in for @expo/ui's expo.modules.ui.CircularProgressIndicatorProps (npm package, built by Gradle only): the
// props of a circular progress indicator: its progress (0 to 1; null when indeterminate).
package expo.modules.ui

data class CircularProgressIndicatorProps(val progress: Float? = null)
