/*
 * Holds the resource id of the file system provider paths XML as a static int.
 */
package expo.modules.filesystem;

public final class R_2 {
   private R_2() {
   }

   public static final class xml {
      public static int file_system_provider_paths = 2132148228;

      private xml() {
      }
   }
}
