// Stand-in for @expo/ui's the badged box's badge filter (BadgedBoxView.kt) (npm package, built by Gradle only): picks the child view that fills the badge (ViewCallbackDispatcher 0).
package expo.modules.ui;

import expo.modules.kotlin.views.ExpoComposeView;

public final class BadgedBoxViewKt$BadgedBoxContent$2 {
   private BadgedBoxViewKt$BadgedBoxContent$2() {
   }

   public static Boolean apply(ExpoComposeView view) {
      return SlotViewKt.isSlotWithName(view, "badge");
   }
}
