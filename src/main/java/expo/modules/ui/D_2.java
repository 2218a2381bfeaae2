/*
 * A no-argument function that reads a float from the stored LinearProgressIndicatorProps, through
 * ProgressViewKt.j for id 0 or k for any other id, and returns it boxed.
 */
package expo.modules.ui;

import kotlin.jvm.functions.Function0;

public final class D_2 implements Function0 {
   public final int a;
   public final LinearProgressIndicatorProps b;

   public D_2(LinearProgressIndicatorProps props, int id) {
      this.a = id;
      this.b = props;
   }

   @Override
   public final Object invoke() {
      float value;
      switch (this.a) {
         case 0:
            value = ProgressViewKt.j(this.b);
            break;
         default:
            value = ProgressViewKt.k(this.b);
      }

      return value;
   }
}
