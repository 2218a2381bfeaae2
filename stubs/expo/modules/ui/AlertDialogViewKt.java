// Stand-in for @expo/ui's expo.modules.ui.AlertDialogView.kt (npm package, built by Gradle only): a request to close the alert dialog runs the view's dismiss handler.
package expo.modules.ui;

import java.util.Collections;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class AlertDialogViewKt {
   private AlertDialogViewKt() {
   }

   public static Unit alertDialogDismiss(Function0 handler) {
      handler.invoke();
      return Unit.INSTANCE;
   }
}
