/*
 * A two-argument function that unboxes both arguments as Long and forwards them, in order, with
 * the stored FileSystemUploadTask to a static method of that task class.
 */
package expo.modules.filesystem;

import kotlin.jvm.functions.Function2;

public final class b_2 implements Function2 {
   public final int a;
   public final FileSystemUploadTask b;

   public b_2(FileSystemUploadTask task, int id) {
      this.a = id;
      this.b = task;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      // Id 0 calls d; any other id calls c.
      switch (this.a) {
         case 0: {
            // Both arguments must be non-null Longs: a null throws NullPointerException on
            // unboxing, and another type throws ClassCastException.
            long firstValue = ((Long)first).longValue();
            long secondValue = ((Long)second).longValue();
            return FileSystemUploadTask.d(this.b, firstValue, secondValue);
         }
         default: {
            long firstValue = ((Long)first).longValue();
            long secondValue = ((Long)second).longValue();
            return FileSystemUploadTask.c(this.b, firstValue, secondValue);
         }
      }
   }
}
