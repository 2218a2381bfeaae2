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

/** Whether the child view is the slot view that fills the named place (the views' child filters). */
fun isSlotWithName(view: ExpoComposeView, name: String): Boolean = view is SlotView && view.slotName == name

/** The child views that a view's child filter (a lambda of ViewCallbackDispatcher) picks. */
fun FunctionalComposableScope.childrenWhere(filter: Function1<Any?, Any?>): List<ExpoComposeView> =
    children.filter { filter.invoke(it) == true }
