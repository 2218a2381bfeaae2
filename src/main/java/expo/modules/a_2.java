/*
 * A no-argument function whose stored id picks the call: 0 returns ExpoModulesPackage.a(), any
 * other id returns ReactActivityDelegateWrapper.d().
 */
package expo.modules;

import kotlin.jvm.functions.Function0;

public final class a_2 implements Function0 {
   public final int a;

   public a_2(int id) {
      this.a = id;
   }

   @Override
   public final Object invoke() {
      switch (this.a) {
         case 0:
            return ExpoModulesPackage.a();
         default:
            return ReactActivityDelegateWrapper.d();
      }
   }
}
