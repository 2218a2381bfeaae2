// Stand-in for @expo/ui's expo.modules.ui.MaskView.kt (npm package, built by Gradle only): a mask is drawn
// in a layer of its own, so that its mask child cuts the content out of that layer only; the mask
// child is the slot view that fills the "mask" place.
package expo.modules.ui

import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.GraphicsLayerScope
import expo.modules.kotlin.views.ExpoComposeView

/** The mask's layer, drawn off screen (ViewCallbackDispatcher 13). */
fun maskGraphicsLayer(layer: GraphicsLayerScope): Any {
  layer.compositingStrategy = CompositingStrategy.Offscreen
  return Unit
}

/** Picks the child view that masks the others (ViewCallbackDispatcher 14). */
fun maskChildFilter(view: ExpoComposeView): Any = isSlotWithName(view, "mask")
