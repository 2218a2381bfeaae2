// Stand-in for @expo/ui's the search bar's leading icon filter (SearchBarView.kt) (npm package, built by Gradle only): picks the child view that fills the leading icon of the query field (ViewCallbackDispatcher 10).
package expo.modules.ui;

import expo.modules.kotlin.views.ExpoComposeView;

public final class SearchBarViewKt$SearchBarContent$inputField$1$2 {
   private SearchBarViewKt$SearchBarContent$inputField$1$2() {
   }

   public static Boolean apply(ExpoComposeView view) {
      return SlotViewKt.isSlotWithName(view, "leadingIcon");
   }
}
