// Stand-in for expo-location's expo.modules.location.taskConsumers.LocationTaskConsumer (npm
// package, built by Gradle only): hands the location updates that a background job received to the
// app's location task, and finishes the job when the task has run (callback a_2, id 1).
package expo.modules.location.taskConsumers

import android.app.job.JobParameters
import android.app.job.JobService
import android.location.Location
import android.os.Bundle
import expo.modules.interfaces.taskManager.TaskInterface

class LocationTaskConsumer(private val task: TaskInterface) {
  /** Gives the task the locations as JavaScript reads them; false when there is nothing to hand. */
  fun didExecuteJob(jobService: JobService, params: JobParameters?, locations: List<Location>): Boolean {
    if (locations.isEmpty()) return false
    val data = Bundle()
    data.putParcelableArrayList("locations", ArrayList(locations.map(::locationBundle)))
    task.execute(data, null, a_2(jobService, params, 1))
    return true
  }

  private fun locationBundle(location: Location): Bundle {
    val coords = Bundle()
    coords.putDouble("latitude", location.latitude)
    coords.putDouble("longitude", location.longitude)
    coords.putDouble("altitude", location.altitude)
    coords.putFloat("accuracy", location.accuracy)
    coords.putFloat("speed", location.speed)
    coords.putFloat("heading", location.bearing)
    val bundle = Bundle()
    bundle.putBundle("coords", coords)
    bundle.putLong("timestamp", location.time)
    return bundle
  }

  companion object {
    /** The task has run: the job is done and not rescheduled. */
    @JvmStatic
    fun a(jobService: JobService, params: JobParameters?, result: Map<*, *>?) {
      jobService.jobFinished(params, false)
    }
  }
}
