/*
 * Runs a read for a given file name through runCatching and reduces the outcome to either a
 * Success, kept unchanged, or a Failure carrying one of two KeyPairVariantTwo values. A
 * FileNotFoundException maps to INSTANCE_A, and any other error maps to INSTANCE_B. The read
 * method is synchronized, so calls on one store never overlap. The constructor builds basePath
 * from the directory and a suffix decoded once at class load.
 */
package app.device;

import java.io.FileNotFoundException;

import kotlin.NoWhenBranchMatchedException;

import app.util.FingerprintRunner;
import app.util.ResultHelper;

public final class FingerprintStore implements Marker {
   public final synchronized Result2 readFingerprint(String fileName) {
      Result2 result = ResultHelper.unwrap(FingerprintRunner.runCatching(new com.zalmeza.android.fpjs_pro_internal.n_2(this, fileName)));
      Result2 readResult;
      if (result instanceof Success) {
         readResult = result;
      } else if (result instanceof Failure) {
         KeyPairVariantTwo error;
         if (((Failure)result).error instanceof FileNotFoundException) {
            error = KeyPairVariantTwo.INSTANCE_A;
         } else {
            error = KeyPairVariantTwo.INSTANCE_B;
         }

         readResult = new Failure(error);
      } else {
         // Reached only if the unwrapped result is neither a Success nor a Failure.
         throw new NoWhenBranchMatchedException();
      }

      return readResult;
   }

   public static final String pathSuffix;
   public final String basePath;

   public FingerprintStore(String directory) {
      String path;
      // A null directory leaves basePath null; appending it would instead give a path starting
      // with the text "null/".
      if (directory != null) {
         StringBuilder builder = new StringBuilder();
         builder.append(directory);
         builder.append("/");
         builder.append(pathSuffix);
         path = builder.toString();
      } else {
         path = null;
      }

      this.basePath = path;
   }

   static {
      pathSuffix = StringKey53.INSTANCE.decodeString();
   }
}
