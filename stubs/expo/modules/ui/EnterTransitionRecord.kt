// Stand-in for @expo/ui's expo.modules.ui.EnterTransitionRecord (npm package, built by Gradle only): the props of
// an enter transition of an animated visibility: where the view slides in from, as a fraction of its size (negative: from the start or top).
package expo.modules.ui

data class EnterTransitionRecord(val initialOffsetX: Float = 0f, val initialOffsetY: Float = 0f)
