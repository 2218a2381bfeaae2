// Stand-in for Expo's expo.modules.kotlin.views.ExpoComposeView (npm package expo-modules-core,
// built by Gradle only): a native view of an Expo module whose content is composed; its child
// views of this kind are composed inside it.
package expo.modules.kotlin.views

import android.content.Context
import android.widget.FrameLayout
import androidx.compose.runtime.Composable

abstract class ExpoComposeView(context: Context) : FrameLayout(context) {
  @Composable abstract fun Content()
}
