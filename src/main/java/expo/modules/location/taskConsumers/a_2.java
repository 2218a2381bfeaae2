/*
 * A task-finished callback that holds a JobService and its JobParameters. When the task reports
 * its result map, it passes all three to a consumer class chosen by the id.
 */
package expo.modules.location.taskConsumers;

import android.app.job.JobParameters;
import android.app.job.JobService;

import expo.modules.interfaces.taskManager.TaskExecutionCallback;

import java.util.Map;

public final class a_2 implements TaskExecutionCallback {
   public final int a;
   public final JobService b;
   public final JobParameters c;

   public a_2(JobService jobService, JobParameters jobParameters, int id) {
      this.a = id;
      this.b = jobService;
      this.c = jobParameters;
   }

   @Override
   public final void onFinished(Map map) {
      // Id 0 routes to GeofencingTaskConsumer; any other id routes to LocationTaskConsumer.
      switch (this.a) {
         case 0:
            GeofencingTaskConsumer.a(this.b, this.c, map);
            break;
         default:
            LocationTaskConsumer.a(this.b, this.c, map);
      }
   }
}
