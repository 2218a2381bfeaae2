/*
 * Pairs a fraction with a value of any type and a Compose easing curve.
 */
package animation

import androidx.compose.animation.core.Easing as Interpolator

data class Keyframe(
    val fraction: Float,
    val value: Any?,
    val interpolator: Interpolator
)
