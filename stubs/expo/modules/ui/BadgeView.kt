// Stand-in for @expo/ui's expo.modules.ui.BadgeView.kt (npm package, built by Gradle only): the layout of a badge, at
// least as wide as it is tall, its content centred.
package expo.modules.ui

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

/** The badge's layout; the constraints come boxed, as a Compose layout lambda passes them. */
fun badgeLayout(scope: MeasureScope, measurable: Measurable, constraints: Any): MeasureResult {
  val placeable = measurable.measure(constraints as Constraints)
  val width = maxOf(placeable.width, placeable.height)
  return scope.layout(width, placeable.height) { placeable.place((width - placeable.width) / 2, 0) }
}
