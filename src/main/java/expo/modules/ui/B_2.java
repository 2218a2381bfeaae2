/*
 * A two-argument function that takes a Composer and an Integer change value and forwards them,
 * after the stored scope, props, callback and flags, to NavigationBarViewKt.b for id 0 or
 * NavigationBarViewKt.a for any other id.
 */
package expo.modules.ui;

import androidx.compose.runtime.Composer;

import expo.modules.kotlin.views.FunctionalComposableScope;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class B_2 implements Function2 {
   public final int a;
   public final FunctionalComposableScope b;
   public final NavigationBarItemProps c;
   public final Function0 d;
   public final int e;

   /**
    * Flags come before the id in this constructor, so swapping the two ints silently changes which
    * method runs.
    */
   public B_2(FunctionalComposableScope scope, NavigationBarItemProps props, Function0 function, int flags, int id) {
      this.a = id;
      this.b = scope;
      this.c = props;
      this.d = function;
      this.e = flags;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      switch (this.a) {
         case 0:
            // The stored flags in e and the received change value are passed as separate
            // arguments; the received value must be an Integer or the cast fails.
            return NavigationBarViewKt.b(this.b, this.c, this.d, this.e, (Composer)composer, (Integer)changed);
         default:
            return NavigationBarViewKt.a(this.b, this.c, this.d, this.e, (Composer)composer, (Integer)changed);
      }
   }
}
