// Stand-in for @expo/ui's expo.modules.ui.LayoutProps (npm package, built by Gradle only): the props of
// a row, column, box or flow row: the space between children in dp.
package expo.modules.ui

data class LayoutProps(val spacing: Float = 0f)
