// Stand-in for @expo/ui's expo.modules.ui.SlotView (npm package, built by Gradle only): a child view
// that fills a named place of its parent view (a toolbar's floating action button, a search bar's
// icon); its content is its own child views, and a press on what it fills sends its onSlotEvent.
package expo.modules.ui

import android.content.Context
import androidx.compose.runtime.Composable
import expo.modules.kotlin.viewevent.ViewEventDelegate
import expo.modules.kotlin.views.ExpoComposeView
import expo.modules.kotlin.views.FunctionalComposableScope

class SlotView(context: Context, val slotName: String, val onSlotEvent: ViewEventDelegate) : ExpoComposeView(context) {
  @Composable
  override fun Content() = FunctionalComposableScope(this).Children()
}
