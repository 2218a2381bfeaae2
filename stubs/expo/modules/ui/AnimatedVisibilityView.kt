// Stand-in for @expo/ui's expo.modules.ui.AnimatedVisibilityView.kt (npm package, built by Gradle only): the slide
// offsets of the enter and exit transitions, in pixels, from the view's size and the fractions of
// its transition records.
package expo.modules.ui

fun enterHorizontalOffset(record: EnterTransitionRecord, fullWidth: Int): Int = (fullWidth * record.initialOffsetX).toInt()

fun enterVerticalOffset(record: EnterTransitionRecord, fullHeight: Int): Int = (fullHeight * record.initialOffsetY).toInt()

fun exitHorizontalOffset(record: ExitTransitionRecord, fullWidth: Int): Int = (fullWidth * record.targetOffsetX).toInt()

fun exitVerticalOffset(record: ExitTransitionRecord, fullHeight: Int): Int = (fullHeight * record.targetOffsetY).toInt()
