// Stand-in for @expo/ui's expo.modules.ui.BasicAlertDialogView.kt (npm package, built by Gradle only): a request to close the basic alert dialog runs the view's dismiss handler.
package expo.modules.ui;

import java.util.Collections;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class BasicAlertDialogViewKt {
   private BasicAlertDialogViewKt() {
   }

   public static Unit basicAlertDialogDismiss(Function0 handler) {
      handler.invoke();
      return Unit.INSTANCE;
   }
}
