package animation

import motion.Interpolator

/**
 * Equality and hashing cover all three fields, including value, which may be null.
 */
data class Keyframe(
    val fraction: Float,
    val value: Any?,
    val interpolator: Interpolator
)
