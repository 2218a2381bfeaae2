// Stand-in for @expo/ui's expo.modules.ui.ChipView.kt (npm package, built by Gradle only): the four Material chips with
// the props' label (and selection); a press sends the view's onPress event, with no payload.
package expo.modules.ui

import androidx.compose.material3.AssistChip
import androidx.compose.material3.FilterChip
import androidx.compose.material3.InputChip
import androidx.compose.material3.SuggestionChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import expo.modules.kotlin.views.FunctionalComposableScope

private fun press(onPress: Function1<Any?, Any?>): Any {
  onPress.invoke(emptyMap<String, Any?>())
  return Unit
}

fun onAssistChipClick(onPress: Function1<Any?, Any?>): Any = press(onPress)

fun onFilterChipClick(onPress: Function1<Any?, Any?>): Any = press(onPress)

fun onInputChipClick(onPress: Function1<Any?, Any?>): Any = press(onPress)

fun onSuggestionChipClick(onPress: Function1<Any?, Any?>): Any = press(onPress)

@Composable
fun assistChipContent(scope: FunctionalComposableScope, props: AssistChipProps, onPress: Function1<Any?, Any?>, index: Int): Any {
  AssistChip(onClick = { ChipSupplier(0, onPress).invoke() }, label = { Text(props.label) })
  return Unit
}

@Composable
fun filterChipContent(scope: FunctionalComposableScope, props: FilterChipProps, onPress: Function1<Any?, Any?>, index: Int): Any {
  FilterChip(selected = props.selected, onClick = { ChipSupplier(1, onPress).invoke() }, label = { Text(props.label) })
  return Unit
}

@Composable
fun inputChipContent(scope: FunctionalComposableScope, props: InputChipProps, onPress: Function1<Any?, Any?>, index: Int): Any {
  InputChip(selected = props.selected, onClick = { ChipSupplier(2, onPress).invoke() }, label = { Text(props.label) })
  return Unit
}

@Composable
fun suggestionChipContent(scope: FunctionalComposableScope, props: SuggestionChipProps, onPress: Function1<Any?, Any?>, index: Int): Any {
  SuggestionChip(onClick = { ChipSupplier(3, onPress).invoke() }, label = { Text(props.label) })
  return Unit
}
