/*
 * Runs one of many unrelated jobs chosen by the integer kind, each casting host and arg to the
 * types that job needs, so a kind paired with the wrong operand types fails with a
 * ClassCastException at run time. Kind 13 drives the WebSocket writer through writeLoop and
 * closeSocket, and kind 16 delegates to timeoutRequest; the other kinds do their work inline. arg
 * is mutable because kind 11 replaces it with each next task it drains. The secondary constructors
 * fix the kind and place their parameters into host and arg in the order that kind expects.
 */
package dispatch2

import app.adapters.CodecConfig
import android.app.Application
import android.app.Service
import android.app.job.JobParameters
import android.content.ComponentName
import android.os.IBinder
import android.os.RemoteException
import android.util.Log
import auth.AuthResult
import auth.AuthState
import auth.DefaultAuthCallback
import bridge.ExtrasBundle
import app.bundle.ComponentProvider
import caches.DecoderCache
import caches.ImageCache
import checks.Assertions
import com.bumptech.glide.load.resource.bitmap.v_2
import com.google.android.gms.cloudmessaging.zzt
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.internal.mlkit_vision_barcode.zzra
import com.google.android.gms.internal.mlkit_vision_barcode.zzrc
import com.google.android.gms.measurement.internal.d_2
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.common.util.concurrent.ListenableFuture
import com.google.mlkit.common.MlKitException
import com.google.mlkit.common.sdkinternal.a_2
import continuations.Interceptors
import coroutines.ExceptionHandling
import coroutines.SuspendedContinuation
import coroutines.TaskDispatcher
import drawing.FirstDrawListener
import events.ComponentPair
import futures.FutureResults
import io.sentry.android.core.V_2
import io.sentry.n1_2
import java.io.IOException
import java.lang.ref.ReferenceQueue
import java.nio.ByteBuffer
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import jobs.JobServiceHelper
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import logging.LogEventTask
import messaging.IpcConnectionTask
import messaging.IpcRequest
import messaging.MessengerIpcClient
import org.java_websocket.AbstractWebSocket
import org.java_websocket.WebSocket
import org.java_websocket.client.WebSocketClient
import recreation.ActivityStopMethods
import recreation.RecreationCallbacks
import refs.TrackedReference
import serial.SerialRunner
import app.animation2.TaskRunnable
import threads.ThreadGuard
import vision.BarcodeOptionsConverter
import vision.ScannerSession
import workers.BoundedDispatcher
import workers.DispatchSafety

/**
 * Runnable whose behaviour is selected by [kind]; [host] and [arg] carry the operands.
 */
class DispatchRunnable(
    val kind: Int,
    val host: Any?,
    var arg: Any?
) : Runnable {

    /**
     * Takes arg before host and reorders them into the primary constructor's host, arg order.
     */
    constructor(kind: Int, arg: Any?, host: Any?, swapped: Boolean) : this(kind, host, arg)

    override fun run() {
        when (kind) {
            0 -> {
                val supervisor = host as GmsClientSupervisor
                // Forwards the disconnect to the supervisor's client using the component name
                // passed as arg.
                supervisor.client.onServiceDisconnected(arg as ComponentName)
            }

            1 -> {
                val client = (host as GmsClientSupervisor).client
                // The service reference is cleared before the result is inspected, so both
                // branches below start from a disconnected client.
                client.service = null
                val connectionResult = arg as ConnectionResult
                // Only this specific result code leads to a delayed retry; any other code goes
                // straight to handleConnectionFailure.
                if (connectionResult.b == 7777) {
                    if (client.scheduler == null) {
                        // The single-thread scheduler is created lazily on the first retry and
                        // reused for every later retry on the same client.
                        client.scheduler = Executors.newScheduledThreadPool(1)
                    }
                    val scheduledExecutor = client.scheduler
                    val task = TaskRunnable(this, 22)
                    // Field.get(null) reads a static field, so the delay in milliseconds is shared
                    // by every client rather than set per instance.
                    val delay = BarcodeMessage.reconnectDelay.get(null) as Long
                    scheduledExecutor!!.schedule(task, delay, TimeUnit.MILLISECONDS)
                } else {
                    client.handleConnectionFailure()
                }
            }

            2 -> {
                val store = arg as d_2
                store.T()
                val task = host as Runnable
                store.W().F1()
                if (store.p == null) {
                    // The pending list is created lazily, so the first task queued on a store
                    // allocates it and later tasks append to it.
                    store.p = ArrayList<Runnable>()
                }
                store.p!!.add(task)
                store.l()
            }

            3 -> {
                val helper = arg as JobServiceHelper
                val params = host as JobParameters
                // The log is written before jobFinished, so it appears even if the job callback
                // throws.
                Log.v("FA", "[sgtm] AppMeasurementJobService processed last Scion upload request.")
                ((helper.service as Service) as JobServiceCallbacks).jobFinished(params)
            }

            4 -> {
                val set = host as Set<*>
                val referenceQueue = arg as ReferenceQueue<*>
                // Loops until the tracked set is empty, blocking in remove() until a reference is
                // enqueued; an interrupt is swallowed, so the loop simply waits again.
                while (!set.isEmpty()) {
                    try {
                        val reference = referenceQueue.remove() as TrackedReference
                        // A reference is cleared only if it was still present in its owners set,
                        // so a reference that was already removed is skipped without being cleared
                        // a second time.
                        if (!reference.owners.remove(reference)) {
                            continue
                        }
                        reference.clear()
                    } catch (e: InterruptedException) {
                    }
                }
            }

            5 -> {
                val taskCompletionSource = host as TaskCompletionSource<Any?>
                val callable = arg as Callable<*>
                var result: Any? = null
                try {
                    // Only Exception subclasses are caught, so an Error thrown by the callable
                    // propagates out of run without touching the completion source.
                    result = callable.call()
                } catch (e: MlKitException) {
                    // MlKitException passes through unchanged; any other Exception is wrapped in
                    // an MlKitException that keeps the original as its cause.
                    taskCompletionSource.setException(e)
                    return
                } catch (e: Exception) {
                    taskCompletionSource.setException(
                        MlKitException("Internal error has occurred when executing ML Kit tasks", e)
                    )
                    return
                }
                taskCompletionSource.setResult(result)
            }

            6 -> {
                val session = arg as ScannerSession
                val taskCompletionSource = host as TaskCompletionSource<Any?>
                // Reference count for the session: with two holders, the first release takes it
                // from 2 to 1 and skips teardown, and the second takes it from 1 to 0 and runs the
                // teardown block; the check rejects any release that would go below zero.
                val decrementAndGet = session.refCount.decrementAndGet()
                Assertions.checkState(decrementAndGet >= 0)
                if (decrementAndGet == 0) {
                    synchronized(session) {
                        session.detector.zzb()
                        ScannerSession.released = true
                        val codecConfig = CodecConfig()
                        // The logged close event records whether the thick or thin model was in
                        // use, along with the converted scanner options.
                        val modelType = if (session.thickModel) zzra.TYPE_THICK else zzra.TYPE_THIN
                        val logger = session.logger
                        codecConfig.modelType = modelType
                        val provider = ComponentProvider()
                        provider.serializers = BarcodeOptionsConverter.convert(session.options)
                        codecConfig.extras = ExtrasBundle(provider)
                        val pair = ComponentPair(codecConfig, 0)
                        val event = zzrc.ON_DEVICE_BARCODE_CLOSE
                        val sessionName = logger.c()
                        a_2.c().execute(LogEventTask(logger, pair, event, sessionName, 1))
                    }
                    // initialized is reset only after the synchronized teardown, and only when the
                    // count has reached zero.
                    session.initialized.set(false)
                }
                // Both caches are cleared and the source completes with null on every call, not
                // only on the final release.
                DecoderCache.instances.clear()
                ImageCache.instances.clear()
                taskCompletionSource.setResult(null)
            }

            7 -> {
                val runner = arg as SerialRunner
                Assertions.checkState(
                    (runner.runningThread as AtomicReference<Thread?>).getAndSet(Thread.currentThread()) == null
                )
                val task = host as Runnable
                try {
                    task.run()
                } catch (e: Throwable) {
                    try {
                        (runner.runningThread as AtomicReference<Thread?>).set(null)
                        runner.scheduleNext()
                    } catch (e2: Throwable) {
                        e.addSuppressed(e2)
                    }
                    throw e
                }
                (runner.runningThread as AtomicReference<Thread?>).set(null)
                runner.scheduleNext()
            }

            8 -> {
                val continuation = host as SuspendedContinuation<Any?>
                // Resumes the continuation with Unit on the given dispatcher without dispatching
                // again.
                continuation.resumeUndispatched(arg as TaskDispatcher, Unit)
            }

            9 -> {
                val continuation = host as SuspendedContinuation<Any?>
                val future = arg as ListenableFuture<*>
                if (future.isCancelled) {
                    // A cancelled future cancels the continuation; otherwise the future is already
                    // done, so getDone returns without blocking.
                    continuation.cancel(null)
                } else {
                    try {
                        val completed = FutureResults.getDone(future)
                        continuation.resumeWith(Result.success(completed))
                    } catch (e: ExecutionException) {
                        // An ExecutionException is unwrapped so the continuation fails with the
                        // task's own cause rather than the wrapper.
                        continuation.resumeWith(Result.failure(e.cause!!))
                    }
                }
            }

            10 -> {
                val continuation = arg as Continuation<Any?>
                // The continuation is intercepted first, so the failure is resumed through its
                // dispatcher rather than directly on this thread.
                val intercepted = Interceptors.intercept(continuation)
                val error = host as Throwable
                intercepted.resumeWith(Result.failure(error))
            }

            11 -> {
                var runCount = 0
                try {
                    while (true) {
                        try {
                            val task = arg as Runnable
                            task.run()
                        } catch (terminationCause: Throwable) {
                            // A failing task is reported to the handler and the loop continues, so
                            // one bad task does not stop this worker.
                            ExceptionHandling.handle(EmptyCoroutineContext, terminationCause)
                        }
                        // When the dispatcher has no further task, nextTaskOrRelease returns null
                        // and the worker ends here.
                        val next = (host as BoundedDispatcher).nextTaskOrRelease() ?: return
                        arg = next
                        // After 16 tasks in a row, hand this worker back to the underlying dispatcher.
                        if (++runCount >= 16) {
                            val limited = host as BoundedDispatcher
                            // After the 16-task limit the worker yields only if the underlying
                            // dispatcher says a dispatch is needed; otherwise it keeps draining
                            // tasks in this same loop.
                            if (DispatchSafety.isDispatchNeeded(limited.dispatcher, limited)) {
                                DispatchSafety.dispatch(limited.dispatcher, limited, this)
                                return
                            }
                        }
                    }
                } catch (e: Throwable) {
                    val limited = host as BoundedDispatcher
                    synchronized(limited.workerLock) {
                        // Any throwable escaping the loop decrements the running-worker count
                        // under the worker lock before rethrowing, so the dispatcher can start a
                        // replacement worker.
                        BoundedDispatcher.runningWorkers.decrementAndGet(limited)
                    }
                    throw e
                }
            }

            12 -> {
                val list = arg as ArrayList<WebSocket>
                var l: Long
                // Connections are copied into the reused list, so the check iterates a snapshot
                // rather than the server's live collection.
                list.clear()
                try {
                    val server = host as AbstractWebSocket
                    list.addAll(server.getConnections())
                    synchronized(server.syncConnectionLost) {
                        // Threshold in nanoseconds equal to 1.5 times the timeout before now: with
                        // a timeout of 60,000,000,000 ns, l becomes nanoTime minus 90,000,000,000,
                        // and each connection is checked against that instant.
                        l = (System.nanoTime() - server.connectionLostTimeout * 1.5).toLong()
                    }
                    for (connection in arg as ArrayList<WebSocket>) {
                        AbstractWebSocket.`access$200`(server, connection, l)
                    }
                } catch (e: Exception) {
                    // ignore
                }
                (arg as ArrayList<*>).clear()
            }

            13 -> {
                // Names the thread after its id so that each client's writer thread can be told
                // apart.
                Thread.currentThread().name = "WebSocketWriteThread-" + Thread.currentThread().id
                try {
                    writeLoop()
                } catch (e: IOException) {
                    // An IOException from writing is reported to the client, and the finally block
                    // closes the socket in every case.
                    WebSocketClient.`access$000`(host as WebSocketClient, e)
                } finally {
                    closeSocket()
                }
            }

            14 -> {
                // Main-thread check runs after the state is fetched but before any flag is set, so
                // a call from another thread changes nothing.
                val hardwareState = v_2.a()
                ThreadGuard.assertMainThread()
                hardwareState.d.set(true)
                (host as FirstDrawListener).tracker.drawn = true
                val view = (host as FirstDrawListener).view
                val listener = arg as FirstDrawListener
                // The listener passed as arg is removed from the view's observer, and the pending
                // callbacks are cleared afterwards.
                view.getViewTreeObserver().removeOnDrawListener(listener)
                (host as FirstDrawListener).tracker.callbacks.clear()
            }

            15 -> {
                val connection = arg as MessengerIpcClient
                // All of the work below happens while holding the connection's lock, the same lock
                // timeoutRequest takes.
                val binder = host as IBinder?
                synchronized(connection) {
                    if (binder == null) {
                        // A null binder fails the connection without creating a messenger.
                        connection.fail("Null service connection")
                    } else {
                        try {
                            connection.messenger = n1_2(binder)
                        } catch (e: RemoteException) {
                            connection.fail(e.message)
                            // If creating the messenger throws RemoteException, the connection is
                            // failed and left without state 2 or a started task.
                            return
                        }
                        // The state changes only after the messenger exists, and the follow-up
                        // connection task is queued on the client's executor instead of running
                        // here.
                        connection.state = 2
                        (connection.client.executor as ScheduledExecutorService).execute(
                            IpcConnectionTask(connection, 0)
                        )
                    }
                }
            }

            16 -> {
                timeoutRequest()
            }

            17 -> {
                (arg as RecreationCallbacks).activity = host
            }

            18 -> {
                (arg as Application).unregisterActivityLifecycleCallbacks(host as RecreationCallbacks)
            }

            19 -> {
                val token = host
                val activityThread = arg
                try {
                    val stopWithReason = ActivityStopMethods.stopWithReason
                    if (stopWithReason != null) {
                        // Uses the variant that takes a reason when it is available, and otherwise
                        // falls back to the three-argument stop; both are invoked on arg with host
                        // as the token.
                        stopWithReason.invoke(activityThread, token, false, "AppCompat recreation")
                    } else {
                        ActivityStopMethods.stop!!.invoke(activityThread, token, false)
                    }
                } catch (e: RuntimeException) {
                    // Rethrown only when the class is exactly RuntimeException and the message
                    // starts with "Unable to stop"; subclasses and other messages fall through, as
                    // do all other throwables below, which are not rethrown.
                    if (e.javaClass == RuntimeException::class.java && e.message != null &&
                        e.message!!.startsWith("Unable to stop")
                    ) throw e
                } catch (th: Throwable) {
                    V_2.h("ActivityRecreator", "Exception while invoking performStopActivity", th)
                }
            }

            else -> {
                // Handles every kind without its own branch, including negative values and kinds
                // above 19.
                val state = arg as AuthState
                if (state.callback == null) {
                    // A default callback is installed when none is set, so the success result is
                    // always delivered to a non-null callback.
                    state.callback = DefaultAuthCallback()
                }
                state.callback!!.onAuthenticationSucceeded(host as AuthResult)
            }
        }
    }

    /**
     * Request id comes from host and the pending map from the connection given as arg.
     */
    private fun timeoutRequest() {
        val connection = arg as MessengerIpcClient
        val requestId = (host as IpcRequest).requestId
        synchronized(connection) {
            // If the id is no longer pending, for example because a response was already handled,
            // the timeout does nothing.
            val request = connection.pendingRequests.get(requestId) as IpcRequest? ?: return
            V_2.q("MessengerIpcClient", "Timing out request: $requestId")
            connection.pendingRequests.remove(requestId)
            request.fail(zzt("Timed out waiting for response", null))
            // The request is removed and failed before unbindIfIdle, so the idle check no longer
            // counts it.
            connection.unbindIfIdle()
        }
    }

    fun closeSocket() {
        val client = host as WebSocketClient
        try {
            if (client.socket != null) {
                client.socket.close()
            }
        } catch (e: IOException) {
            // A close failure is reported through onWebsocketError instead of being thrown, so the
            // finally block in kind 13 cannot raise a second IOException.
            client.onWebsocketError(arg as WebSocketClient, e)
        }
    }

    @Throws(IOException::class)
    fun writeLoop() {
        val client = host as WebSocketClient
        try {
            while (!Thread.interrupted()) {
                // take() blocks until a buffer is queued; the wait ends with InterruptedException
                // when the thread is interrupted.
                val buffer = client.engine.b.take() as ByteBuffer
                // Bytes are written from index 0 of the backing array up to the buffer's limit, so
                // the buffer's current position is not taken into account.
                client.ostream.write(buffer.array(), 0, buffer.limit())
                client.ostream.flush()
            }
        } catch (e: InterruptedException) {
            // Drain whatever is still queued before restoring the interrupt flag.
            for (buffer in client.engine.b as LinkedBlockingQueue<ByteBuffer>) {
                client.ostream.write(buffer.array(), 0, buffer.limit())
                client.ostream.flush()
            }
            // The interrupt flag is restored so code later on the same thread still sees the
            // interruption.
            Thread.currentThread().interrupt()
        }
    }

    /**
     * Kind 2 with the task as host and the store as arg.
     */
    constructor(helper: JobServiceHelper?, store: d_2?, task: Runnable?) : this(2, task, store)
    /**
     * Kind 9 with the continuation as host and the future as arg.
     */
    constructor(futureToObserve: ListenableFuture<*>, continuation: SuspendedContinuation<*>?) : this(9, continuation, futureToObserve)
    /**
     * Kind 12 with a new empty list as arg, reused as the snapshot buffer on every run.
     */
    constructor(server: AbstractWebSocket?) : this(12, server, ArrayList<WebSocket>())
}
