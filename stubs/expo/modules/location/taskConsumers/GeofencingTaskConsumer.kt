// Stand-in for expo-location's expo.modules.location.taskConsumers.GeofencingTaskConsumer (npm
// package, built by Gradle only): only its job-finishing callback (a_2, id 0) is called here.
package expo.modules.location.taskConsumers

import android.app.job.JobParameters
import android.app.job.JobService

object GeofencingTaskConsumer {
  /** The geofencing task has run: the job is done and not rescheduled. */
  @JvmStatic
  fun a(jobService: JobService, params: JobParameters?, result: Map<*, *>?) {
    jobService.jobFinished(params, false)
  }
}
