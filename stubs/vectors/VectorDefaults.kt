// Stand-in for vectors.VectorDefaults, Compose animation's private UnspecifiedAnimationVector2D
// (VectorConverters.kt) under a short name: the vector that an unspecified Offset converts to.
package vectors

import androidx.compose.animation.core.AnimationVector2D

object VectorDefaults {
  @JvmField val unspecified = AnimationVector2D(Float.NaN, Float.NaN)
}
