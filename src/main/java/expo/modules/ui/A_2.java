/*
 * A no-argument function holding a Function2, which it passes to one of five static helpers in the
 * ModifierRegistry registerBuiltInModifiers classes, chosen by id.
 */
package expo.modules.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class A_2 implements Function0 {
   public final int a;
   public final Function2 b;

   public A_2(int id, Function2 function) {
      this.a = id;
      this.b = function;
   }

   @Override
   public final Object invoke() {
      // Ids 0 and 1 use the $34 class, ids 2 and 3 use the $35 class, and every other id uses the
      // $36 class.
      switch (this.a) {
         case 0:
            return ModifierRegistry$registerBuiltInModifiers$34.d(this.b);
         case 1:
            return ModifierRegistry$registerBuiltInModifiers$34.a(this.b);
         case 2:
            return ModifierRegistry$registerBuiltInModifiers$35.a(this.b);
         case 3:
            return ModifierRegistry$registerBuiltInModifiers$35.d(this.b);
         default:
            return ModifierRegistry$registerBuiltInModifiers$36.a(this.b);
      }
   }
}
