// Stand-in for @expo/ui's expo.modules.ui.ExitTransitionRecord (npm package, built by Gradle only): the props of
// an exit transition of an animated visibility: where the view slides out to, as a fraction of its size (negative: to the start or top).
package expo.modules.ui

data class ExitTransitionRecord(val targetOffsetX: Float = 0f, val targetOffsetY: Float = 0f)
