// Stand-in for @expo/ui's expo.modules.ui.SegmentedButtonView.kt (npm package, built by Gradle only): a row of Material
// segmented buttons, one for each option, the selected one marked; a click sends the option's index
// and label. A single checkable segmented button sends its new checked state (lambda H_2 3) and a
// single selectable one runs the view's onClick.
package expo.modules.ui

import androidx.compose.material3.MultiChoiceSegmentedButtonRow
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import expo.modules.kotlin.views.FunctionalComposableScope

@JvmName("b")
fun segmentedCheckedChange(onValueChange: Function1<Any?, Any?>, checked: Boolean): Any {
  onValueChange.invoke(mapOf("checked" to checked))
  return Unit
}

@Composable
fun segmentedButtonContent(scope: FunctionalComposableScope, props: SegmentedButtonProps, onClick: Function0<Any?>, onValueChange: Function1<Any?, Any?>, index: Int): Any {
  val checked = props.checked
  if (checked != null) {
    MultiChoiceSegmentedButtonRow {
      SegmentedButton(
          checked = checked,
          onCheckedChange = { H_2(3, onValueChange).invoke(it) },
          shape = SegmentedButtonDefaults.itemShape(0, 1)) { Text(props.label) }
    }
  } else {
    SingleChoiceSegmentedButtonRow {
      SegmentedButton(
          selected = props.selectedIndex == 0,
          onClick = { onClick.invoke() },
          shape = SegmentedButtonDefaults.itemShape(0, 1)) { Text(props.label) }
    }
  }
  return Unit
}

@Composable
fun segmentedButtonRowContent(scope: FunctionalComposableScope, props: SegmentedButtonProps, onClick: Function0<Any?>, onValueChange: Function1<Any?, Any?>, index: Int): Any {
  SingleChoiceSegmentedButtonRow {
    props.options.forEachIndexed { i, label ->
      SegmentedButton(
          selected = i == props.selectedIndex,
          onClick = { onValueChange.invoke(mapOf("index" to i, "value" to label)) },
          shape = SegmentedButtonDefaults.itemShape(i, props.options.size)) { Text(label) }
    }
  }
  return Unit
}
