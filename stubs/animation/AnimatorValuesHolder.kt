// Stand-in for the property-values holder base of Compose's animated vector graphics
// (androidx.compose.animation.graphics.vector.PropertyValuesHolder, internal to animation-graphics,
// which this build does not carry). PropertyValuesHolder2D extends it; it has no members of its own.
package animation

abstract class AnimatorValuesHolder
