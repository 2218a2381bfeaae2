/*
 * Runs one of many unrelated deferred jobs, picked by an integer task id that is fixed when the
 * object is built. The constructor stores a target object and the id, and run() switches on the
 * id, casts the target to the type that branch expects, and does that job. Case 0 steps every
 * registered spring animation by one frame and posts the next frame through the Choreographer
 * while callbacks remain. Case 3 loads emoji font metadata and reports success or failure to the
 * loader's callback under its lock. Any id outside 0 to 28 falls into the transport-listener
 * branch, and a target of the wrong type fails with ClassCastException.
 */
package background.tasks

import actions.PendingAction
import activity.DeferredRunner
import activity.HostComponent
import android.graphics.Typeface
import android.os.Build
import android.os.SystemClock
import android.os.Trace
import android.view.Choreographer
import androidx.core.app.FrameMetricsAggregator
import androidx.lifecycle.ProcessLifecycleOwner
import app.adapters.CodecConfig
import com.facebook.react.ReactHost
import app.util.FontResolver
import app.util.TraceSections
import emoji.FontMetadataLoader
import expo.modules.adapters.react.apploader.RNHeadlessAppLoader
import expo.modules.logbox.ExpoLogBoxSurfaceDelegate
import expo.modules.webview.DomWebView
import frames.FrameCallbackAdapter
import handlers.TaskHandler
import io.sentry.D1_2
import io.sentry.SentryLevel
import io.sentry.U1_2
import io.sentry.android.core.D_2
import io.sentry.android.core.E_2
import io.sentry.android.core.K_2
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.android.core.SystemEventsBreadcrumbsIntegration
import io.sentry.android.core.V_2
import io.sentry.android.core.W_2
import io.sentry.android.core.anr.AnrProfilingIntegration
import io.sentry.android.core.d0_2
import io.sentry.android.core.f0_2
import io.sentry.android.core.g0_2
import io.sentry.android.core.s0_2
import io.sentry.android.core.s_2
import io.sentry.android.core.t0_2
import io.sentry.ndk.NativeScope
import io.sentry.v2_2
import java.io.File
import java.lang.reflect.Method
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import jobs.ScheduledJob
import app.bridge.util.BoxParser
import metrics.FrameMetricsHolder
import app.dispatch4.ComponentHolder
import tracing.TraceHelper
import typeface.Typefaces

/**
 * target is nullable because id 15 accepts a null observer; every other branch casts it to a
 * non-null type.
 */
class BackgroundTask(@JvmField val target: Any?, @JvmField val taskId: Int) : Runnable {

    /**
     * The first argument becomes the target for id 11; the second argument is not stored.
     */
    constructor(watchdog: io.sentry.android.core.a_2?, locationCallback: expo.modules.location.b_2?) : this(watchdog, 11)

    /**
     * The observer, not the lifecycle source, becomes the target, under id 15.
     */
    constructor(lifecycleSource: E_2?, observer: D_2?) : this(observer, 15)

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (taskId) {
            0 -> {
                // Advances every registered animation by one frame.
                val b = target as FrameScheduler
                // The callback list and its bookkeeping live on the dispatcher's handler, not on
                // the FrameScheduler passed as target.
                val handler = b.dispatcher.handler as FrameScheduler
                val frameTime: Long = SystemClock.uptimeMillis()
                val arrayList: ArrayList<FrameCallback?> = handler.callbacks
                // Delayed starts are compared against this second clock read, while frameTime is
                // what gets stored on each callback.
                val currentTime = SystemClock.uptimeMillis()
                var i = 0
                // The size is reread on every pass, so callbacks appended during the loop also run
                // this frame; null slots are skipped here and compacted below only when listDirty
                // is set.
                while (i < arrayList.size) {
                    val callback = arrayList[i]
                    i++
                    if (callback == null) {
                        continue
                    }

                    val startTimes = handler.delayedStartTimes
                    val startTime = startTimes.get(callback) as Long?
                    if (startTime != null) {
                        // A callback whose delayed start has not yet passed is skipped; once it
                        // has passed, its entry is removed so the check is not repeated.
                        if (startTime >= currentTime) {
                            continue
                        }
                        startTimes.remove(callback)
                    }

                    val lastFrameTime = callback.lastFrameTime
                    // A zero lastFrameTime marks the first frame: the time is recorded and the
                    // current value is pushed without stepping the physics.
                    if (lastFrameTime == 0L) {
                        callback.lastFrameTime = frameTime
                        callback.setPropertyValue(callback.value)
                    } else {
                        callback.lastFrameTime = frameTime
                        val scale = FrameCallback.currentHandler().durationScale
                        // Elapsed time is divided by the duration scale, e.g. 16 ms at scale 0.5
                        // gives dt 32; a scale of 0 yields Int.MAX_VALUE ms.
                        val dt: Long = if (scale == 0.0f) Int.MAX_VALUE.toLong() else ((frameTime - lastFrameTime) / scale).toLong()

                        val springAnimation = callback as ButtonClickLambda

                        var isAtEquilibrium = false
                        // skipToEnd jumps straight to the final position, adopting any pending one
                        // first, zeroes velocity and counts as settled this frame.
                        if (springAnimation.skipToEnd) {
                            val pendingPosition = springAnimation.pendingPosition
                            // Float.MAX_VALUE is the sentinel for "no pending final position".
                            if (pendingPosition != Float.MAX_VALUE) {
                                springAnimation.force.finalPosition = pendingPosition.toDouble()
                                springAnimation.pendingPosition = Float.MAX_VALUE
                            }
                            springAnimation.value = springAnimation.force.finalPosition.toFloat()
                            springAnimation.velocity = 0.0f
                            springAnimation.skipToEnd = false
                            isAtEquilibrium = true
                        } else {
                            if (springAnimation.pendingPosition != Float.MAX_VALUE) {
                                // Run half the frame with the old target, then half with the new one.
                                val animationHandler = springAnimation.force
                                // Integer halving drops the odd millisecond, e.g. dt 17 runs as
                                // two 8 ms steps.
                                val halfDt = dt / 2L
                                val midState = animationHandler.updateValues(
                                    springAnimation.value.toDouble(),
                                    springAnimation.velocity.toDouble(),
                                    halfDt)
                                val force = springAnimation.force
                                force.finalPosition = springAnimation.pendingPosition.toDouble()
                                springAnimation.pendingPosition = Float.MAX_VALUE
                                val endState = force.updateValues(
                                    midState.value.toDouble(),
                                    midState.velocity.toDouble(),
                                    halfDt)
                                springAnimation.value = endState.value
                                springAnimation.velocity = endState.velocity
                            } else {
                                // Compute the next position/velocity.
                                val state = springAnimation.force.updateValues(
                                    springAnimation.value.toDouble(),
                                    springAnimation.velocity.toDouble(),
                                    dt)
                                springAnimation.value = state.value
                                springAnimation.velocity = state.velocity
                            }
                            // The value is clamped to [minValue, maxValue] before the equilibrium
                            // test, so a spring pinned at a bound far from its target keeps
                            // running.
                            springAnimation.value = Math.max(springAnimation.value, springAnimation.minValue)
                            springAnimation.value = Math.min(springAnimation.value, springAnimation.maxValue)

                            val position = springAnimation.value
                            val velocity = springAnimation.velocity
                            val animationHandler = springAnimation.force
                            // Rest needs both |velocity| below velocityThreshold and the distance
                            // to finalPosition below valueThreshold; then the value snaps exactly
                            // to the target, e.g. 99.995 with threshold 0.01 becomes 100.
                            if (!(Math.abs(velocity) < animationHandler.velocityThreshold) ||
                                !(Math.abs(position - animationHandler.finalPosition.toFloat()) < animationHandler.valueThreshold)
                            ) {
                                isAtEquilibrium = false
                            } else {
                                springAnimation.value = springAnimation.force.finalPosition.toFloat()
                                springAnimation.velocity = 0.0f
                                isAtEquilibrium = true
                            }
                        }
                        // Clamped again and published through setPropertyValue for every stepped
                        // callback, settled or not.
                        callback.value = Math.min(callback.value, callback.maxValue)
                        callback.value = Math.max(callback.value, callback.minValue)
                        callback.setPropertyValue(callback.value)

                        if (isAtEquilibrium) {
                            // The animation is finished only after its settled value has been
                            // published.
                            callback.finish(false)
                        }
                    }
                }

                if (handler.listDirty) {
                    // Walking backwards keeps removeAt from shifting the indices still to be
                    // visited.
                    var index = arrayList.size - 1
                    while (index >= 0) {
                        if (arrayList[index] == null) {
                            arrayList.removeAt(index)
                        }

                        index = index - 1
                    }
                    // On API 33 and above the duration-scale observer is unregistered once no
                    // callbacks remain.
                    if (arrayList.size == 0 && Build.VERSION.SDK_INT >= 33) {
                        handler.scaleObserver.unregister()
                    }
                    handler.listDirty = false
                }
                // The next frame is posted only while callbacks remain, so the loop stops itself
                // when the list empties.
                if (arrayList.size > 0) {
                    val choreographer = handler.frameProvider.choreographer
                    val frameTask = handler.frameTask
                    (choreographer as Choreographer).postFrameCallback(FrameCallbackAdapter(1, frameTask))
                }
            }

            1 -> {
                val runs = target as DeferredRunner
                val runnable = runs.pending
                // The pending runnable runs at most once; if it throws, pending is not cleared.
                if (runnable != null) {
                    runnable.run()
                    runs.pending = null
                }
            }

            2 -> {
                HostComponent.runPending(target as HostComponent)
            }

            3 -> {
                val loader = target as FontMetadataLoader
                // Returns early, under the loader's lock, if no callback is set.
                synchronized(loader.lock) {
                    if (loader.callback == null) {
                        return
                    }
                }
                try {
                    val fontResult = loader.retrieveFontInfo()
                    val resultCode = fontResult.resultCode
                    if (resultCode == 2) {
                        synchronized(loader.lock) {
                        }
                    }
                    // Any nonzero result code becomes an exception that the catch below routes to
                    // onFailed.
                    if (resultCode != 0) {
                        throw RuntimeException("fetchFonts result is not OK. (" + resultCode + ")")
                    }
                    // Every beginSection is paired with an endSection in a finally, so the trace
                    // stack stays balanced even when typeface creation or parsing throws.
                    val fontRequestMetadataLoader = try {
                        val trace: Method = TraceHelper.tagEnabledMethod
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val context = loader.context
                        val fonts = arrayOf(fontResult)
                        val typefaceBuilder = Typefaces.impl
                        Trace.beginSection(TraceSections.sectionName("TypefaceCompat.createFromFontInfo"))
                        val typeface: Typeface? = try {
                            typefaceBuilder.createFromFontInfo(context, fonts, 0)
                        } finally {
                            Trace.endSection()
                        }
                        // A null mapped buffer or a null typeface is treated as failure.
                        val buffer = FontResolver.mapFile(loader.context, fontResult.uri)
                        if (buffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create")
                            // The typeface and the metadata parsed from the mapped buffer form the
                            // result handed to onLoaded.
                            ComponentHolder(typeface, BoxParser.read(buffer))
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }
                    synchronized(loader.lock) {
                        // The callback is read again under the lock because it can be null here;
                        // cleanUp runs on both the success and failure paths.
                        val callback = loader.callback
                        if (callback != null) {
                            callback.onLoaded(fontRequestMetadataLoader)
                        }
                    }
                    loader.cleanUp()
                } catch (throwable: Throwable) {
                    synchronized(loader.lock) {
                        val callback = loader.callback
                        if (callback != null) {
                            callback.onFailed(throwable)
                        }
                    }
                    loader.cleanUp()
                }
            }

            4 -> {
                val handler = target as ScheduledJob
                handler.execute()
            }

            5 -> {
                RNHeadlessAppLoader.a(target as ReactHost)
            }

            6 -> {
                ExpoLogBoxSurfaceDelegate.b(target as ExpoLogBoxSurfaceDelegate)
            }

            7 -> {
                DomWebView.b(target as DomWebView)
            }

            8 -> {
                val taskHandler = target as TaskHandler
                taskHandler.handle()
            }

            9 -> {
                val action = target as PendingAction
                action.perform()
            }

            10 -> {
                val dir = target as File
                val files = dir.listFiles()
                // In case the directory does not exist or is not a directory
                if (files != null) {
                    for (file in files) {
                        // The cutoff is D1_2.f minus 300000 ms; e.g. with D1_2.f at 1000000, a
                        // file modified at 600000 qualifies.
                        if (file.lastModified() < D1_2.f -
                            TimeUnit.MINUTES.toMillis(/* duration = */ 5)
                        ) {
                            io.sentry.util.b_2.g(file)
                        }
                    }
                }
            }

            11 -> {
                val handler = target as io.sentry.android.core.a_2
                handler.h = SystemClock.uptimeMillis()
                handler.i.set(false)
            }

            12 -> {
                val handler = target as FrameMetricsHolder
                val disposable = handler.aggregator as io.sentry.util.f_2

                (disposable.a() as FrameMetricsAggregator).b()
            }

            13 -> {
                (target as io.sentry.android.core.g_2).h(true)
            }

            14 -> {
                (target as s_2).a(null, true)
            }

            15 -> {
                // A null observer makes this branch a no-op.
                val b = target as D_2?
                if (b != null) {
                    val lifecycle = ProcessLifecycleOwner.i.f
                    lifecycle.c(b)
                }
            }

            16 -> {
                V_2.f(target as v2_2)
            }

            17 -> {
                val owner = target as W_2
                val e = owner.e
                // e.k() runs only when owner.f is set; the replay stop and the profiler call
                // always run.
                if (owner.f) {
                    e.k()
                }
                // stop replay
                e.getOptions().getReplayController().stop()
                e.getOptions().getContinuousProfiler().a(false)
            }

            18 -> {
                val me = target as d0_2
                val reentrantLock = me.r
                reentrantLock.c()
                reentrantLock.use {
                    me.i(true)
                }
            }

            19 -> {
                // The timeout handling sits in its own method below.
                onProfilingTimeout()
            }

            20 -> {
                val tracker = target as t0_2

                val pool = tracker.h
                // Each node's link c is overwritten with the cache head, so the rest of the list
                // must be saved into pool.d first or it would be lost.
                while (true) {
                    val node = pool.d as s0_2? ?: break
                    pool.d = node.c
                    val cache = pool.c as K_2
                    node.c = cache.a as s0_2?
                    cache.a = node
                }
                // The other pool fields are reset only after every node has moved.
                pool.e = null
                pool.a = 0
                pool.b = 0
            }

            21 -> {
                val integration = target as SystemEventsBreadcrumbsIntegration
                integration.d(integration.c)
            }

            22 -> {
                val handler = target as AnrProfilingIntegration
                handler.e = SystemClock.uptimeMillis()
            }

            23 -> {
                (target as io.sentry.internal.modules.f_2).a()
            }

            24 -> {
                NativeScope.nativeClearAttachments()
            }

            25 -> {
                val logger = target as io.sentry.logger.d_2
                logger.d.b(logger.a.getShutdownTimeoutMillis())
            }

            26 -> {
                val config = target as CodecConfig
                val logger = config.processor as U1_2
                logger.b((config.options as SentryAndroidOptions).getShutdownTimeoutMillis())
            }

            27 -> {
                val d = System.currentTimeMillis()
                System.nanoTime()
                // Milliseconds times 1e6 give nanoseconds, divided by 1e9 give seconds, e.g. 2500
                // ms gives 2.5.
                val timestamp: Double = (d * 1000000L) / 1E9
                // A value is recorded only when a navigation key is set, under a
                // "ttid-navigation-" prefix.
                if (io.sentry.react.o_2.b != null) {
                    val key = "ttid-navigation-" + io.sentry.react.o_2.b
                    (io.sentry.react.o_2.a as HashMap<String, Double>).put(key, timestamp)
                }
            }

            28 -> {
                val currentDisplay = target as io.sentry.react.i_2
                val logger = io.sentry.react.i_2.h

                val d = System.currentTimeMillis()
                System.nanoTime()
                val ttils: Double = (d * 1000000L) / 1E9

                // A missing g is logged as an error; d is checked before e, so if both are set
                // only the "ttid-" key is written, and neither set logs at debug.
                if (currentDisplay.g == null) {
                    logger.f(SentryLevel.ERROR,
                        "[TimeToDisplay] parentSpanId removed before frame was rendered.")
                } else if (currentDisplay.d) {
                    val key = "ttid-" + currentDisplay.g
                    (io.sentry.react.o_2.a as HashMap<String, Double>).put(key, ttils)
                } else if (currentDisplay.e) {
                    val key = "ttfd-" + currentDisplay.g
                    (io.sentry.react.o_2.a as HashMap<String, Double>).put(key, ttils)
                } else {
                    logger.f(SentryLevel.DEBUG,
                        "[TimeToDisplay] display type removed before frame was rendered.")
                }
            }

            else -> {
                val transport = target as io.sentry.transport.p_2
                // Iterating a CopyOnWriteArrayList walks a snapshot, so listeners added during the
                // loop are not called this time.
                for (listener in transport.d as CopyOnWriteArrayList<io.sentry.transport.o_2>) {
                    listener.y(transport)
                }
            }
        }
    }

    /**
     * If g is set, it receives null after a warning and is then replaced with a new f0_2 for this
     * profiler; a null g makes the timeout a no-op.
     */
    private fun onProfilingTimeout() {
        val profiler = target as g0_2
        synchronized(profiler.e) {
            if (profiler.g != null) {
                profiler.a.f(SentryLevel.WARNING, "Timed out waiting for Perfetto profiling result.")
                profiler.g.accept(null)
                profiler.g = f0_2(profiler)
            }
        }
    }
}
