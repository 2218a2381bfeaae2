// Stand-in for @expo/ui's the docked search bar's trailing icon filter (DockedSearchBarView.kt) (npm package, built by Gradle only): picks the child view that fills the trailing icon (ViewCallbackDispatcher 3).
package expo.modules.ui;

import expo.modules.kotlin.views.ExpoComposeView;

public final class DockedSearchBarViewKt$DockedSearchBarContent$2$3 {
   private DockedSearchBarViewKt$DockedSearchBarContent$2$3() {
   }

   public static Boolean apply(ExpoComposeView view) {
      return SlotViewKt.isSlotWithName(view, "trailingIcon");
   }
}
