/*
 * A no-argument function bound to a ReactActivityDelegateWrapper: id 0 returns
 * ReactActivityDelegateWrapper.f on it, and any other id returns g on it.
 */
package expo.modules;

import kotlin.jvm.functions.Function0;

public final class e_2 implements Function0 {
   public final int a;
   public final ReactActivityDelegateWrapper b;

   public e_2(ReactActivityDelegateWrapper wrapper, int id) {
      this.a = id;
      this.b = wrapper;
   }

   @Override
   public final Object invoke() {
      switch (this.a) {
         case 0:
            return ReactActivityDelegateWrapper.f(this.b);
         default:
            return ReactActivityDelegateWrapper.g(this.b);
      }
   }
}
