// Stand-in for @expo/ui's expo.modules.ui.RNHostView (npm package, built by Gradle only): the place in a
// Compose layout where React Native views are shown. React Native lays those views out itself, so
// the host tells JavaScript the size of its place in dp (onSizeChange, through G_2 1) and keeps where
// the place is in the window (G_2 0), where the hosted views are drawn and touched.
package expo.modules.ui

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import expo.modules.kotlin.viewevent.ViewEventDelegate
import expo.modules.kotlin.views.ExpoComposeView

class RNHostView(context: Context, val onSizeChange: ViewEventDelegate) : ExpoComposeView(context) {
  /** Where the place is in the window, in pixels. */
  var positionInWindow: Offset = Offset.Zero
    private set

  @Composable
  override fun Content() {
    val density = LocalDensity.current
    Box(
        Modifier.fillMaxSize()
            .onGloballyPositioned { G_2(density, this, 0).invoke(it) }
            .onSizeChanged { G_2(density, this, 1).invoke(it) },
    )
  }

  companion object {
    /** The place has been laid out (G_2 0). */
    @JvmStatic
    fun l(density: Density, view: RNHostView, coordinates: LayoutCoordinates): Any {
      view.positionInWindow = coordinates.positionInWindow()
      return Unit
    }

    /** The place has a new size, an IntSize boxed (G_2 1): JavaScript gets it in dp. */
    @JvmStatic
    fun m(density: Density, view: RNHostView, size: Any): Any {
      val pixels = size as IntSize
      with(density) { view.onSizeChange(mapOf("width" to pixels.width.toDp().value, "height" to pixels.height.toDp().value)) }
      return Unit
    }
  }
}
