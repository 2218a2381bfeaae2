// Stand-in for @expo/ui's the floating toolbar's button filter (HorizontalFloatingToolbarView.kt) (npm package, built by Gradle only): picks the child view that fills the floating action button (ViewCallbackDispatcher 5).
package expo.modules.ui;

import expo.modules.kotlin.views.ExpoComposeView;

public final class HorizontalFloatingToolbarViewKt$HorizontalFloatingToolbarContent$2 {
   private HorizontalFloatingToolbarViewKt$HorizontalFloatingToolbarContent$2() {
   }

   public static Boolean apply(ExpoComposeView view) {
      return SlotViewKt.isSlotWithName(view, "floatingActionButton");
   }
}
