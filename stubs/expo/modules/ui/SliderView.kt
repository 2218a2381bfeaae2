// Stand-in for @expo/ui's expo.modules.ui.SliderView.kt (npm package, built by Gradle only): a move of the slider keeps
// the value within its range, holds it and sends onValueChange when it differs from the last value
// sent; the end of a move sends onValueChangeFinished with the value held.
package expo.modules.ui

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import expo.modules.kotlin.viewevent.ViewEventDelegate

fun onSliderValueChange(start: Float, end: Float, value: MutableFloatState, lastSent: MutableState<Any?>, onValueChange: ViewEventDelegate, newValue: Float): Any {
  value.floatValue = moved(start, end, newValue, lastSent, onValueChange)
  return Unit
}

/** The value of a move, kept within the range; sent when it differs from the last value sent. */
internal fun moved(start: Float, end: Float, newValue: Float, lastSent: MutableState<Any?>, onValueChange: ViewEventDelegate): Float {
  val kept = newValue.coerceIn(start, end)
  if (lastSent.value != kept) {
    lastSent.value = kept
    onValueChange(mapOf("value" to kept))
  }
  return kept
}

fun onSliderValueChangeFinished(value: MutableFloatState, onValueChangeFinished: ViewEventDelegate): Any {
  onValueChangeFinished(mapOf("value" to value.floatValue))
  return Unit
}
