// Stand-in for @expo/ui's expo.modules.ui.LinearWavyProgressIndicatorProps (npm package, built by Gradle only): the
// props of a linear wavy progress indicator: its progress (0 to 1; null when indeterminate).
package expo.modules.ui

data class LinearWavyProgressIndicatorProps(val progress: Float? = null)
