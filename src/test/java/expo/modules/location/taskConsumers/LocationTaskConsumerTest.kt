/*
 * Robolectric tests of LocationTaskConsumer handing location updates from a job to a task. A
 * minimal JobService stands in for the job. RecordingTask keeps the bundle and callback it is
 * given without calling back, so the test decides when the task finishes and can check that the
 * job ends only then. An empty update list runs no task.
 */
package expo.modules.location.taskConsumers

import android.app.job.JobParameters
import android.app.job.JobService
import android.location.Location
import android.os.Bundle
import expo.modules.interfaces.taskManager.TaskExecutionCallback
import expo.modules.interfaces.taskManager.TaskInterface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A location update handed to its task; the job ends when the task calls back through a_2. */
@RunWith(RobolectricTestRunner::class)
class LocationTaskConsumerTest {
  class UpdatesJob : JobService() {
    /**
     * Returning true keeps the job running after it starts, so only an explicit finish ends it.
     */
    override fun onStartJob(params: JobParameters?) = true
    override fun onStopJob(params: JobParameters?) = false
  }

  private class RecordingTask : TaskInterface {
    val data = ArrayList<Bundle?>()
    var callback: TaskExecutionCallback? = null
    override fun execute(data: Bundle?, error: Throwable?, callback: TaskExecutionCallback?) {
      this.data.add(data)
      // The callback is stored rather than called, which leaves the job open until the test
      // invokes it.
      this.callback = callback
    }
  }

  @Test
  fun locationUpdateReachesTheTaskAndTheJobFinishesWhenTheTaskDoes() {
    val job = Robolectric.buildService(UpdatesJob::class.java).create().get()
    val task = RecordingTask()
    val fix = Location("gps").apply { latitude = 52.37; longitude = 4.89; time = 1_700_000_000_000 }

    assertTrue(LocationTaskConsumer(task).didExecuteJob(job, null, listOf(fix)))

    // Each location becomes a bundle in the locations list, with its coordinates under coords and
    // its fix time as timestamp.
    val sent = task.data.single()!!.getParcelableArrayList<Bundle>("locations")!!.single()
    assertEquals(52.37, sent.getBundle("coords")!!.getDouble("latitude"), 0.0)
    assertEquals(1_700_000_000_000, sent.getLong("timestamp"))
    // The job is still open after the hand-off and finishes only once the task reports back, with
    // no reschedule.
    assertFalse(shadowOf(job).isJobFinished)
    task.callback!!.onFinished(emptyMap())
    assertTrue(shadowOf(job).isJobFinished)
    assertFalse(shadowOf(job).isRescheduleNeeded)
  }

  @Test
  fun noLocationsRunsNoTask() {
    val job = Robolectric.buildService(UpdatesJob::class.java).create().get()
    val task = RecordingTask()
    // With no locations, the consumer reports no work and the task is never executed.
    assertFalse(LocationTaskConsumer(task).didExecuteJob(job, null, emptyList()))
    assertTrue(task.data.isEmpty())
  }

  @Test
  fun geofencingCallbackFinishesItsJob() {
    val job = Robolectric.buildService(UpdatesJob::class.java).create().get()
    a_2(job, null, 0).onFinished(null)
    assertTrue(shadowOf(job).isJobFinished)
  }
}
