// Stand-in for @expo/ui's the search bar's query lambda (SearchBarView.kt) (npm package, built by Gradle only): a new query typed in the search bar is sent to the view's onQueryChange.
package expo.modules.ui;

import java.util.Collections;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SearchBarViewKt$SearchBarContent$inputField$1 {
   private SearchBarViewKt$SearchBarContent$inputField$1() {
   }

   public static Unit a(String query, Function1 onQueryChange) {
      onQueryChange.invoke(Collections.singletonMap("value", query));
      return Unit.INSTANCE;
   }
}
