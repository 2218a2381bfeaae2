/*
 * Supplies memory-cache limits sized from the device's per-app memory class, passing a five-minute
 * value computed once at class load.
 */
package app.dispatch5;

import android.app.ActivityManager;

import java.util.concurrent.TimeUnit;

import com.facebook.common.internal.Supplier;

public final class ActivityMemoryCacheSupplier implements Supplier {
   public final ActivityManager activityManager;
   public static final long DEFAULT_TTL_MILLIS;

   public ActivityMemoryCacheSupplier(ActivityManager activityManager) {
      this.activityManager = activityManager;
   }

   static {
      TimeUnit unit = TimeUnit.MINUTES;
      DEFAULT_TTL_MILLIS = unit.toMillis(5L);
   }

   @Override
   public final Object get() {
      ActivityManager manager = this.activityManager;
      // The memory class is in megabytes, so multiplying by 1048576 gives bytes; for example,
      // class 48 gives 50331648.
      int maxMemory = Math.min(manager.getMemoryClass() * 1048576, Integer.MAX_VALUE);
      int maxCacheSize;
      // Below 32 MiB the cache gets 4 MiB, below 64 MiB it gets 6 MiB, and otherwise a quarter of
      // the memory, so 256 MiB gives 64 MiB.
      if (maxMemory < 33554432) {
         maxCacheSize = 4194304;
      } else if (maxMemory < 67108864) {
         maxCacheSize = 6291456;
      } else {
         maxCacheSize = maxMemory / 4;
      }

      long ttl = DEFAULT_TTL_MILLIS;
      // The cache is capped at maxCacheSize bytes and 256 entries; the three other limits are left
      // at int max, and the five-minute value comes last.
      return new com.facebook.imagepipeline.cache.MemoryCacheParams(maxCacheSize, 256, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, ttl);
   }
}
