/*
 * Carries an x and a y property name, a list of path data and an easing curve as one
 * AnimatorValuesHolder.
 */
package animation

import androidx.compose.animation.core.Easing as Interpolator

public data class PropertyValuesHolder2D(
  val xPropertyName: String,
  val yPropertyName: String,
  val pathData: List<Any>,
  val interpolator: Interpolator
) : AnimatorValuesHolder()
