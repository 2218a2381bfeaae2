// Stand-in for @expo/ui's the navigation bar's item filter (NavigationBarView.kt) (npm package, built by Gradle only): the bar's items are the child views that fill no named place (ViewCallbackDispatcher 9).
package expo.modules.ui;

import expo.modules.kotlin.views.ExpoComposeView;

public final class NavigationBarViewKt$NavigationBarContent$1 {
   private NavigationBarViewKt$NavigationBarContent$1() {
   }

   public static Boolean apply(ExpoComposeView view) {
      return !(view instanceof SlotView);
   }
}
