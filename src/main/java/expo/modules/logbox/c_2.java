/*
 * A one-argument callback bound to a wrapper and two JsonObjects. Id 0 casts its argument to
 * String and any other id casts it to Exception. Either way it passes all four values, in the same
 * order, to the matching static method of ExpoLogBoxWebViewWrapper$processMessageFromWebView$1.
 */
package expo.modules.logbox;

import com.google.gson.JsonObject;

import kotlin.jvm.functions.Function1;

public final class c_2 implements Function1 {
   public final int a;
   public final ExpoLogBoxWebViewWrapper b;
   public final JsonObject c;
   public final JsonObject d;

   public c_2(ExpoLogBoxWebViewWrapper wrapper, JsonObject first, JsonObject second, int id) {
      this.a = id;
      this.b = wrapper;
      this.c = first;
      this.d = second;
   }

   @Override
   public final Object invoke(Object object) {
      switch (this.a) {
         case 0:
            return ExpoLogBoxWebViewWrapper$processMessageFromWebView$1.j(this.b, this.c, this.d, (String)object);
         default:
            return ExpoLogBoxWebViewWrapper$processMessageFromWebView$1.k(this.b, this.c, this.d, (Exception)object);
      }
   }
}
