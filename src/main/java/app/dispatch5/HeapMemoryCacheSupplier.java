/*
 * Supplies memory-cache limits stepped by the runtime's maximum heap size, with any one entry
 * capped at an eighth of the cache.
 */
package app.dispatch5;

import java.util.concurrent.TimeUnit;

import com.facebook.common.internal.Supplier;

public final class HeapMemoryCacheSupplier implements Supplier {
   public static final long DEFAULT_TTL_MILLIS = TimeUnit.MINUTES.toMillis(5L);

   public HeapMemoryCacheSupplier() {
   }

   @Override
   public final Object get() {
      long runtimeMaxMemory = Runtime.getRuntime().maxMemory();
      // Clamping to int max keeps heaps of 2 GiB or more from wrapping to a negative int.
      int maxMemory = (int)Math.min(runtimeMaxMemory, 2147483647L);
      int maxCacheSize;
      // Under 16 MiB gives 1 MiB, under 32 MiB gives 2 MiB, and otherwise 4 MiB; with 4 MiB, one
      // entry may be up to 524288 bytes.
      if (maxMemory < 16777216) {
         maxCacheSize = 1048576;
      } else if (maxMemory < 33554432) {
         maxCacheSize = 2097152;
      } else {
         maxCacheSize = 4194304;
      }

      int maxEntrySize = maxCacheSize / 8;
      long ttl = DEFAULT_TTL_MILLIS;
      return new com.facebook.imagepipeline.cache.MemoryCacheParams(maxCacheSize, Integer.MAX_VALUE, maxCacheSize, Integer.MAX_VALUE, maxEntrySize, ttl);
   }
}
