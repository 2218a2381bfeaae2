/*
 * Shares one process-wide pool that starts with no threads and has no thread limit; its
 * SynchronousQueue hands each task to an idle or new thread, and threads idle for 60 seconds end.
 */
package app.device;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class SharedExecutors {
   public static final ThreadPoolExecutor executor;

   static {
      TimeUnit unit = TimeUnit.SECONDS;
      executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, unit, new SynchronousQueue());
   }
}
