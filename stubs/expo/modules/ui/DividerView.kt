// Stand-in for @expo/ui's expo.modules.ui.DividerView.kt (npm package, built by Gradle only): a Material divider of the
// props' thickness and color, across or down.
package expo.modules.ui

import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import expo.modules.kotlin.views.FunctionalComposableScope

@Composable
fun horizontalDividerContent(scope: FunctionalComposableScope, props: DividerProps, index: Int): Any {
  HorizontalDivider(thickness = props.thickness.dp, color = props.color?.let { Color(it) } ?: DividerDefaults.color)
  return Unit
}

@Composable
fun verticalDividerContent(scope: FunctionalComposableScope, props: DividerProps, index: Int): Any {
  VerticalDivider(thickness = props.thickness.dp, color = props.color?.let { Color(it) } ?: DividerDefaults.color)
  return Unit
}
