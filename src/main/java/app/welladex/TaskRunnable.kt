/*
 * Wraps one small piece of work in a Runnable: three untyped arguments and an integer code, where
 * run() picks a branch by the code and casts the arguments back to the types that branch expects.
 * The branches are independent. The only state they share is whatever the arguments reference,
 * such as a lock and flag, an observer map, or callback state on a holder. The code must be paired
 * with arguments of matching types, because a mismatch fails with ClassCastException only when
 * run() executes, not when the object is built. The two secondary constructors fix the code at 8
 * for encoder errors and at 29, which falls to the default branch, for event scheduling.
 */
package app.welladex

import app.dispatch4.DispatchAdapter
import analytics.EventTask
import analyticsconnector.AnalyticsSink
import analyticsconnector.AnalyticsSinkImpl
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.Pair
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import androidx.camera.core.ImageProcessor
import androidx.camera.core.Logger
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.impl.Observable
import androidx.camera.core.impl.SessionConfig
import androidx.camera.core.impl.Timebase
import androidx.camera.core.impl.utils.Threads
import androidx.camera.core.processing.DefaultSurfaceProcessor
import androidx.camera.core.processing.InternalImageProcessor
import androidx.camera.core.processing.SurfaceEdge
import androidx.camera.core.processing.SurfaceProcessorNode
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor
import androidx.camera.video.internal.encoder.EncodeException
import androidx.fragment.app.B0_2
import androidx.fragment.app.H0_2
import androidx.fragment.app.u0_2
import androidx.viewpager2.widget.ViewPager2
import audiorecord.AudioRecordApi29
import audiostream.AudioStreamHolder
import audiostream.RecordingCallback
import backends.BackendImpl
import capture.SessionCaptureCallback
import collectors.IndexCollector
import com.facebook.react.uimanager.J_2
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.common.collect.ImmutableList
import com.google.common.util.concurrent.ListenableFuture
import com.reactnativepagerview.PagerViewViewManager
import com.swmansion.reanimated.nativeProxy.PseudoSelectorCallback
import com.swmansion.reanimated.pseudoSelectors.PseudoSelectorManager
import configs.ConfigSnapshot
import contextmenu.ActionModeCallback
import app.compose.lambda.ChannelHolder
import app.compose.lambda.ContextMenuPopulator
import contexts.ContextCache
import contexts.ContextEntry
import db.EventStore
import encoding.BarcodeMessage
import encoding.MediaEncoder
import events.ErrorEventDispatcher
import events.ErrorListener
import app.support.ObjectHolder
import logging.VideoLogger
import media.ListenerHolder
import app.core.NetworkDefaults
import app.ui.InitialIndexHolder
import playback.ErrorRelay
import playback.FormatChangeInfo
import playback.PlaybackEngine
import playback.PlaybackQueueUpdater
import playback.RendererEventBridge
import player.PeriodInfo
import preview.CompositeTask
import preview.SurfaceViewPreview
import providers.Provider2
import queue.QueueSource
import remoteconfig.ConfigManager
import remoteconfig.PersonalizationTracker
import remotedefaults.RemoteConfigDefaults
import requests.RequestCallback
import requests.RequestTracker
import samples.SampleWindowHolder
import schedulecallbacks.ScheduleCallback
import scheduling.EventScheduler
import sources.PlaybackSource
import streamcallbacks.StreamCallback
import surface.SurfaceViewBinder
import tasks.TaskCallable
import app.adapters.CodecConfig
import app.adapters.DispatchRunnable
import transport.TransportContext
import transport.TransportEvent
import updates.DefaultsUpdate
import util.Checks
import video.PipModeListener
import video.UserLeaveListener
import video.VideoPlayerView
import views.SurfaceCallback
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.jvm.internal.Ref

/** Runs one of several small tasks, chosen by [taskType], on three captured arguments. */
class TaskRunnable(
  @JvmField val firstArg: Any?,
  @JvmField val secondArg: Any?,
  @JvmField val thirdArg: Any?,
  @JvmField val taskType: Int
) : Runnable {

  /**
   * Builds an encoder-error task (code 8): the Int argument is dropped, and the message and cause
   * become the second and third arguments.
   */
  constructor(encoder: MediaEncoder?, unused: Int, message: String?, cause: Throwable?) : this(encoder, message, cause, 8)

  /**
   * Builds a scheduling task with code 29. The callback argument is dropped, and the event moves
   * into the third slot that the default branch reads.
   */
  constructor(scheduler: EventScheduler?, context: TransportContext?, callback: ScheduleCallback?, event: TransportEvent?) : this(scheduler, context, event, 29)

  /**
   * Codes 0 to 28 each have their own branch; any other value, including 29, runs the default
   * branch, which casts the first argument to EventScheduler.
   */
  override fun run() {
    when (taskType) {
      // Signals the condition at most once: the flag is tested and set while holding the lock, so
      // later runs find it true and do nothing. Condition.signal needs the lock to be held, which
      // withLock provides.
      0 -> {
        val lock = firstArg as ReentrantLock
        val flag = secondArg as Ref.BooleanRef
        val condition = thirdArg as Condition
        lock.withLock {
          if (!flag.element) {
            flag.element = true
            condition.signal()
          }
        }
      }
      // Removes the finished future from the tracker's pending collection after logging which
      // listener completed; removing a future that is not present changes nothing.
      1 -> {
        val requestMonitor = firstArg as RequestTracker
        val listener = secondArg as RequestCallback?
        val future = thirdArg as ListenableFuture<*>?
        Log.d("RequestMonitor", "RequestListener " + listener + " done " + requestMonitor)
        requestMonitor.pendingRequests.remove(future)
      }
      2 -> {
        val holder = firstArg as androidx.compose.foundation.text.contextmenu.internal.a_2
        val populator = secondArg as ContextMenuPopulator?
        val channel = thirdArg as ChannelHolder?
        val mode = holder.a.startActionMode(ActionModeCallback(populator), 1)
        holder.h = mode
        // A null result closes the channel; the !! means a null channel at that point throws
        // NullPointerException.
        if (mode == null) {
          channel!!.close()
        }
      }
      3 -> {
        PagerViewViewManager.a(firstArg as ViewPager2?, secondArg as J_2?, thirdArg as InitialIndexHolder?)
      }
      4 -> {
        val holder = firstArg as androidx.camera.video.g_2
        val request = secondArg as SurfaceRequest?
        val timebase = thirdArg as Timebase?
        val previous = holder.y
        // A previous request that was never serviced is told that no surface will be provided
        // before it is replaced, so it is not left without an answer.
        if (previous != null && !previous.isServiced()) {
          holder.y.willNotProvideSurface()
        }
        holder.y = request
        holder.z = timebase
        // The holder's fields are updated before the call, so that call already sees the new
        // request and timebase.
        holder.g(request, timebase, true)
      }
      5 -> {
        val flag = firstArg as AtomicBoolean
        val builder = secondArg as SessionConfig.Builder
        val callback = thirdArg as SessionCaptureCallback?
        Checks.checkState("Surface update cancellation should only occur on main thread.", Threads.isMainThread())
        flag.set(true)
        builder.removeCameraCaptureCallback(callback)
      }
      6 -> {
        val holder = firstArg as androidx.camera.video.internal.audio.d_2
        val executor = secondArg as Executor?
        val callback = thirdArg as io.sentry.internal.debugmeta.c_2?
        val ordinal = holder.g.ordinal
        if (ordinal != 0) {
          if (ordinal == 1 || ordinal == 2) {
            throw AssertionError("The audio recording callback must be registered before the audio source is started.")
          }
        } else {
          holder.j = executor
          holder.k = callback
        }
      }
      7 -> {
        val holder = firstArg as AudioStreamHolder
        val callback = secondArg as StreamCallback?
        val executor = thirdArg as Executor?
        val g = holder.stream
        // The callback may be changed only while the stream is not started and not released, and
        // the executor must be non-null whatever the callback is.
        val i2 = g.started.get().not()
        Checks.checkState("AudioStream can not be started when setCallback.", i2)
        g.checkNotReleased()
        Checks.checkArgument("executor can't be null with non-null callback.", executor != null)
        g.callback = callback
        g.callbackExecutor = executor
        // On API 29 and above, any registered recording callback is unregistered first. Because
        // the field keeps that object, the same instance is registered again with the new
        // executor. A new one is created only on the first call.
        if (Build.VERSION.SDK_INT >= 29) {
          val previousCallback = g.recordingCallback
          if (previousCallback != null) {
            AudioRecordApi29.unregisterRecordingCallback(g.audioRecord, previousCallback)
          }
          if (g.recordingCallback == null) {
            g.recordingCallback = RecordingCallback(g)
          }
          AudioRecordApi29.registerRecordingCallback(g.audioRecord, executor, g.recordingCallback)
        }
      }
      8 -> {
        val holder = firstArg as MediaEncoder
        val message = secondArg as String?
        val cause = thirdArg as Throwable?
        holder.onEncodeError(EncodeException(message, cause))
      }
      9 -> {
        val holder = firstArg as BarcodeMessage
        val observer = secondArg as Observable.Observer<*>
        val executor = thirdArg as Executor
        val map = holder.observers
        // Registering puts the observer into the map; for an observer already present, put
        // replaces its executor. The current state is then delivered at once on that executor, so
        // a new observer does not wait for the next change.
        map.put(observer, executor)
        val state = holder.state
        executor.execute(DispatchRunnable(29, observer, state))
      }
      10 -> {
        val holder = firstArg as SurfaceViewPreview
        val request = secondArg as SurfaceRequest
        val callback = thirdArg as CompositeTask?
        val callbackState = holder.callbackState
        // Any earlier request is closed first. If an invalidation is pending, the new request is
        // invalidated instead of used, and the pending flag is cleared so this happens only once.
        callbackState.closeRequest()
        if (callbackState.invalidatePending) {
          callbackState.invalidatePending = false
          request.invalidate()
        } else {
          callbackState.surfaceRequest = request
          callbackState.completionTask = callback
          val resolution = request.getResolution()
          callbackState.targetSize = resolution
          callbackState.surfaceCreated = false
          // When completion cannot happen yet, the surface holder is fixed to the request's
          // resolution (a 1920x1080 request gives setFixedSize(1920, 1080)), and completion waits
          // for a surface of that size to be created.
          if (!callbackState.tryToComplete()) {
            Logger.d("SurfaceViewImpl", "Wait for new Surface creation.")
            callbackState.owner.surfaceView.getHolder().setFixedSize(resolution.getWidth(), resolution.getHeight())
          }
        }
      }
      11 -> {
        val holder = firstArg as PlaybackQueueUpdater
        val modelConfig = secondArg as QueueSource
        val listener = thirdArg as ListenerHolder?
        val fieldDescriptor = holder.collector
        val list = modelConfig.getQueue()
        val codecConfig = fieldDescriptor.periodTracker
        val m = fieldDescriptor.player
        // The queue is replaced by an immutable copy. When it is non-empty, its first entry
        // becomes the playing period and the listener becomes the reading period, so the listener
        // must be non-null. An empty queue leaves both untouched.
        codecConfig.queue = ImmutableList.p(list)
        if (list.isEmpty().not()) {
          codecConfig.playingPeriod = list.get(0) as ListenerHolder?
          codecConfig.readingPeriod = listener!!
        }
        // The current period is computed only when it is unset, so an existing value survives
        // queue updates. The timelines are then refreshed from the engine.
        if (codecConfig.currentPeriod == null) {
          codecConfig.currentPeriod = CodecConfig.findCurrentPeriod(
            m,
            codecConfig.queue as ImmutableList<*>?,
            codecConfig.playingPeriod as ListenerHolder?,
            codecConfig.period as PeriodInfo?
          )
        }
        codecConfig.updateTimelines((m as PlaybackEngine).getTimeline())
      }
      12 -> {
        val holder = firstArg as ErrorRelay
        val pair = secondArg as Pair<*, *>
        val exception = thirdArg as Exception?
        holder.host.listener.onError(pair.first as Int?, pair.second as ListenerHolder?, exception)
      }
      13 -> {
        PseudoSelectorManager.a(firstArg as PseudoSelectorManager?, secondArg as View?, thirdArg as PseudoSelectorCallback?)
      }
      14 -> {
        val cache = firstArg as ContextCache
        val entry = secondArg as ContextEntry?
        val collector = thirdArg as IndexCollector
        // Appends the entry's index to the collector, so running this twice for one entry adds the
        // index twice.
        val index = cache.indexOf(entry)
        collector.indices.add(index)
      }
      15 -> {
        val holder = firstArg as ObjectHolder
        val event = secondArg as androidx.media3.common.b_2?
        val callback = thirdArg as FormatChangeInfo?
        val bridge = holder.value as RendererEventBridge
        val networkAttempt = NetworkDefaults.defaultValue
        val collector = bridge.owner.collector
        // One event stamp is read and used both as the send stamp and inside the task, which
        // carries the event and format info under code 1009.
        val eventStamp = collector.currentEventStamp()
        collector.sendEvent(eventStamp, 1009, EventTask(eventStamp, event, callback, 1))
      }
      16 -> {
        val activity = firstArg as androidx.activity.a_2
        val pipListener = secondArg as PipModeListener?
        val userLeaveListener = thirdArg as UserLeaveListener?
        activity.removeOnPictureInPictureModeChangedListener(pipListener)
        activity.removeOnUserLeaveHintListener(userLeaveListener)
      }
      17 -> {
        val player = firstArg as VideoPlayerView
        val source = secondArg as PlaybackSource?
        val target = thirdArg as VideoPlayerView?
        val is1001Check = player.sourceLoaded
        // The player is initialized only when no source has been loaded yet or the given source
        // differs from the current one, so repeating the same loaded source does nothing.
        if (is1001Check.not() || source != player.currentSource) {
          try {
            player.initializePlayer(source)
          } catch (e: Exception) {
            // On failure the target must be non-null. The error is logged, and emitted with code
            // "1001" and the exception's text.
            target!!.initFailed = true
            VideoLogger.error("ReactExoplayerView", "Failed to initialize Player! 1")
            VideoLogger.error("ReactExoplayerView", e.toString())
            e.printStackTrace()
            player.eventEmitter.onError.invoke(e.toString(), e, "1001")
          }
        }
      }
      18 -> {
        val holder = firstArg as PersonalizationTracker
        val key = secondArg as String?
        val config = thirdArg as ConfigSnapshot
        val state: DispatchAdapter = holder.state
        val provider = (state.provider as Provider2).get() as AnalyticsSink?
        if (provider != null) {
          val metadata = config.metadata
          if (metadata.length() >= 1) {
            val values = config.values
            if (values.length() >= 1) {
              val armObject = metadata.optJSONObject(key)
              if (armObject != null) {
                val choiceId = armObject.optString("choiceId")
                if (choiceId.isEmpty().not()) {
                  val map = state.assignments as MutableMap<String?, String>
                  // Recording the choice for the key is deduplicated under the map's lock. If "k"
                  // already maps to "c1", a repeat with "c1" returns from run() without logging,
                  // while "c2" replaces it and logs again.
                  synchronized(map) {
                    if (choiceId == map.get(key)) {
                      return
                    } else {
                      map.put(key, choiceId)
                    }
                  }
                  val bundle = Bundle()
                  bundle.putString("arm_key", key)
                  bundle.putString("arm_value", values.optString(key))
                  bundle.putString("personalization_id", armObject.optString("personalizationId"))
                  // A missing armIndex is logged as -1, and missing string fields come back from
                  // optString as empty strings.
                  bundle.putInt("arm_index", armObject.optInt("armIndex", -1))
                  bundle.putString("group", armObject.optString("group"))
                  // The sink must be an AnalyticsSinkImpl, or this cast throws ClassCastException.
                  // Two events follow: the assignment details, then the choice id on its own.
                  provider as AnalyticsSinkImpl
                  val sink = provider
                  sink.logEvent("fp", "personalization_assignment", bundle)
                  val bundle1 = Bundle()
                  bundle1.putString("_fpid", choiceId)
                  sink.logEvent("fp", "_fpc", bundle1)
                }
              }
            }
          }
        }
      }
      19 -> {
        val holder = firstArg as ErrorEventDispatcher
        val target = secondArg
        val exception = thirdArg as Exception?
        (target as ErrorListener).onError(holder.windowIndex, holder.periodId, exception)
      }
      20 -> SurfaceViewBinder.bindSurface(firstArg as SurfaceViewBinder?, secondArg as SurfaceView?, thirdArg as SurfaceCallback?)
      21 -> {
        val map = firstArg as HashMap<*, *>
        val config = secondArg as RemoteConfigDefaults?
        val completion = thirdArg as TaskCompletionSource<Any?>
        try {
          val holder = SampleWindowHolder()
          holder.values = HashMap<String, String>()
          // Values become strings in the copy. Strings are kept, Long and Int become decimals (Int
          // 2 gives "2"), Double uses toString (1.5 gives "1.5"), and null stays null. Any other
          // value type is skipped, and a non-String key throws into the catch.
          for (entry in map.entries) {
            val value = entry.value
            if (value is String) {
              val key = entry.key as String
              val s = value as String
              (holder.values as HashMap<String, String>).put(key, s)
            } else if (value is Long) {
              val key = entry.key as String
              val longValue = value as Long
              (holder.values as HashMap<String, String>).put(key, longValue.toString())
            } else if (value is Int) {
              val key = entry.key as String
              val longValue = (value as Int).toLong()
              (holder.values as HashMap<String, String>).put(key, longValue.toString())
            } else if (value is Double) {
              val key = entry.key as String
              val doubleValue = value as Double
              (holder.values as HashMap<String, String>).put(key, doubleValue.toString())
            } else if (value == null) {
              val key = entry.key as String
              (holder.values as HashMap<String, String?>).put(key, null)
            }
          }
          val manager = ConfigManager.getInstance(config)
          val update = DefaultsUpdate(holder)
          // Runs the update on the manager's executor and blocks until it finishes. Tasks.await
          // must not be called on the main thread.
          Tasks.await(Tasks.call(manager.executor, TaskCallable(4, manager, update)))
          // Success completes with null, and any exception from the conversion or the update
          // completes the source exceptionally.
          completion.setResult(null)
        } catch (e: Exception) {
          completion.setException(e)
        }
      }
      22 -> {
        DefaultSurfaceProcessor.m(firstArg as DefaultSurfaceProcessor?, secondArg as Runnable?, thirdArg as Runnable?)
      }
      23 -> {
        InternalImageProcessor.b(
          firstArg as InternalImageProcessor?,
          secondArg as ImageProcessor.Request?,
          thirdArg as androidx.concurrent.futures.b_2?
        )
      }
      24 -> {
        SurfaceProcessorNode.a(firstArg as SurfaceProcessorNode?, secondArg as SurfaceEdge?, thirdArg as Map.Entry<*, *>?)
      }
      25 -> {
        DualSurfaceProcessor.a(
          firstArg as DualSurfaceProcessor?,
          secondArg as Runnable?,
          thirdArg as Runnable?
        )
      }
      26 -> {
        val container = firstArg as ViewGroup
        val view = secondArg as View?
        val fragment = thirdArg as androidx.fragment.app.d_2
        // Ends the container's transition for the view before the fragment is passed on.
        container.endViewTransition(view)
        fragment.c.a.c(fragment)
      }
      27 -> {
        val inState = firstArg as H0_2
        val outState = secondArg as H0_2
        val owner = thirdArg as androidx.fragment.app.l
        val inFragment = inState.c
        val outFragment = outState.c
        val isPop = owner.o
        val sharedElements = owner.n
        val transitionImpl = u0_2.a
        // On pop, the outgoing fragment's enter callback is used; otherwise, the incoming
        // fragment's. It is told that the transition ended, with the shared elements' names and
        // views.
        val callback = if (isPop) {
          outFragment.getEnterTransitionCallback()
        } else {
          inFragment.getEnterTransitionCallback()
        }
        // Keys and values come from the same map, so the name list and the view list match by
        // position.
        val shared = sharedElements as Map<String, View>
        callback?.onSharedElementEnd(ArrayList(shared.keys), ArrayList(shared.values), null)
      }
      28 -> {
        val impl = firstArg as B0_2?
        val view = secondArg as View?
        val rect = thirdArg as Rect?
        B0_2.j(view, rect)
      }
      else -> {
        val holder = firstArg as EventScheduler
        val context = secondArg as TransportContext
        val backendName = context.backendName
        val event = thirdArg as TransportEvent?
        val logger = EventScheduler.logger
        try {
          // A backend missing for the context's name is only logged as a warning, and the event is
          // dropped.
          val backend = holder.backendRegistry.get(backendName)
          if (backend == null) {
            val s = "Transport backend '" + backendName + "' is not registered"
            logger.warning(s)
            val ise = IllegalArgumentException(s)
          } else {
            // The backend decorates the event, and the resulting task is run through the guard's
            // critical section with code 8.
            val decorated = (backend as BackendImpl).decorate(event)
            val guard = holder.guard
            val task = CompositeTask(holder, context, decorated, 8)
            (guard as EventStore).runCritical(task)
          }
        } catch (e: Exception) {
          // Any exception during scheduling is only logged, so the caller receives no error.
          logger.warning("Error scheduling event " + e.message)
        }
      }
    }
  }
}
