/*
 * A one-argument function that casts its argument to ReactActivityHandler and passes it, with the
 * stored ReactActivityDelegateWrapper, to one of three static methods on that wrapper class.
 */
package expo.modules;

import expo.modules.core.interfaces.ReactActivityHandler;

import kotlin.jvm.functions.Function1;

public final class d_2 implements Function1 {
   public final int a;
   public final ReactActivityDelegateWrapper b;

   public d_2(ReactActivityDelegateWrapper wrapper, int id) {
      this.a = id;
      this.b = wrapper;
   }

   @Override
   public final Object invoke(Object object) {
      // Id 0 picks e and 1 picks c; any other value, including 2 or a negative id, picks h.
      switch (this.a) {
         case 0:
            return ReactActivityDelegateWrapper.e(this.b, (ReactActivityHandler)object);
         case 1:
            return ReactActivityDelegateWrapper.c(this.b, (ReactActivityHandler)object);
         default:
            return ReactActivityDelegateWrapper.h(this.b, (ReactActivityHandler)object);
      }
   }
}
