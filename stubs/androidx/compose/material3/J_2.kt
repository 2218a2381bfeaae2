// Stand-in for material3's shrunk J_2, the state of a search bar's expansion animation: its
// field a is the animatable whose d() gives the current progress from 0 (collapsed) to 1.
package androidx.compose.material3

import androidx.compose.animation.core.Animatable

class J_2(initial: Float = 0f) {
  @JvmField val a = Progress(Animatable(initial))

  class Progress(private val animatable: Animatable<Float, *>) {
    fun d(): Float = animatable.value
  }
}
