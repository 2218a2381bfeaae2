// Stand-in for @expo/ui's the floating action button's icon filter (HorizontalFloatingToolbarView.kt) (npm package, built by Gradle only): the views drawn inside the button are those that fill no named place (ViewCallbackDispatcher 7).
package expo.modules.ui;

import expo.modules.kotlin.views.ExpoComposeView;

public final class HorizontalFloatingToolbarViewKt$HorizontalFloatingToolbarContent$floatingActionButton$1$2 {
   private HorizontalFloatingToolbarViewKt$HorizontalFloatingToolbarContent$floatingActionButton$1$2() {
   }

   public static Boolean apply(ExpoComposeView view) {
      return !(view instanceof SlotView);
   }
}
