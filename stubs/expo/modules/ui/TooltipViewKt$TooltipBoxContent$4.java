// Stand-in for @expo/ui's the tooltip box's tooltip filter (TooltipView.kt) (npm package, built by Gradle only): picks the child view that fills the tooltip (ViewCallbackDispatcher 11).
package expo.modules.ui;

import expo.modules.kotlin.views.ExpoComposeView;

public final class TooltipViewKt$TooltipBoxContent$4 {
   private TooltipViewKt$TooltipBoxContent$4() {
   }

   public static Boolean apply(ExpoComposeView view) {
      return SlotViewKt.isSlotWithName(view, "tooltip");
   }
}
