// Stand-in for @expo/ui's the docked search bar's query reader (DockedSearchBarView.kt) (npm package, built by Gradle only): the query that the search bar's text field state holds, as the bar watches it (lambda ComponentSupplier 0).
package expo.modules.ui;

import androidx.compose.foundation.text.input.TextFieldState;

public final class DockedSearchBarViewKt$DockedSearchBarContent$1$1 {
   private DockedSearchBarViewKt$DockedSearchBarContent$1$1() {
   }

   public static String apply(TextFieldState state) {
      return state.getText().toString();
   }
}
