// Stand-in for @expo/ui's expo.modules.ui.CircularWavyProgressIndicatorProps (npm package, built by Gradle only): the
// props of a circular wavy progress indicator: its progress (0 to 1; null when indeterminate).
package expo.modules.ui

data class CircularWavyProgressIndicatorProps(val progress: Float? = null)
