// Stand-in for @expo/ui's expo.modules.ui.ToggleButtonView.kt (npm package, built by Gradle only): the four Material
// toggle buttons showing the props' text and checked state; a toggle sends the new state to the
// view's onCheckedChange (through the lambdas H_2 5 to 8).
package expo.modules.ui

import androidx.compose.material3.FilledIconToggleButton
import androidx.compose.material3.FilledTonalIconToggleButton
import androidx.compose.material3.IconToggleButton
import androidx.compose.material3.OutlinedIconToggleButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import expo.modules.kotlin.views.FunctionalComposableScope

private fun checkedChange(onCheckedChange: Function1<Any?, Any?>, checked: Boolean): Any {
  onCheckedChange.invoke(mapOf("checked" to checked))
  return Unit
}

@JvmName("f")
fun toggleCheckedChange(onCheckedChange: Function1<Any?, Any?>, checked: Boolean): Any = checkedChange(onCheckedChange, checked)

@JvmName("d")
fun iconToggleCheckedChange(onCheckedChange: Function1<Any?, Any?>, checked: Boolean): Any = checkedChange(onCheckedChange, checked)

@JvmName("e")
fun filledToggleCheckedChange(onCheckedChange: Function1<Any?, Any?>, checked: Boolean): Any = checkedChange(onCheckedChange, checked)

@JvmName("b")
fun outlinedToggleCheckedChange(onCheckedChange: Function1<Any?, Any?>, checked: Boolean): Any = checkedChange(onCheckedChange, checked)

/** The toggle button of this kind (0 plain, 1 icon, 2 filled, 3 outlined); a toggle goes through H_2 5 + kind. */
@Composable
private fun toggle(kind: Int, props: ToggleButtonProps, onCheckedChange: Function1<Any?, Any?>): Any {
  val change: (Boolean) -> Unit = { H_2(5 + kind, onCheckedChange).invoke(it) }
  val text: @Composable () -> Unit = { Text(props.text) }
  when (kind) {
    0 -> FilledTonalIconToggleButton(checked = props.checked, onCheckedChange = change, content = text)
    1 -> IconToggleButton(checked = props.checked, onCheckedChange = change, content = text)
    2 -> FilledIconToggleButton(checked = props.checked, onCheckedChange = change, content = text)
    else -> OutlinedIconToggleButton(checked = props.checked, onCheckedChange = change, content = text)
  }
  return Unit
}

@Composable fun toggleButtonContent(scope: FunctionalComposableScope, props: ToggleButtonProps, onCheckedChange: Function1<Any?, Any?>, index: Int): Any = toggle(0, props, onCheckedChange)
@Composable fun iconToggleButtonContent(scope: FunctionalComposableScope, props: ToggleButtonProps, onCheckedChange: Function1<Any?, Any?>, index: Int): Any = toggle(1, props, onCheckedChange)
@Composable fun filledToggleButtonContent(scope: FunctionalComposableScope, props: ToggleButtonProps, onCheckedChange: Function1<Any?, Any?>, index: Int): Any = toggle(2, props, onCheckedChange)
@Composable fun outlinedToggleButtonContent(scope: FunctionalComposableScope, props: ToggleButtonProps, onCheckedChange: Function1<Any?, Any?>, index: Int): Any = toggle(3, props, onCheckedChange)
