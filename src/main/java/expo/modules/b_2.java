/*
 * A one-argument function that casts its argument to ReactNativeHostHandler and passes it, with
 * the stored ExpoReactHostDelegate, to one of two static methods on that delegate class chosen by
 * the id.
 */
package expo.modules;

import expo.modules.core.interfaces.ReactNativeHostHandler;

import kotlin.jvm.functions.Function1;

public final class b_2 implements Function1 {
   public final int a;
   public final ExpoReactHostFactory.ExpoReactHostDelegate b;

   public b_2(ExpoReactHostFactory.ExpoReactHostDelegate delegate, int id) {
      this.a = id;
      this.b = delegate;
   }

   @Override
   public final Object invoke(Object object) {
      // Id 0 goes to c; every other id falls through to a.
      switch (this.a) {
         case 0:
            return ExpoReactHostFactory.ExpoReactHostDelegate.c(this.b, (ReactNativeHostHandler)object);
         default:
            return ExpoReactHostFactory.ExpoReactHostDelegate.a(this.b, (ReactNativeHostHandler)object);
      }
   }
}
