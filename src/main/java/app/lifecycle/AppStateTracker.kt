/*
 * Tracks whether any activity is started by counting onActivityStarted and onActivityStopped
 * calls. It reduces that count to ACTIVE or BACKGROUND in currentState. Listeners in the map run
 * only when that state changes, so repeated starts or stops with the same outcome are silent.
 * register must run before any counting happens, and only its first call has any effect. Its
 * initial notification sets currentState without invoking listeners.
 */
package app.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.jalderix.nitro.galtedex.AppStateStatus
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

object AppStateTracker : Application.ActivityLifecycleCallbacks {
    val instance: AppStateTracker = this

    val startedActivities = AtomicInteger(0)
    val initialized = AtomicBoolean(false)

    @Volatile
    var currentState: AppStateStatus = AppStateStatus.BACKGROUND
    val initialCount = AtomicInteger(1)
    val listeners: ConcurrentHashMap<Any, (AppStateStatus) -> Unit> = ConcurrentHashMap()

    fun register(application: Application) {
        // compareAndSet makes later or concurrent register calls no-ops, so the callbacks are
        // attached once.
        if (initialized.compareAndSet(false, true)) {
            application.registerActivityLifecycleCallbacks(this)
            // The count is normally 0 at this point, because callbacks were only just attached, so
            // the state stays BACKGROUND. The true flag suppresses listener calls either way.
            notifyListeners(if (startedActivities.get() > 0) AppStateStatus.ACTIVE else AppStateStatus.BACKGROUND, true)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
        startedActivities.incrementAndGet()
        notifyListeners(AppStateStatus.ACTIVE, false)
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        var count = startedActivities.decrementAndGet()
        // A stop whose start happened before registration drives the count to -1. It is reset to 0
        // so the next start yields 1 rather than 0. The compareAndSet leaves the counter alone if
        // another thread changed it meanwhile.
        if (count < 0) {
            startedActivities.compareAndSet(count, 0)
            count = 0
        }

        // For example, two started activities with one stopping leave a count of 1, so the state
        // stays ACTIVE and no listener fires.
        val state = if (count > 0) {
            AppStateStatus.ACTIVE
        } else {
            AppStateStatus.BACKGROUND
        }

        notifyListeners(state, false)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    fun notifyListeners(newState: AppStateStatus, skipInitial: Boolean) {
        // An unchanged state returns early, so listeners see only real transitions.
        if (currentState != newState) {
            currentState = newState

            if (!skipInitial) {
                // Each listener is wrapped in runCatching, so one that throws does not stop the
                // rest from being called.
                listeners.forEach { (_, value) ->
                    runCatching { value.invoke(newState) }
                }
            }
        }
    }
}
