// Stand-in for @expo/ui's expo.modules.ui.CheckboxView.kt (npm package, built by Gradle only): a Material checkbox of
// the props' checked state (a toggle sends the new state) and a three-state checkbox (a click runs
// the view's onClick).
package expo.modules.ui

import androidx.compose.material3.Checkbox
import androidx.compose.material3.TriStateCheckbox
import androidx.compose.runtime.Composable
import androidx.compose.ui.state.ToggleableState
import expo.modules.kotlin.views.FunctionalComposableScope

@Composable
fun checkboxContent(scope: FunctionalComposableScope, props: CheckboxProps, onCheckedChange: Function1<Any?, Any?>, index: Int): Any {
  Checkbox(checked = props.checked, onCheckedChange = { onCheckedChange.invoke(mapOf("checked" to it)) })
  return Unit
}

@Composable
fun triStateCheckboxContent(scope: FunctionalComposableScope, props: TriStateCheckboxProps, onClick: Function0<Any?>, index: Int): Any {
  val state =
      when (props.state) {
        "on" -> ToggleableState.On
        "indeterminate" -> ToggleableState.Indeterminate
        else -> ToggleableState.Off
      }
  TriStateCheckbox(state = state, onClick = { onClick.invoke() })
  return Unit
}
