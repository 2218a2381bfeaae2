// Stand-in for @expo/ui's the floating action button's press filter (HorizontalFloatingToolbarView.kt) (npm package, built by Gradle only): the slot view whose event a press of the button sends (ViewCallbackDispatcher 6).
package expo.modules.ui;

import expo.modules.kotlin.views.ExpoComposeView;

public final class HorizontalFloatingToolbarViewKt$HorizontalFloatingToolbarContent$floatingActionButton$1$1 {
   private HorizontalFloatingToolbarViewKt$HorizontalFloatingToolbarContent$floatingActionButton$1$1() {
   }

   public static Boolean apply(ExpoComposeView view) {
      return SlotViewKt.isSlotWithName(view, "floatingActionButton");
   }
}
