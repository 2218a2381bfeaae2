/*
 * A one-argument callback that wraps another Function1 and forwards it, with the incoming value
 * cast or unboxed, to one of nine view helpers chosen by id. Id 0 takes a String for the search
 * bar input field, ids 1 and 2 take a DatePickerResult, and every other id takes a Boolean.
 */
package expo.modules.ui;

import kotlin.jvm.functions.Function1;

public final class H_2 implements Function1 {
   public final int a;
   public final Function1 b;

   public H_2(int id, Function1 function) {
      this.a = id;
      this.b = function;
   }

   @Override
   public final Object invoke(Object object) {
      switch (this.a) {
         case 0:
            return SearchBarViewKt$SearchBarContent$inputField$1.a((String)object, this.b);
         case 1:
            return DatePickerViewKt.i(this.b, (DatePickerResult)object);
         case 2:
            return DatePickerViewKt.f(this.b, (DatePickerResult)object);
         case 3: {
            // Unboxing a null Boolean throws NullPointerException, so the Boolean cases need a
            // non-null value.
            boolean booleanValue = (Boolean)object;
            return SegmentedButtonViewKt.b(this.b, booleanValue);
         }
         case 4: {
            boolean booleanValue = (Boolean)object;
            return SurfaceViewKt.d(this.b, booleanValue);
         }
         case 5: {
            boolean booleanValue = (Boolean)object;
            return ToggleButtonViewKt.f(this.b, booleanValue);
         }
         case 6: {
            boolean booleanValue = (Boolean)object;
            return ToggleButtonViewKt.d(this.b, booleanValue);
         }
         case 7: {
            boolean booleanValue = (Boolean)object;
            return ToggleButtonViewKt.e(this.b, booleanValue);
         }
         default: {
            boolean booleanValue = (Boolean)object;
            return ToggleButtonViewKt.b(this.b, booleanValue);
         }
      }
   }
}
