/*
 * Packs many small deferred jobs into one Runnable, where kind picks the job and first and second
 * carry its inputs, cast at run time. The jobs include feeding a consumer or event sink, running a
 * task and then signalling, installing or tearing down Sentry integrations, copying scope data
 * into the native layer, running replay tasks with error logging, posting a React Native frame
 * callback, rethrowing strict-mode violations and delivering playback updates. Kinds 10 and 11
 * work as a pair: 10 shows the shake feedback dialog and installs a kind 11 task that undoes its
 * state once the dialog is dismissed. Every other kind acts only on its own two inputs.
 */
package app.tasks2

import android.app.Activity
import android.app.Application
import android.util.LongSparseArray
import android.view.Choreographer
import androidx.fragment.app.strictmode.Violation
import app.async.Waiter
import app.bridge.util.TimestampFormatter
import app.capture.ContentCaptureUpdates
import app.common.RuntimeInfo
import app.common.ValueConsumer
import app.dispatch.Scheduler
import app.events.Event
import app.media.model.PlaybackUpdate
import app.media.player.PlayerCallbacks
import app.media.player.UpdateEvent
import app.media.session.PlaybackSession
import app.sync.CompletionSignal
import app.web.WebMessageBridge
import app.work.RunTracker
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactContext
import io.sentry.F2_2
import io.sentry.ILogger
import io.sentry.L1
import io.sentry.SentryLevel
import io.sentry.ShutdownHookIntegration
import io.sentry.android.core.ActivityLifecycleIntegration
import io.sentry.android.core.AnrIntegration
import io.sentry.android.core.FeedbackShakeIntegration
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.android.core.anr.AnrProfilingIntegration
import io.sentry.android.core.t0_2
import io.sentry.android.core.w0_2
import io.sentry.n1_2
import io.sentry.ndk.NativeScope
import io.sentry.o1_2
import io.sentry.v2_2
import io.sentry.w1_2
import java.io.File
import java.io.IOException
import java.util.Locale

/**
 * Runnable whose [kind] selects one of several side effects performed on [first] and [second].
 */
class SwitchTask(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : Runnable {

    /**
     * Fixes kind to 6, so run passes first and second to ActivityLifecycleIntegration.d. The
     * integration argument only selects this constructor and is not stored.
     */
    constructor(
        integration: ActivityLifecycleIntegration,
        first: io.sentry.g0_2?,
        second: io.sentry.g0_2?,
    ) : this(6, first, second)

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // A kind whose inputs do not match the casts below throws ClassCastException on whichever
        // thread runs this task.
        when (kind) {
            0 -> (first as ValueConsumer).accept(second)
            1 -> (first as EventSink).onEvent(second as Event)
            2 -> {
                val task = first as Runnable
                val signal = second as CompletionSignal
                // The signal is sent whether the task returns or throws, and any exception from
                // the task still propagates afterwards.
                try {
                    task.run()
                } finally {
                    signal.signal()
                }
            }
            3 -> {
                val registry = first as io.invertase.miraren.d_2
                val context = second as ReactContext
                // The loop holds the list's own lock, so nothing else synchronizing on registry.a
                // can change the list while each entry is passed to registry.c with the context.
                synchronized(registry.a) {
                    for (event in registry.a as ArrayList<io.invertase.miraren.c_2>) {
                        registry.c(context, event)
                    }
                }
            }
            4 -> {
                val client = first as w1_2
                (second as io.sentry.c0_2).b(client.options.shutdownTimeoutMillis)
            }
            5 -> {
                val integration = first as ShutdownHookIntegration
                val options: v2_2 = second as SentryAndroidOptions
                // The hook is registered before the debug message is logged, so that message
                // appears only after the hook is actually in place.
                integration.a.addShutdownHook(integration.b)
                options.logger.f(SentryLevel.DEBUG, "ShutdownHookIntegration installed.")
                io.sentry.util.b_2.a("ShutdownHook")
            }
            6 -> ActivityLifecycleIntegration.d(first as io.sentry.g0_2?, second as io.sentry.g0_2?)
            7 -> {
                val integration = first as AnrIntegration
                val options = second as SentryAndroidOptions
                val lock = integration.c
                // The lock taken here is closed exactly once on each path. On failure, any error
                // from close is attached as suppressed, so the original failure is the one
                // rethrown. integration.c(options) runs only while b is false.
                lock.c()
                try {
                    if (!integration.b) {
                        integration.c(options)
                    }
                } catch (e: Throwable) {
                    try {
                        lock.close()
                    } catch (closeError: Throwable) {
                        e.addSuppressed(closeError)
                    }
                    throw e
                }
                lock.close()
            }
            8 -> (first as io.sentry.android.core.E_2).d(second as ILogger?)
            9 -> {
                val integration = first as FeedbackShakeIntegration
                val options: v2_2 = second as SentryAndroidOptions
                val detector: t0_2 = integration.b
                val application: Application = integration.a
                val logger: ILogger = options.logger
                // Both the logger assignment and the b(application) call happen under the
                // detector's monitor, so they cannot interleave with other code that synchronizes
                // on the detector.
                synchronized(detector) {
                    detector.f = logger
                    detector.b(application)
                }
            }
            10 -> {
                val integration = first as FeedbackShakeIntegration
                val activity = second as Activity
                // The e flag marks a dialog as already showing, so further shakes while one is
                // open, or while the activity is finishing or destroyed, do nothing.
                if (!integration.e && !activity.isFinishing && !activity.isDestroyed) {
                    try {
                        integration.e = true
                        // Wrap the current dismiss callback so the shake state is reset before it runs.
                        val runnable = integration.c.feedbackOptions.h
                        // The previous dismiss callback is kept in f so the catch block can put it
                        // back if showing the dialog fails.
                        integration.f = runnable
                        integration.c.feedbackOptions.h = SwitchTask(11, integration, runnable)
                        w0_2(activity).show()
                    } catch (e: Throwable) {
                        // Rollback restores the flag and the previous callback and clears f,
                        // leaving the integration as it was before the shake.
                        integration.e = false
                        integration.c.feedbackOptions.h = integration.f
                        integration.f = null
                        integration.c.logger.e(SentryLevel.ERROR, "Failed to show feedback dialog on shake.", e)
                    }
                }
            }
            11 -> {
                val integration = first as FeedbackShakeIntegration
                val previous = second as Runnable?
                integration.e = false
                integration.c.feedbackOptions.h = previous
                if (previous != null) {
                    previous.run()
                }
                integration.f = null
            }
            12 -> {
                val dialog = first as w0_2
                val activity = second as Activity
                // Same lifecycle check as kind 10, so the dialog is never shown on an activity
                // that is finishing or destroyed.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    dialog.show()
                }
            }
            13 -> {
                val integration = first as AnrProfilingIntegration
                val manager = second as io.sentry.android.core.anr.d_2?
                if (manager != null) {
                    try {
                        manager.close()
                    } catch (e: IOException) {
                        integration.i.f(SentryLevel.WARNING, "Failed to close AnrProfileManager")
                    }
                }
            }
            14 -> {
                val frameMetrics = first as io.sentry.android.core.internal.util.r_2
                val logger = second as ILogger
                try {
                    // Each lookup has its own try, so failing to get the Choreographer does not
                    // skip the field lookup. The first catch takes any Throwable, while the second
                    // catches only NoSuchFieldException.
                    frameMetrics.k = Choreographer.getInstance()
                } catch (e: Throwable) {
                    logger.e(
                        SentryLevel.ERROR,
                        "Error retrieving Choreographer instance. Slow and frozen frames will not be reported.",
                        e,
                    )
                }
                try {
                    frameMetrics.l = Choreographer::class.java.getDeclaredField("mLastFrameTimeNanos")
                    // The field is made accessible here so that later code can read the frame time
                    // through it.
                    frameMetrics.l.isAccessible = true
                } catch (e: NoSuchFieldException) {
                    logger.e(SentryLevel.ERROR, "Unable to get the frame timestamp from the choreographer: ", e)
                }
            }
            15 -> {
                // Kind 15 uses only second. A null user clears the native user; otherwise the four
                // fields are passed in the order b, a, d, c.
                val user = second as io.sentry.protocol.F_2?
                if (user == null) {
                    NativeScope.nativeRemoveUser()
                } else {
                    NativeScope.nativeSetUser(user.b, user.a, user.d, user.c)
                }
            }
            16 -> {
                val scopeSync = first as io.sentry.android.ndk.c_2
                val breadcrumb = second as io.sentry.e_2
                val options: v2_2 = scopeSync.a
                val breadcrumbLevel = breadcrumb.i
                // Locale.ROOT keeps lowercasing independent of the device locale, so a level named
                // ERROR always becomes "error". A missing level is passed on as null.
                val level = if (breadcrumbLevel != null) breadcrumbLevel.name.lowercase(Locale.ROOT) else null
                val timestamp = TimestampFormatter.format(breadcrumb.c())
                // data stays null when the breadcrumb has no values or serialization fails. In
                // both cases the breadcrumb is still sent to the native scope.
                var data: String? = null
                try {
                    val values = breadcrumb.b()
                    if (!values.isEmpty()) {
                        data = options.serializer.e(values)
                    }
                } catch (e: Throwable) {
                    options.logger.b(SentryLevel.ERROR, e, "Breadcrumb data is not serializable.")
                }
                NativeScope.nativeAddBreadcrumb(level, breadcrumb.d, breadcrumb.g, breadcrumb.e, timestamp, data)
            }
            // Like kind 15, this kind reads only second, and a null tag is passed through
            // unchanged.
            17 -> NativeScope.nativeRemoveTag(second as String?)
            18 -> {
                val trace = second as F2_2
                NativeScope.nativeSetTrace(trace.a.a(), trace.b.a())
            }
            19 -> {
                val file = first as File?
                val capture: io.sentry.android.replay.capture.e_2 = second as io.sentry.android.replay.capture.h_2
                io.sentry.util.b_2.g(file)
                // The file goes to b_2.g first, and only then is k called on the capture with -1.
                capture.k(-1)
            }
            20 -> {
                val finalizeTask = first as io.sentry.android.replay.l
                val options = second as v2_2
                try {
                    // Failures are logged rather than rethrown, so the thread running this task is
                    // not ended by a failed finalize.
                    finalizeTask.run()
                } catch (e: Throwable) {
                    options.logger.e(
                        SentryLevel.ERROR,
                        "Failed to execute task ReplayIntegration.finalize_previous_replay",
                        e,
                    )
                }
            }
            21 -> {
                val task = first as Runnable
                val executor = second as io.sentry.android.replay.util.e_2
                try {
                    task.run()
                } catch (e: Throwable) {
                    executor.b.logger.e(
                        SentryLevel.ERROR,
                        "Failed to execute task " + (if (task is io.sentry.android.replay.util.f_2) task.a else ""),
                        e,
                    )
                }
            }
            22 -> {
                val loader = first as L1?
                val promise = second as Promise
                try {
                    // If getting the Choreographer or posting the callback throws an Exception,
                    // the promise is rejected here; otherwise the promise is handed to the posted
                    // callback.
                    Choreographer.getInstance().postFrameCallback(io.sentry.react.n_2(loader, promise))
                } catch (e: Exception) {
                    promise.reject("Failed to receive the instance of Choreographer", e)
                }
            }
            23 -> {
                val fragmentName = first as String?
                val violation = second as Violation
                io.sentry.android.core.V_2.h(
                    "FragmentStrictMode",
                    "Policy violation with PENALTY_DEATH in " + fragmentName,
                    violation,
                )
                // The violation is reported first and then rethrown, so whoever runs this task
                // receives it as an exception.
                throw violation
            }
            24 -> (first as Waiter).resume(second as Scheduler, Unit)
            25 -> {
                val tracker = first as RunTracker
                val task = second as Runnable
                try {
                    // onFinished runs in finally, so the tracker is told the run is over even when
                    // the task throws.
                    task.run()
                } finally {
                    tracker.onFinished()
                }
            }
            26 -> {
                val bridge = first as WebMessageBridge
                val message = second as String
                val webView = bridge.webView
                // The message is delivered together with the web view's URL as read at this
                // moment.
                webView.deliverMessage(message, webView.url)
            }
            27 -> ContentCaptureUpdates.applyUpdates(
                first as androidx.compose.ui.contentcapture.c_2,
                second as LongSparseArray<*>,
            )
            28 -> {
                val holder = first as n1_2
                val update = second as PlaybackUpdate
                (holder.c as PlaybackSession).updateListener.onUpdate(update)
            }
            else -> {
                // Stores the update on the player and notifies its listeners.
                val holder = first as o1_2
                val update = second as PlaybackUpdate
                val callbacks = holder.b as PlayerCallbacks
                val level = RuntimeInfo.level
                val engine = callbacks.player
                // lastUpdate is stored before listeners are notified, so a listener that reads it
                // sees this update.
                engine.lastUpdate = update
                engine.listeners.send(25, UpdateEvent(update, 3))
            }
        }
    }
}
