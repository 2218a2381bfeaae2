// Stand-in for @expo/ui's the docked search bar's leading icon filter (DockedSearchBarView.kt) (npm package, built by Gradle only): picks the child view that fills the leading icon (ViewCallbackDispatcher 2).
package expo.modules.ui;

import expo.modules.kotlin.views.ExpoComposeView;

public final class DockedSearchBarViewKt$DockedSearchBarContent$2$2 {
   private DockedSearchBarViewKt$DockedSearchBarContent$2$2() {
   }

   public static Boolean apply(ExpoComposeView view) {
      return SlotViewKt.isSlotWithName(view, "leadingIcon");
   }
}
