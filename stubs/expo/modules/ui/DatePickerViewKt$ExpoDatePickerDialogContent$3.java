// Stand-in for @expo/ui's the date picker dialog's dismiss lambda (DatePickerView.kt) (npm package, built by Gradle only): its dismiss button runs the view's dismiss handler.
package expo.modules.ui;

import java.util.Collections;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DatePickerViewKt$ExpoDatePickerDialogContent$3 {
   private DatePickerViewKt$ExpoDatePickerDialogContent$3() {
   }

   public static Unit apply(Function0 handler) {
      handler.invoke();
      return Unit.INSTANCE;
   }
}
