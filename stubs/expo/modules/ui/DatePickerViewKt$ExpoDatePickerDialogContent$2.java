// Stand-in for @expo/ui's the date picker dialog's confirm lambda (DatePickerView.kt) (npm package, built by Gradle only): its confirm button sends the date picked in the dialog to the view's onDateSelected.
package expo.modules.ui;

import androidx.compose.material3.DatePickerState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DatePickerViewKt$ExpoDatePickerDialogContent$2 {
   private DatePickerViewKt$ExpoDatePickerDialogContent$2() {
   }

   public static Unit apply(Function1 onDateSelected, DatePickerState state) {
      onDateSelected.invoke(new DatePickerResult(state.getSelectedDateMillis(), null, null));
      return Unit.INSTANCE;
   }
}
