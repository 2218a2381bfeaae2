/*
 * Runs one of many small deferred actions chosen by kind, so that one Runnable class can be posted
 * to executors, handlers and threads. Each branch casts owner and argument to the types it needs,
 * and a mismatch fails only when run() executes. Some branches set up providers under the owner's
 * monitor. Others set thread priority before running a wrapped task, pass camera, audio and
 * encoder state on, update observer collections, or probe connectivity and report a network type
 * code. Most branches read or write fields of owner directly, so what they do depends on the
 * owner's state at the moment the runnable runs.
 */
package app.adapters

import audio.AudioManagerHolder

import deferred.DeferredHandler

import encoding.AudioBufferProvider
import encoding.EncoderListener
import encoding.InputBuffer
import encoding.ObserverRegistry

import events.Event
import events.EventHandler

import executors.DelegatingFuture
import executors.PriorityThreadFactory

import futures.ResultFuture

import futurestates.Cancellation

import mediautil.HandlerRunnable
import mediautil.HandlerWrapper
import mediautil.NetworkChangeReceiver
import mediautil.NetworkTypeHelper
import mediautil.NetworkTypeObserver
import mediautil.Signal

import providers.InstanceProvider

import reacthost.HostTask

import runnables.CallbackRunnable

import scheduling.ScheduledTask

import statebinding.StateRelay

import threading.BackgroundThreadFactory

import transforms.StateTransform

import videorecording.ActiveRecording
import videorecording.RecordingEvent
import videorecording.StreamUpdateCallback

import workexecution.WorkProcessor
import workexecution.WorkerRunner

import workspec.WorkId

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Process
import android.os.StrictMode
import android.view.Surface

import androidx.camera.core.impl.DeferrableSurface
import androidx.camera.core.impl.Observable
import androidx.camera.core.impl.SessionConfig
import androidx.camera.video.VideoOutput.SourceState
import androidx.camera.video.internal.BufferProvider.State
import androidx.camera.video.internal.audio.AudioSourceAccessException
import androidx.compose.ui.platform.z_2
import androidx.concurrent.futures.b_2

import app.miraren.core.Logger

import com.facebook.react.runtime.ReactHostImpl
import com.google.common.util.concurrent.ListenableFuture

import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledFuture

/**
 * Shared runnable; [kind] selects which action runs with [owner] and [argument].
 */
class DispatchRunnable(
    @JvmField val kind: Int,
    @JvmField val owner: Any?,
    @JvmField val argument: Any?
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val pending = owner as DeferredProvider
                val provider = argument as InstanceProvider
                // The delegate can be set only once: a second run finds it no longer EMPTY and
                // throws before taking the lock.
                if (pending.delegate !== DeferredProvider.EMPTY) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                val listener: DeferredHandler?
                synchronized(pending) {
                    // Taking the handler, clearing it and setting the delegate happen together
                    // under the lock, but handle() runs after the lock is released.
                    listener = pending.handler
                    pending.handler = null
                    pending.delegate = provider
                }
                // Fails when no handler was waiting for the provider.
                listener!!.handle(provider)
            }

            1 -> {
                val set = owner as LazyProviderSet
                val provider = argument as InstanceProvider
                synchronized(set) {
                    // Until instances exists, the provider is queued in providers. Afterwards it
                    // is resolved at once with get() and the result added. The check and the add
                    // both run under the set's monitor.
                    if (set.instances == null) {
                        set.providers.add(provider)
                    } else {
                        set.instances.add(provider.get())
                    }
                }
            }

            // The map entry's key is the handler and its value is not used.
            2 -> {
                val entry = owner as Map.Entry<*, *>
                val listener = argument as Event
                (entry.key as EventHandler).handle(listener)
            }

            3 -> {
                // The owner is only cast, never used. Priority 10 is set before the task runs, and
                // if setting it fails the error is dropped and the task still runs.
                owner as BackgroundThreadFactory
                val task = argument as Runnable
                try {
                    Process.setThreadPriority(10)
                } catch (ignored: Throwable) {
                }
                task.run()
            }

            4 -> {
                val executor = owner as PriorityThreadFactory
                val task = argument as Runnable
                // Unlike kind 3, a failure to set the priority here propagates and the task does
                // not run.
                Process.setThreadPriority(executor.priority)
                val threadPolicy = executor.threadPolicy
                // The factory's StrictMode policy is applied only when one is configured.
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy)
                }
                task.run()
            }

            5 -> {
                val callable = owner as Callable<*>
                val completer: ResultFuture = (argument as ScheduledTask).future as DelegatingFuture
                // The callable's result or thrown Exception completes the task's future, so a
                // caller waiting on it sees the outcome either way.
                try {
                    completer.set(callable.call())
                } catch (e: Exception) {
                    completer.setException(e)
                }
            }

            6 -> {
                val context = owner as Context
                val intent = argument as Intent
                // A failure to start the activity is logged and not rethrown.
                try {
                    context.startActivity(intent)
                } catch (e: Exception) {
                    Logger.e(
                        "IntentUtils",
                        "An error occurred whilst trying to start activity on Ui Thread",
                        e
                    )
                }
            }

            // Moves the argument runnable onto the owner executor.
            7 -> (owner as Executor).execute(argument as Runnable)

            8 -> {
                val recorder = owner as androidx.camera.video.g_2
                val newSourceState = argument as SourceState
                // The new source state is recorded even when it equals the old one, but only a
                // real change triggers the work below.
                val oldSourceState = recorder.Z
                recorder.Z = newSourceState
                if (oldSourceState !== newSourceState) {
                    androidx.camera.core.Logger.d(
                        "Recorder",
                        "Video source has transitioned to state: $newSourceState"
                    )
                    if (newSourceState === SourceState.INACTIVE) {
                        // With INACTIVE and no B, any pending scheduled initialization is
                        // cancelled once, g0 is cleared and u(false) runs.
                        if (recorder.B == null) {
                            val scheduledInitialization = recorder.g0
                            if (scheduledInitialization != null) {
                                // The cancelled flag keeps a second INACTIVE transition from
                                // cancelling the same initialization again. cancel(false) does not
                                // interrupt a run already in progress.
                                if (!scheduledInitialization.cancelled) {
                                    scheduledInitialization.cancelled = true
                                    val future = scheduledInitialization.future as ScheduledFuture<*>?
                                    if (future != null) {
                                        future.cancel(false)
                                        scheduledInitialization.future = null
                                    }
                                }
                                recorder.g0 = null
                            }
                            recorder.u(false)
                        } else {
                            // With B present, b0 is set, and a recording that is not persistent is
                            // passed to r with code 4.
                            recorder.b0 = true
                            val recording = recorder.q
                            if (recording != null && !recording.persistent) {
                                recorder.r(recording, 4, null)
                            }
                        }
                    } else if (newSourceState === SourceState.ACTIVE_NON_STREAMING) {
                        val startTimeoutFuture = recorder.a0
                        // F goes to g_2.q only when the start timeout was actually cancelled here.
                        // Future.cancel returns false if the timeout had already finished or been
                        // cancelled.
                        if (startTimeoutFuture != null && startTimeoutFuture.cancel(false)) {
                            val startCompleter = recorder.F
                            if (startCompleter != null) {
                                androidx.camera.video.g_2.q(startCompleter)
                            }
                        }
                    }
                } else {
                    androidx.camera.core.Logger.d(
                        "Recorder",
                        "Video source transitions to the same state: $newSourceState"
                    )
                }
            }

            9 -> {
                val state = owner as ActiveRecording
                val value = argument as RecordingEvent
                // The recording event goes to that recording's own event listener.
                state.eventListener.accept(value)
            }

            10 -> {
                val provider = owner as androidx.camera.video.j_2
                // Identity check: only the provider's current surface a triggers d(), and any
                // other surface is ignored.
                if (argument as DeferrableSurface? === provider.a) {
                    provider.d()
                }
            }

            11 -> {
                val listener = owner as StreamUpdateCallback
                val builder = argument as SessionConfig.Builder
                // Detaches this StreamUpdateCallback from the session builder it was added to as a
                // capture callback.
                builder.removeCameraCaptureCallback(listener)
            }

            12 -> (owner as androidx.camera.video.l).h.a(argument as Surface)

            13 -> {
                val context = owner as Context
                val afr = argument as Signal
                // The audio manager is stored before the signal opens, so anything waiting on the
                // signal finds the holder already assigned. It may be null if the service is
                // unavailable.
                AudioManagerHolder.audioManager = context.getSystemService("audio") as AudioManager?
                afr.open()
            }

            14 -> {
                val composeTextInputService = owner as z_2
                val lc = argument as androidx.lifecycle.t_2
                // Registration with the lifecycle happens only while c is false, and d records the
                // lifecycle used.
                if (!composeTextInputService.c) {
                    composeTextInputService.d = lc
                    lc.a(composeTextInputService)
                }
            }

            // Reports the work as executed with false.
            15 -> (owner as WorkProcessor).onExecuted(argument as WorkId, false)

            16 -> {
                val utilContext = owner as WorkerRunner
                val future = argument as ListenableFuture<*>
                // If the runner's result future holds a Cancellation, the inner future is
                // cancelled too, and interruption is allowed.
                if (utilContext.resultFuture.value is Cancellation) {
                    future.cancel(true)
                }
            }

            17 -> {
                val state = owner as io.sentry.internal.debugmeta.c_2
                val throwable = argument as Throwable
                // Every error is logged, but only an AudioSourceAccessException is passed on to
                // the c_2 consumer.
                androidx.camera.core.Logger.e("Recorder", "Error occurred after audio source started.", throwable)
                if (throwable is AudioSourceAccessException) {
                    (state.b as androidx.camera.video.c_2).accept(throwable)
                }
            }

            18 -> {
                val layer = owner as androidx.camera.video.internal.audio.d_2
                val audioState = argument as AudioBufferProvider
                // Ordinals 0 and 1 switch the provider through b() only when a different object is
                // given. Ordinal 2 throws, and any higher ordinal does nothing.
                val value = layer.g.ordinal
                if (value != 0) {
                    if (value != 1) {
                        if (value == 2) {
                            throw AssertionError("AudioSource is released")
                        }
                    } else if (layer.l !== audioState) {
                        layer.b(audioState)
                    }
                } else if (layer.l !== audioState) {
                    layer.b(audioState)
                }
            }

            19 -> {
                val state = owner as androidx.camera.video.internal.audio.d_2
                val callbackHolder = argument as io.sentry.internal.debugmeta.c_2
                // Copies the audio state's t into the e0 field of the g_2 held by the callback
                // holder.
                val value = state.t
                (callbackHolder.c as androidx.camera.video.g_2).e0 = value
            }

            20 -> {
                val context = owner as StateRelay
                // The transform is applied to the current state and the result stored. The posted
                // HandlerRunnable carries this new state.
                context.state = (argument as StateTransform).apply(context.state)
                val ca = HandlerRunnable(context, context.state, 1)
                val ref = context.handler as HandlerWrapper
                // Nothing is posted once the handler's looper thread has died, though the state
                // above is still updated.
                if (ref.handler.getLooper().getThread().isAlive) {
                    ref.post(ca)
                }
            }

            21 -> {
                val observer = owner as NetworkTypeObserver
                val context = argument as Context
                val filter = IntentFilter()
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
                // Listens for connectivity-change broadcasts with a receiver that keeps the
                // observer, so later changes reach it.
                context.registerReceiver(NetworkChangeReceiver(observer, 0), filter)
            }

            22 -> {
                val receiver = owner as NetworkChangeReceiver
                val ctx = argument as Context
                val observer = receiver.observer as NetworkTypeObserver
                // networkType stays 0 if there is no connectivity service or reading the active
                // network throws SecurityException.
                val connectivityManager = ctx.getSystemService("connectivity") as ConnectivityManager?
                var networkType = 0
                // Maps the active network's type and subtype to a network type code.
                run detect@{
                    if (connectivityManager != null) {
                        val activeNetworkInfo = try {
                            connectivityManager.activeNetworkInfo
                        } catch (e: SecurityException) {
                            return@detect
                        }
                        // A network that is missing or not connected gives 1.
                        if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                            val type = activeNetworkInfo.type
                            // Type 1 gives 2, type 6 gives 5 and type 9 gives 7. Types 0, 4 and 5
                            // fall through to the subtype table, and any other type gives 8.
                            if (type != 0) {
                                if (type == 1) {
                                    networkType = 2
                                    return@detect
                                }
                                if (type != 4 && type != 5) {
                                    if (type != 6) {
                                        if (type != 9) {
                                            networkType = 8
                                            return@detect
                                        }
                                        networkType = 7
                                        return@detect
                                    }
                                    networkType = 5
                                    return@detect
                                }
                            }
                            // Subtype 13 gives 5 and subtype 18 gives 2. Subtype 20 gives 9 only
                            // on API 29 and above; below that it stays 0.
                            when (activeNetworkInfo.subtype) {
                                1, 2 -> networkType = 3
                                3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 14, 15, 17 -> networkType = 4
                                13 -> networkType = 5
                                18 -> networkType = 2
                                20 -> if (Build.VERSION.SDK_INT >= 29) {
                                    networkType = 9
                                }
                                else -> networkType = 6
                            }
                        } else {
                            networkType = 1
                        }
                    }
                }
                // On API 31 and above a code of 5 is passed to NetworkTypeHelper with the context
                // instead of going straight to the observer. For example, type 6 on API 33 takes
                // that path.
                if (Build.VERSION.SDK_INT >= 31 && networkType == 5) {
                    NetworkTypeHelper.updateWithDisplayInfo(ctx, observer)
                } else {
                    observer.updateNetworkType(networkType)
                }
            }

            // Passes the host task with its host to ReactHostImpl.P.
            23 -> ReactHostImpl.P(owner as ReactHostImpl, argument as HostTask)

            24 -> {
                val state = owner as androidx.camera.video.internal.encoder.f_2
                val value = argument as InputBuffer
                // Drops this input buffer from the encoder's m_2 collection.
                state.m_2.remove(value)
            }

            25 -> {
                val executor = owner as Executor
                val listener = argument as EncoderListener
                // Delivers the listener on the given executor, wrapped as CallbackRunnable kind
                // 24.
                executor.execute(CallbackRunnable(listener, 24))
            }

            26 -> {
                val state = owner as androidx.camera.video.internal.encoder.f_2
                val value = argument as b_2
                // Drops this completer from the encoder's l collection.
                state.l.remove(value)
            }

            27 -> {
                // Here the observer is the map entry's key, while the default branch below takes
                // the owner itself as the observer.
                val state = owner as Map.Entry<*, *>
                val value = argument as State
                @Suppress("UNCHECKED_CAST")
                (state.key as Observable.Observer<in State?>).onNewData(value)
            }

            28 -> {
                val wrapper = owner as ObserverRegistry
                val watcher = argument as Observable.Observer<*>
                val observers = wrapper.observers
                // Removes the watcher from the registry's observers collection.
                observers.remove(watcher)
            }

            else -> {
                // Kinds 29 and above deliver the buffer-provider state straight to the owner.
                @Suppress("UNCHECKED_CAST")
                (owner as Observable.Observer<in State?>).onNewData(argument as State)
            }
        }
    }
}
