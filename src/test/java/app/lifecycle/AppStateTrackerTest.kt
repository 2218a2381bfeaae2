package app.lifecycle

import android.app.Activity
import com.jalderix.nitro.galtedex.AppStateStatus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The foreground/background state that MainApplication.onCreate starts tracking. */
@RunWith(RobolectricTestRunner::class)
class AppStateTrackerTest {

  @Test
  fun reportsOnlyRealTransitionsAndKeepsCallingListenersAfterOneThrows() {
    val heard = ArrayList<AppStateStatus>()
    AppStateTracker.listeners["failing"] = { throw IllegalStateException("listener failed") }
    AppStateTracker.listeners["recording"] = { heard.add(it) }
    // Registering twice (a second onCreate) must not count each activity twice.
    AppStateTracker.register(RuntimeEnvironment.getApplication())
    AppStateTracker.register(RuntimeEnvironment.getApplication())

    val first = Robolectric.buildActivity(Activity::class.java).create().start()
    val second = Robolectric.buildActivity(Activity::class.java).create().start()
    second.stop()
    assertEquals(listOf(AppStateStatus.ACTIVE), heard)
    first.stop()
    assertEquals(listOf(AppStateStatus.ACTIVE, AppStateStatus.BACKGROUND), heard)
    assertEquals(0, AppStateTracker.startedActivities.get())

    // A stop with no counted start is clamped to zero and stays in the background silently.
    AppStateTracker.onActivityStopped(first.get())
    assertEquals(0, AppStateTracker.startedActivities.get())
    assertEquals(AppStateStatus.BACKGROUND, AppStateTracker.currentState)
    assertEquals(2, heard.size)
    AppStateTracker.listeners.clear()
  }
}
