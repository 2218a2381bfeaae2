/*
 * A no-argument function that gets a long from the stored target and returns it boxed.
 */
package expo.modules.filesystem;

import expo.modules.filesystem.unifiedfile.UnifiedFileInterface;

import kotlin.jvm.functions.Function0;

public final class a_2 implements Function0 {
   public final int a;
   public final Object b;

   public a_2(Object target, int id) {
      this.a = id;
      this.b = target;
   }

   @Override
   public final Object invoke() {
      long length;
      // Id 0 casts the target to CountingRequestBody, and any other id casts it to
      // UnifiedFileInterface, so a target of the wrong type fails with ClassCastException only
      // when invoked.
      switch (this.a) {
         case 0:
            length = CountingRequestBody.a((CountingRequestBody)this.b);
            break;
         default:
            length = FileSystemUploadTaskKt$asRequestBody$1.a((UnifiedFileInterface)this.b);
      }

      return length;
   }
}
