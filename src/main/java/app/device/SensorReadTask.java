package app.device;

import android.hardware.Sensor;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.collections.EmptyList;

/**
 * Reads one sensor with either the primary or the secondary settings.
 */
public final class SensorReadTask implements Callable {
   public final io.sentry.n1_2 owner;
   public final Sensor sensor;
   public final int mode;

   public SensorReadTask(io.sentry.n1_2 owner, Sensor sensor, int mode) {
      super();
      this.mode = mode;
      this.owner = owner;
      this.sensor = sensor;
   }

   @Override
   public final Object call() {
      List readings;
      // Mode 0 uses the primary settings; every other mode uses the secondary ones.
      // Settings2 keeps them in its constructor order: primary = enabled, timeoutMillis,
      // retryCount (sample limit), batchSize (sampling period in us); secondary = compressed,
      // intervalMillis, maxItems, queueSize.
      switch(this.mode) {
      case 0:
         io.sentry.n1_2 reader = this.owner;
         // Owner's c must hold a Settings2, otherwise the cast throws ClassCastException.
         Settings2 settings = (Settings2)reader.c;
         if (settings.enabled) {
            Sensor target = this.sensor;
            int rate = settings.batchSize;
            long duration = settings.timeoutMillis;
            int limit = settings.retryCount;
            readings = io.sentry.n1_2.a(reader, target, rate, duration, limit);
         } else {
            // When disabled, no reading is made and an empty list is returned.
            readings = EmptyList.INSTANCE;
         }
         break;
      default:
         reader = this.owner;
         settings = (Settings2)reader.c;
         if (settings.compressed) {
            readings = io.sentry.n1_2.a(reader, this.sensor, settings.queueSize, settings.intervalMillis, settings.maxItems);
         } else {
            readings = EmptyList.INSTANCE;
         }
      }

      return readings;
   }
}
