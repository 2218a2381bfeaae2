// Stand-in for @expo/ui's the docked search bar's search action (DockedSearchBarView.kt) (npm package, built by Gradle only): the bar sends its query as it is typed, so submitting it does nothing more (ViewCallbackDispatcher 1).
package expo.modules.ui;

import kotlin.Unit;

public final class DockedSearchBarViewKt$DockedSearchBarContent$2 {
   private DockedSearchBarViewKt$DockedSearchBarContent$2() {
   }

   public static Unit apply(String query) {
      return Unit.INSTANCE;
   }
}
