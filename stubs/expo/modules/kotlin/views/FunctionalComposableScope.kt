// Stand-in for Expo's expo.modules.kotlin.views.FunctionalComposableScope (npm package
// expo-modules-core, built by Gradle only): what a composable view body gets of its view: the child
// views it lays out.
package expo.modules.kotlin.views

import android.view.ViewGroup
import androidx.compose.runtime.Composable

class FunctionalComposableScope(val view: ViewGroup) {
  /** The view's children that compose their content. */
  val children: List<ExpoComposeView>
    get() = (0 until view.childCount).map { view.getChildAt(it) }.filterIsInstance<ExpoComposeView>()

  /** Composes the child at this index. */
  @Composable
  fun Child(index: Int) {
    children[index].Content()
  }

  /** Composes every child in order. */
  @Composable
  fun Children() {
    children.forEach { it.Content() }
  }
}
