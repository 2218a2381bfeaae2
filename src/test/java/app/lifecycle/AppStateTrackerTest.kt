/*
 * Drives the process-wide AppStateTracker through activity start and stop calls and records what
 * its listeners hear. Only the move from no started activity to one, and back to none, is
 * reported.
 */
package app.lifecycle

import android.app.Activity
import com.jalderix.nitro.galtedex.AppStateStatus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The foreground/background state that MainApplication.onCreate starts tracking. */
@RunWith(RobolectricTestRunner::class)
class AppStateTrackerTest {

  @Test
  fun reportsOnlyRealTransitionsAndKeepsCallingListenersAfterOneThrows() {
    // The tracker is one object per process; start from no visible activity.
    AppStateTracker.startedActivities.set(0)
    AppStateTracker.currentState = AppStateStatus.BACKGROUND
    val heard = ArrayList<AppStateStatus>()
    // The throwing listener shares the map with the recording one; the recording list still gets
    // every change, so one listener's exception does not stop the others.
    AppStateTracker.listeners["failing"] = { throw IllegalStateException("listener failed") }
    AppStateTracker.listeners["recording"] = { heard.add(it) }
    val first = Robolectric.buildActivity(Activity::class.java).get()
    val second = Robolectric.buildActivity(Activity::class.java).get()

    AppStateTracker.onActivityStarted(first)
    AppStateTracker.onActivityStarted(second)
    // The first activity is still started, so the count drops from 2 to 1 without a report.
    AppStateTracker.onActivityStopped(second)
    assertEquals(listOf(AppStateStatus.ACTIVE), heard)
    AppStateTracker.onActivityStopped(first)
    assertEquals(listOf(AppStateStatus.ACTIVE, AppStateStatus.BACKGROUND), heard)

    // A stop with no counted start is clamped to zero and stays in the background silently.
    AppStateTracker.onActivityStopped(first)
    assertEquals(0, AppStateTracker.startedActivities.get())
    assertEquals(2, heard.size)
    // Removing the listeners keeps them from outliving this test in the shared tracker.
    AppStateTracker.listeners.clear()
  }
}
