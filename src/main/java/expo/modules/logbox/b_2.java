/*
 * A Runnable that, when run, applies the stored string to the stored ExpoLogBoxWebViewWrapper
 * through static method a for id 0 or b for any other id.
 */
package expo.modules.logbox;

public final class b_2 implements Runnable {
   public final int a;
   public final ExpoLogBoxWebViewWrapper b;
   public final String c;

   public b_2(ExpoLogBoxWebViewWrapper wrapper, String string, int id) {
      this.a = id;
      this.b = wrapper;
      this.c = string;
   }

   @Override
   public final void run() {
      switch (this.a) {
         case 0:
            ExpoLogBoxWebViewWrapper.a(this.b, this.c);
            break;
         default:
            ExpoLogBoxWebViewWrapper.b(this.b, this.c);
      }
   }
}
