// Stand-in for @expo/ui's expo.modules.ui.VerticalSliderView.kt (npm package, built by Gradle only): a move of the
// vertical slider keeps the value within its range, sets it on the slider's state and sends
// onValueChange when it differs from the last value sent.
package expo.modules.ui

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SliderState
import androidx.compose.runtime.MutableState
import expo.modules.kotlin.viewevent.ViewEventDelegate

@OptIn(ExperimentalMaterial3Api::class)
fun onVerticalSliderValueChange(start: Float, end: Float, state: SliderState, lastSent: MutableState<Any?>, onValueChange: ViewEventDelegate, newValue: Float): Any {
  state.value = moved(start, end, newValue, lastSent, onValueChange)
  return Unit
}

/** The end of a move: sends onValueChangeFinished (lambda ComponentSupplier 6). */
fun onVerticalSliderValueChangeFinished(onValueChangeFinished: ViewEventDelegate): Any {
  onValueChangeFinished(emptyMap())
  return Unit
}
