// Stand-in for @expo/ui's expo.modules.ui.DatePickerView.kt (npm package, built by Gradle only): a request to close the date or time picker dialog runs the view's dismiss handler.
package expo.modules.ui;

import java.util.Collections;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DatePickerViewKt {
   private DatePickerViewKt() {
   }

   public static Unit datePickerDialogDismiss(Function0 handler) {
      handler.invoke();
      return Unit.INSTANCE;
   }
   public static Unit timePickerDialogDismiss(Function0 handler) {
      return datePickerDialogDismiss(handler);
   }
}
