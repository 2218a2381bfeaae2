// Stand-in for @expo/ui's the floating toolbar's content filter (HorizontalFloatingToolbarView.kt) (npm package, built by Gradle only): the toolbar's own items are the child views that fill no named place (ViewCallbackDispatcher 4).
package expo.modules.ui;

import expo.modules.kotlin.views.ExpoComposeView;

public final class HorizontalFloatingToolbarViewKt$HorizontalFloatingToolbarContent$1 {
   private HorizontalFloatingToolbarViewKt$HorizontalFloatingToolbarContent$1() {
   }

   public static Boolean apply(ExpoComposeView view) {
      return !(view instanceof SlotView);
   }
}
