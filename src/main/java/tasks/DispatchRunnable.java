/*
 * Runs one of many small, unrelated jobs, chosen by the integer taskType fixed at construction,
 * using two untyped slots, target and payload, whose meaning and runtime type depend on that
 * number. run() switches on taskType, casts the slots to the types its case expects and does the
 * job. The jobs include completing futures and callbacks, finishing loader and background-work
 * steps, decoding images, wrapping executor tasks, and measurement chores such as consent, session
 * ids and screen reporting. Case 22 runs the long measurement start-up sequence in
 * initializeMeasurement, which must run on the measurement worker thread and only once per hub.
 * Any throwable raised by a case leaves run() unchanged through sneakyThrow, and toString gives
 * detail only for type 0.
 */
package tasks;

import android.app.job.JobScheduler;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.StrictMode;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.loader.content.ModernAsyncTask$Status;

import com.github.penfeizhou.animation.io.Reader;
import com.google.android.gms.internal.measurement.G1_2;
import com.google.android.gms.internal.measurement.J2;
import com.google.android.gms.internal.measurement.w2_2;
import com.google.android.gms.internal.measurement.x2;
import com.google.android.gms.internal.measurement.z2_2;
import com.google.android.gms.internal.measurement.zzdb;
import com.google.android.gms.internal.measurement.zzin;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzah;
import com.google.android.gms.measurement.internal.zzji;
import com.google.android.gms.measurement.internal.zzjk;
import com.google.android.gms.measurement.internal.zzr;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.common.util.concurrent.ListenableFuture;

import app.bridge.MultiDispatcher;
import app.bridge.util.WorkIdMapper;
import app.cache2.CacheStore;
import app.dispatch4.Dispatcher;
import app.dispatch4.TaggedHolder;
import app.dispatch4.WorkDescriptor;
import app.text.matcher.ComponentHolder;

import checks.Checks;
import compat.ReceiverCompat;
import consumers.ValueConsumer;
import coroutine.FutureContinuation;

import dispatch2.AppIdentity;
import dispatch2.AppInfoTask;
import dispatch2.AuxiliaryComponent;
import dispatch2.BarcodeMessage;
import dispatch2.ButtonClickLambda;
import dispatch2.ConsentSettings;
import dispatch2.ConsentStateChecker;
import dispatch2.ConsentSyncTask;
import dispatch2.DelayedRunnable;
import dispatch2.DelayedTask;
import dispatch2.GoogleAppIdResolver;
import dispatch2.LogChannel;
import dispatch2.MeasurementConfig;
import dispatch2.MeasurementHub;
import dispatch2.MeasurementLog;
import dispatch2.MeasurementPrefs;
import dispatch2.MeasurementService;
import dispatch2.MeasurementUtils;
import dispatch2.RecomposeScope;
import dispatch2.ReferrerFetcher;
import dispatch2.ScreenInfo;
import dispatch2.ServiceBinder;
import dispatch2.ServiceConnector;
import dispatch2.SessionTracker;
import dispatch2.StartupComponent;
import dispatch2.TcfPrefListener;
import dispatch2.UploadJobScheduler;
import dispatch2.WorkerOwner;
import dispatch2.WorkerThread;

import drag.DragHelper;
import events.PendingPost;
import events.PostInvoker;
import executor.ThreadRunnerConfig;
import fonts.FontRequestHolder;
import foreground.ForegroundTracker;
import futurestate.CancellationMarker;
import health.HealthMonitor;
import imaging.DataSourceObserver;
import internalfutures.FailureAccess;
import ipc.ProxyBase;
import loading.LoaderTask;
import loading.TaskLoader;
import receivers.MeasurementReceiver;
import requests.CacheDispatcher;
import requests.Request;
import scheduling.DelayedWorkTracker;
import scion.ScionComponent;
import settings.StringPreference;
import storage.LongPreference;
import taskapi.TaskCompletion;
import threads.ThreadChecks;
import typeface.TypefaceCallback;
import workcore.ErrorCodes;
import workcore.FailureState;
import workcore.ForegroundDetails;
import workcore.Logger2;
import workexec.WorkProcessor;
import workexec.WorkRunner;
import workutil.ForegroundRunnable;
import workutil.ForegroundUpdateTask;
import workutil.ForegroundUpdater;
import workutil.SerialRunner;
import wrappers.InstantAppCheck;
import wrappers.PackageInspector;

import io.sentry.android.core.V_2;
import io.sentry.s1_2;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.LockSupport;

public final class DispatchRunnable implements Runnable {
    /**
     * Second data slot. Its runtime type depends on taskType, and run() casts it without checking,
     * so a constructor argument of the wrong type only fails, with a ClassCastException, when the
     * task actually runs.
     */
    public final Object payload;
    /**
     * First data slot, usually the object the job acts on. It is cast per case in run() and
     * toString in the same unchecked way as payload.
     */
    public final Object target;
    /**
     * Selects the branch in run(). Cases 0 to 28 are explicit; 29, which the ServiceConnector
     * constructor sets, and any other value fall to the default branch that sends the current
     * screen to the measurement service.
     */
    public final int taskType;

    // Same as the three-argument form, with target and payload given in the opposite order.
    public DispatchRunnable(int i, Object obj, Object obj2, boolean you) {
        // The boolean only selects this overload; it is not stored or read anywhere.
        this.taskType = i;
        this.target = obj;
        this.payload = obj2;
    }

    /**
     * General form used for most task types: the caller chooses taskType and must pass payload and
     * target as the types run() casts them to for that case.
     */
    public DispatchRunnable(int i, Object obj, Object obj2) {
        this.taskType = i;
        this.payload = obj;
        this.target = obj2;
    }

    /**
     * taskType 13: the payload is the work object whose chained call run() invokes, and target is
     * a fresh TaggedHolder that receives either SUCCESS or a FailureState wrapping the thrown
     * error.
     */
    public DispatchRunnable(androidx.work.impl.a_2 workRunnable) {
        this.taskType = 13;
        this.payload = workRunnable;
        this.target = new TaggedHolder(6);
    }

    /**
     * taskType 16: target is the poster that invokes entries, and payload is a new Dispatcher.
     * run() polls exactly one entry from it per run and throws IllegalStateException when the poll
     * returns null.
     */
    public DispatchRunnable(PostInvoker poster) {
        this.taskType = 16;
        this.target = poster;
        this.payload = new Dispatcher(21, false);
    }

    /**
     * taskType 21: only the first fetcher and the binder are kept. run() uses the fetcher's
     * package name and owning hub, and the binder as the remote end of the request.
     */
    public DispatchRunnable(ReferrerFetcher fetcher, z2_2 binder, ReferrerFetcher otherFetcher) {
        this.taskType = 21;
        this.payload = binder;
        this.target = fetcher;
    }

    /**
     * taskType 24: target is the tracker whose owning hub supplies prefs, session tracker and
     * utils, and payload is the receiver that gets the session id or null.
     */
    public DispatchRunnable(com.google.android.gms.measurement.internal.b_2 tracker, J2 receiver) {
        this.taskType = 24;
        this.payload = receiver;
        this.target = tracker;
    }

    /**
     * Sets taskType 29, which has no case of its own and is handled by the default branch of
     * run(). screenInfo may be null; the service is then told about an empty screen.
     */
    public DispatchRunnable(ServiceConnector connector, ScreenInfo screenInfo) {
        this.taskType = 29;
        this.payload = screenInfo;
        this.target = connector;
    }

    /**
     * taskType 1: target is the behavior whose DragHelper is driven, and payload is the view used
     * to repost the task. The boolean only selects this overload.
     */
    public DispatchRunnable(SwipeDismissBehavior behavior, View view, boolean unused) {
        this.taskType = 1;
        this.target = behavior;
        this.payload = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            // Every case ends in return or a throw, so there is no fall-through between cases. A
            // missing return in a new case would run the next case with wrongly typed slots.
            switch (this.taskType) {
                case 0: {
                    // Reports a finished future to a callback, exactly once, with either onFailure
                    // or onSuccess.
                    CompletionCallback callback = (CompletionCallback) this.target;
                    Future<?> future = (Future<?>) this.payload;
                    // A future that exposes its failure directly is asked first. If it failed,
                    // onFailure runs without throwing and catching an exception; if tryGetFailure
                    // returns null, the normal read below still runs.
                    if (future instanceof FailureAccess) {
                        Throwable failure = ((FailureAccess) future).tryGetFailure();
                        if (failure != null) {
                            callback.onFailure(failure);
                            return;
                        }
                    }
                    Object value;
                    try {
                        value = com.google.common.util.concurrent.h_2.b(future);
                    } catch (ExecutionException e) {
                        callback.onFailure(e.getCause());
                        return;
                    } catch (Throwable e) {
                        callback.onFailure(e);
                        return;
                    }
                    // Reached only when reading the value raised nothing; the value may be null
                    // and is passed on unchanged.
                    callback.onSuccess(value);
                    return;
                }
                case 1: {
                    // Drives a settle animation one frame at a time.
                    DragHelper dragHelper = ((SwipeDismissBehavior) this.target).b;
                    // While settle() reports more motion to do, the same instance reposts itself
                    // on the view's next animation frame, so one task object drives the whole
                    // animation. A null helper or a finished settle ends the loop.
                    if (dragHelper != null && dragHelper.settle()) {
                        ((View) this.payload).postOnAnimation(this);
                    }
                    return;
                }
                case 2: {
                    FontRequestHolder holder = (FontRequestHolder) this.payload;
                    Typeface typeface = (Typeface) this.target;
                    // The callback may be absent; the typeface is then dropped without error.
                    TypefaceCallback callback = (TypefaceCallback) holder.callback;
                    if (callback != null) {
                        callback.onTypefaceReady(typeface);
                    }
                    return;
                }
                case 3:
                    ((ValueConsumer) this.payload).accept(this.target);
                    return;
                case 4: {
                    // Finishes a loader task on the delivering thread. The outcome depends on
                    // whether the task was cancelled, superseded, abandoned or is the loader's
                    // current running task.
                    LoaderTask task = (LoaderTask) this.target;
                    Object requestCall = this.payload;
                    // A cancelled task only reports cancellation. If it was the loader's
                    // cancellingTask, a content change seen while it ran is delivered now when the
                    // loader is started, or kept in contentChanged until it starts. The cancelling
                    // slot is then cleared and the next pending task runs.
                    if (task.cancelled.get()) {
                        TaskLoader singleThreadHandler = task.loader;
                        singleThreadHandler.onCanceled(requestCall);
                        if (singleThreadHandler.cancellingTask == task) {
                            if (singleThreadHandler.processingChange) {
                                if (singleThreadHandler.started) {
                                    singleThreadHandler.onContentChanged();
                                } else {
                                    singleThreadHandler.contentChanged = true;
                                }
                            }
                            // The uptimeMillis result is discarded; the steps around it are what
                            // change loader state.
                            SystemClock.uptimeMillis();
                            singleThreadHandler.cancellingTask = null;
                            singleThreadHandler.executePendingTask();
                        }
                    } else {
                        TaskLoader singleThreadHandler2 = task.loader;
                        // A task that is no longer the runningTask was replaced by a newer one.
                        // Its result is treated as cancelled and follows the same cancelling-task
                        // cleanup as above.
                        if (singleThreadHandler2.runningTask != task) {
                            singleThreadHandler2.onCanceled(requestCall);
                            if (singleThreadHandler2.cancellingTask == task) {
                                if (singleThreadHandler2.processingChange) {
                                    if (singleThreadHandler2.started) {
                                        singleThreadHandler2.onContentChanged();
                                    } else {
                                        singleThreadHandler2.contentChanged = true;
                                    }
                                }
                                SystemClock.uptimeMillis();
                                singleThreadHandler2.cancellingTask = null;
                                singleThreadHandler2.executePendingTask();
                            }
                        } else if (singleThreadHandler2.abandoned) {
                            singleThreadHandler2.onCanceled(requestCall);
                        } else {
                            // The current, live task: processingChange and runningTask are cleared
                            // before deliverResult is called, so the loader already counts as idle
                            // when the result is handed over.
                            singleThreadHandler2.processingChange = false;
                            SystemClock.uptimeMillis();
                            singleThreadHandler2.runningTask = null;
                            singleThreadHandler2.deliverResult(requestCall);
                        }
                    }
                    // Every path above ends here, so the task is marked FINISHED whether its
                    // result was delivered or cancelled.
                    task.status = ModernAsyncTask$Status.FINISHED;
                    return;
                }
                case 5:
                    try {
                        // The exception is thrown and caught at once so that it carries a stack
                        // trace captured here before being passed to the payload future.
                        throw new IllegalStateException("Expedited WorkRequests require a Worker to provide an implementation for \n `getForegroundInfo()`");
                    } catch (Throwable e) {
                        ((androidx.work.impl.utils.futures.b_2) this.payload).i(e);
                        return;
                    }
                case 6:
                    // Does nothing when the runner's result future already holds a
                    // CancellationMarker, so cancelled work is never started.
                    if (!(((WorkRunner) this.target).resultFuture.a instanceof CancellationMarker)) {
                        // get() waits for the preceding payload future. A failure or interruption
                        // there lands in the catch and is given to the result future instead of
                        // escaping run(); otherwise the worker's startWork() future is handed to
                        // the result future.
                        try {
                            ((ListenableFuture) this.payload).get();
                            Logger2.get().debug(WorkRunner.TAG, "Starting work for " + ((WorkRunner) this.target).descriptor.workerClassName);
                            WorkRunner runner = (WorkRunner) this.target;
                            runner.resultFuture.j(runner.worker.startWork());
                        } catch (Throwable e) {
                            ((WorkRunner) this.target).resultFuture.i(e);
                        }
                    }
                    return;
                case 7: {
                    String workName = (String) this.payload;
                    // Collects the worker's result once the result future completes, and always
                    // tells the runner the work finished.
                    WorkRunner runner = (WorkRunner) this.target;
                    WorkDescriptor descriptor = runner.descriptor;
                    try {
                        try {
                            // get() blocks until the result future completes. A null result is
                            // logged as a failure and runner.result keeps its previous value; a
                            // non-null one is stored.
                            ErrorCodes result = (ErrorCodes) runner.resultFuture.get();
                            if (result == null) {
                                Logger2.get().error(WorkRunner.TAG, descriptor.workerClassName + " returned a null result. Treating it as a failure.");
                                return;
                            }
                            Logger2.get().debug(WorkRunner.TAG, descriptor.workerClassName + " returned a " + result + ".");
                            runner.result = result;
                            return;
                        } catch (CancellationException e) {
                            Logger2 logger = Logger2.get();
                            String tag = WorkRunner.TAG;
                            String message = workName + " was cancelled";
                            // Level 4 is Log.INFO, so a cancellation is written only when the
                            // logger's minimum level lets info messages through; it is not treated
                            // as an error.
                            if (logger.minLevel <= 4) {
                                Log.i(tag, message, e);
                            }
                            return;
                        } catch (InterruptedException | ExecutionException e) {
                            Logger2.get().errorWithCause(WorkRunner.TAG, workName + " failed because it threw an exception/error", e);
                        }
                    } finally {
                        // Runs on every path, including the returns inside the try, so the runner
                        // is always told the work finished.
                        runner.onWorkFinished();
                    }
                    return;
                }
                case 8: {
                    // Resumes a coroutine continuation with the value of a completed future.
                    FutureContinuation continuation = (FutureContinuation) this.target;
                    Future listenableFuture = (ListenableFuture) this.payload;
                    // A cancelled future, or a failed check on the continuation's context, raises
                    // CancellationException, which the outer handler rethrows unchanged instead of
                    // resuming the continuation.
                    if (listenableFuture.isCancelled() || !kotlinx.coroutines.a_2.k(continuation.delegate.getContext())) {
                        throw new CancellationException("ListenableFuture<V> has been canceled!");
                    }
                    try {
                        continuation.resumeWith(listenableFuture.get());
                    } catch (ExecutionException e) {
                        Throwable cause = e.getCause();
                        // An ExecutionException without a cause is rethrown whole. Otherwise only
                        // the cause, wrapped for resumeWith, reaches the continuation, so its
                        // caller sees the original error.
                        if (cause == null) {
                            throw e;
                        }
                        continuation.resumeWith(kotlin.b_2.a(cause));
                    }
                    return;
                }
                case 9: {
                    // Logs the descriptor's id and then passes the descriptor to the tracker's
                    // scheduler.
                    Logger2 logger = Logger2.get();
                    String tag = DelayedWorkTracker.TAG;
                    WorkDescriptor descriptor = (WorkDescriptor) this.payload;
                    logger.debug(tag, "Scheduling work " + descriptor.id);
                    ((DelayedWorkTracker) this.target).scheduler.schedule(descriptor);
                    return;
                }
                case 10:
                    // put() can block until the queue has room.
                    try {
                        ((CacheDispatcher) this.target).queue.put((Request) this.payload);
                    } catch (InterruptedException e) {
                        // On interruption the request is not queued, and the interrupt flag is set
                        // again so code further up the thread can still see it.
                        Thread.currentThread().interrupt();
                    }
                    return;
                case 11: {
                    // Looks up the running worker for a spec id, foreground workers first and then
                    // enqueued ones, and tracks its descriptor when it has constraints.
                    WorkProcessor workTimer = ((ForegroundTracker) this.target).workManager.processor;
                    String workSpecId = (String) this.payload;
                    WorkDescriptor workGenerationalId = null;
                    // The descriptor is copied out under the processor lock, and the tracker lock
                    // is taken only after that block ends. The two locks are never held together
                    // here.
                    synchronized (workTimer.lock) {
                        WorkRunner workerWrapper = (WorkRunner) workTimer.foregroundWorkers.get(workSpecId);
                        if (workerWrapper == null) {
                            workerWrapper = (WorkRunner) workTimer.enqueuedWorkers.get(workSpecId);
                        }
                        if (workerWrapper != null) {
                            workGenerationalId = workerWrapper.descriptor;
                        }
                    }
                    // Unknown ids and descriptors without constraints are ignored. For a tracked
                    // one, the key map and the set are updated together, and the whole set is then
                    // passed to the constraints tracker, all under the tracker's lock.
                    if (workGenerationalId != null && workGenerationalId.hasConstraints()) {
                        synchronized (((ForegroundTracker) this.target).lock) {
                            ((ForegroundTracker) this.target).trackedSpecs.put(WorkIdMapper.toKey(workGenerationalId), workGenerationalId);
                            ((ForegroundTracker) this.target).trackedSet.add(workGenerationalId);
                            ForegroundTracker tracker = (ForegroundTracker) this.target;
                            tracker.constraintsTracker.replace(tracker.trackedSet);
                        }
                    }
                    return;
                }
                case 12:
                    ((DataSourceObserver) this.payload).onUpdate((com.facebook.datasource.a_2) this.target);
                    return;
                case 13: {
                    // Runs the payload's chained call; on success the holder gets SUCCESS, and any
                    // throwable is wrapped in a FailureState and delivered instead of propagating.
                    TaggedHolder zad = (TaggedHolder) this.target;
                    try {
                        ((androidx.work.impl.a_2) this.payload).c.B().q();
                        zad.deliverResult(workcore.BarcodeMessage.SUCCESS);
                    } catch (Throwable e) {
                        zad.deliverResult(new FailureState(e));
                    }
                    return;
                }
                case 14:
                    // Runs one task of a serial queue.
                    try {
                        ((Runnable) this.target).run();
                    } finally {
                        // The finally block schedules the next queued task even when the target
                        // throws, so one failing task cannot stall the queue. The target's
                        // exception still propagates after scheduling, through the outer handler.
                        synchronized (((SerialRunner) this.payload).lock) {
                            ((SerialRunner) this.payload).scheduleNext();
                        }
                    }
                    return;
                case 15:
                    // Skipped when the runnable's future already holds a CancellationMarker.
                    // Otherwise it waits for the worker's foreground info and starts a
                    // notification update with it.
                    if (!(((ForegroundRunnable) this.target).future.a instanceof CancellationMarker)) {
                        try {
                            ForegroundDetails foregroundInfo = (ForegroundDetails) ((androidx.work.impl.utils.futures.b_2) this.payload).get();
                            // A worker marked important must supply foreground info. A null value
                            // becomes an IllegalStateException naming the worker class, which the
                            // catch below hands to the runnable's future.
                            if (foregroundInfo == null) {
                                String message = "Worker was marked important (" + ((ForegroundRunnable) this.target).spec.workerClassName
                                        + ") but did not provide ForegroundInfo";
                                throw new IllegalStateException(message);
                            }
                            Logger2.get().debug(ForegroundRunnable.TAG, "Updating notification for " + ((ForegroundRunnable) this.target).spec.workerClassName);
                            ForegroundRunnable runnable = (ForegroundRunnable) this.target;
                            androidx.work.impl.utils.futures.b_2 future = runnable.future;
                            ForegroundUpdater updater = runnable.updater;
                            Context context = runnable.context;
                            UUID workId = runnable.worker.parameters.id;
                            // A fresh future tracks the update. The update itself runs on the
                            // updater's executor, not on this thread, and the runnable's future is
                            // handed that fresh future right after submission.
                            androidx.work.impl.utils.futures.b_2 updateFuture = new androidx.work.impl.utils.futures.b_2();
                            updater.executor.execute(new ForegroundUpdateTask(updater, updateFuture, workId, foregroundInfo, context, 0));
                            future.j(updateFuture);
                        } catch (Throwable e) {
                            ((ForegroundRunnable) this.target).future.i(e);
                        }
                    }
                    return;
                case 16: {
                    // Takes one pending entry and invokes it; an empty queue is an error, not a
                    // no-op.
                    PendingPost poll = ((Dispatcher) this.payload).poll();
                    if (poll == null) {
                        throw new IllegalStateException("No pending post available");
                    }
                    ((PostInvoker) this.target).invoke(poll);
                    return;
                }
                case 17: {
                    // Runs a Callable and settles the completion source held by the dispatcher
                    // with its outcome.
                    MultiDispatcher multiDispatcher = (MultiDispatcher) this.payload;
                    TaskCompletion taskCompletionSource = (TaskCompletion) multiDispatcher.target;
                    try {
                        // trySetResult returns false when the task is already complete. The
                        // IllegalStateException thrown then is an Exception, so the handler below
                        // catches it and passes it to setTaskError.
                        if (!taskCompletionSource.trySetResult(((Callable) this.target).call())) {
                            throw new IllegalStateException("Cannot set the result of a completed task.");
                        }
                    } catch (CancellationException e) {
                        if (!taskCompletionSource.trySetCanceled()) {
                            throw new IllegalStateException("Cannot cancel a completed task.");
                        }
                    } catch (Exception e) {
                        // Any other exception from the callable becomes the task's error, and
                        // run() returns normally.
                        multiDispatcher.setTaskError(e);
                    }
                    return;
                }
                case 18:
                    try {
                        try {
                            // Decoding work runs only while the decoder's n field is null. The
                            // finally block always unparks the thread held in payload, so a caller
                            // parked on it resumes after success and after failure.
                            if (((com.github.penfeizhou.animation.decode.f_2) this.target).n == null) {
                                com.github.penfeizhou.animation.decode.f_2 decoder = (com.github.penfeizhou.animation.decode.f_2) this.target;
                                Reader currentInputStream = decoder.p;
                                // With no reader yet, the decoder's byte buffer is rewound to
                                // position 0 before being wrapped in a CacheStore, so reading
                                // starts at its first byte. An existing reader is reset instead of
                                // rebuilt.
                                if (currentInputStream == null) {
                                    ByteBuffer allocate = decoder.a.a;
                                    ((Buffer) allocate).position(0);
                                    decoder.p = decoder.h(new CacheStore(allocate));
                                } else {
                                    currentInputStream.reset();
                                }
                                decoder.k(decoder.p(decoder.p));
                            }
                            return;
                        } catch (Exception | OutOfMemoryError e) {
                            e.printStackTrace();
                            ((com.github.penfeizhou.animation.decode.f_2) this.target).n = com.github.penfeizhou.animation.decode.f_2.s;
                        }
                    } finally {
                        LockSupport.unpark((Thread) this.payload);
                    }
                    return;
                case 19: {
                    // Wraps an executor task so that it cannot kill its worker thread.
                    ThreadRunnerConfig config = (ThreadRunnerConfig) this.target;
                    // With strictMode on, any network access on this thread makes StrictMode end
                    // the process. The policy is set each time this task runs.
                    if (config.strictMode) {
                        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build());
                    }
                    // Any throwable from the task is caught. It is logged only when level 6,
                    // Log.ERROR, is enabled for the tag, and otherwise dropped silently.
                    try {
                        ((Runnable) this.payload).run();
                    } catch (Throwable e) {
                        if (Log.isLoggable("GlideExecutor", 6)) {
                            V_2.h("GlideExecutor", "Request threw uncaught throwable", e);
                        }
                    }
                    return;
                }
                case 20: {
                    // prepare() is called on every run, including the repeated run after the
                    // repost below.
                    WorkerOwner owner = (WorkerOwner) this.payload;
                    owner.prepare();
                    // On the main thread, the task reposts itself to the owner's worker and does
                    // nothing else. The delayed runnable is only fired when the task runs off the
                    // main thread.
                    if (ThreadChecks.isMainThread()) {
                        owner.getWorker().post(this);
                    } else {
                        DelayedRunnable delayed = (DelayedRunnable) this.target;
                        // A non-zero scheduledAt means a run is still pending. The field is
                        // cleared before fire(), so a second run of this task finds zero and does
                        // not fire again.
                        boolean scheduled = delayed.scheduledAt != 0L;
                        delayed.scheduledAt = 0L;
                        if (scheduled) {
                            delayed.fire();
                        }
                    }
                    return;
                }
                case 21: {
                    // Asks a remote service for data about the app's package over the binder, on
                    // the hub's worker thread, and logs a null response or any exception.
                    ReferrerFetcher fetcher = (ReferrerFetcher) this.target;
                    MeasurementHub hub = (MeasurementHub) fetcher.connection.owner;
                    WorkerThread worker = hub.worker;
                    MeasurementHub.ensureActive(worker);
                    worker.checkOnWorkerThread();
                    // The request bundle carries only the fetcher's package name.
                    Bundle bundle = new Bundle();
                    bundle.putString("package_name", fetcher.packageName);
                    z2_2 binder = (z2_2) this.payload;
                    try {
                        ProxyBase proxy = (x2) binder;
                        Parcel data = proxy.obtainData();
                        w2_2.b(data, bundle);
                        // The request is sent as transaction code 1; the reply parcel is read into
                        // a Bundle and recycled.
                        Parcel parcel = proxy.transact(data, 1);
                        Bundle response = (Bundle) w2_2.a(parcel, Bundle.CREATOR);
                        parcel.recycle();
                        if (response == null) {
                            MeasurementLog log = hub.log;
                            MeasurementHub.ensureActive(log);
                            log.error.log("Install Referrer Service returned a null response");
                        }
                    } catch (Exception e) {
                        MeasurementLog log = hub.log;
                        MeasurementHub.ensureActive(log);
                        log.error.logArg(e.getMessage(), "Exception occurred while retrieving the Install Referrer");
                    }
                    // Every path reaches these lines and ends in the IllegalStateException below,
                    // so this case never returns normally; the outer handler rethrows it.
                    WorkerThread worker2 = hub.worker;
                    MeasurementHub.ensureActive(worker2);
                    worker2.checkOnWorkerThread();
                    throw new IllegalStateException("Unexpected call on client side");
                }
                case 22:
                    initializeMeasurement();
                    return;
                case 23: {
                    // Both branches check that the event's app id is a non-empty string, look up
                    // app info for it, and do nothing when none is found. They differ only in
                    // which engine method gets the event, chosen by whether event.c.b() is null.
                    com.google.android.gms.measurement.internal.d_2 engine = ((ServiceBinder) this.target).engine;
                    engine.T();
                    zzah event = (zzah) this.payload;
                    if (event.c.b() == null) {
                        String appId = event.a;
                        Checks.checkString(appId);
                        zzr appInfo = engine.N(appId);
                        if (appInfo != null) {
                            engine.a0(event, appInfo);
                        }
                    } else {
                        String appId = event.a;
                        Checks.checkString(appId);
                        zzr appInfo = engine.N(appId);
                        if (appInfo != null) {
                            engine.Z(event, appInfo);
                        }
                    }
                    return;
                }
                case 24: {
                    // Sends the stored session id, or null, to a remote receiver.
                    J2 receiver = (J2) this.payload;
                    ScionComponent component = (com.google.android.gms.measurement.internal.b_2) this.target;
                    MeasurementHub hub = (MeasurementHub) component.owner;
                    SessionTracker sessionTracker = hub.sessionTracker;
                    MeasurementHub.ensureInitialized(sessionTracker);
                    MeasurementHub trackerHub = (MeasurementHub) sessionTracker.owner;
                    MeasurementPrefs prefs = trackerHub.prefs;
                    MeasurementHub.ensureCreated(prefs);
                    Long sessionId;
                    // Without analytics storage consent, no session id is read and the receiver
                    // gets null.
                    if (!prefs.getConsent().isGranted(zzjk.ANALYTICS_STORAGE)) {
                        MeasurementLog log = trackerHub.log;
                        MeasurementHub.ensureActive(log);
                        log.notice.log("Analytics storage consent denied; will not get session id");
                        sessionId = null;
                    } else {
                        MeasurementHub.ensureCreated(prefs);
                        LongPreference storedSessionId = prefs.sessionId;
                        // A stored id is returned only while the session has not expired at the
                        // current wall-clock time and the id is non-zero, since zero means none
                        // was stored. An expired session or zero id gives null.
                        if (!prefs.isSessionExpired(System.currentTimeMillis()) && storedSessionId.get() != 0L) {
                            sessionId = storedSessionId.get();
                        } else {
                            sessionId = null;
                        }
                    }
                    // A found id goes through utils.returnLong. Only the null reply is wrapped
                    // here, so a RemoteException while sending it is logged and not propagated.
                    if (sessionId != null) {
                        MeasurementUtils utils = hub.utils;
                        MeasurementHub.ensureCreated(utils);
                        utils.returnLong(receiver, sessionId);
                    } else {
                        try {
                            receiver.N(null);
                        } catch (RemoteException e) {
                            MeasurementLog log = hub.log;
                            MeasurementHub.ensureActive(log);
                            log.error.logArg(e, "getSessionId failed with exception");
                        }
                    }
                    return;
                }
                case 25:
                    ((com.google.android.gms.measurement.internal.b_2) this.target).W1(true, (Boolean) this.payload);
                    return;
                case 26: {
                    // Applies a proposed DMA consent setting when its source outranks the stored
                    // one.
                    ScionComponent component = (com.google.android.gms.measurement.internal.b_2) this.target;
                    MeasurementHub hub = (MeasurementHub) component.owner;
                    MeasurementPrefs prefs = hub.prefs;
                    MeasurementLog log = hub.log;
                    MeasurementHub.ensureCreated(prefs);
                    prefs.checkOnWorkerThread();
                    prefs.checkOnWorkerThread();
                    // The stored setting is parsed from the dma_consent_settings preference; the
                    // key may be absent, and parse then gets null.
                    ButtonClickLambda stored = ButtonClickLambda.parse(prefs.getPreferences().getString("dma_consent_settings", null));
                    ButtonClickLambda proposed = (ButtonClickLambda) this.payload;
                    int proposedSource = proposed.source;
                    // Example: if hasPrecedence(proposedSource, storedSource) is false, nothing is
                    // written and only an info line with the proposed source is logged. If it is
                    // true, the serialized form replaces the stored one.
                    if (ConsentSettings.hasPrecedence(proposedSource, stored.source)) {
                        SharedPreferences.Editor edit = prefs.getPreferences().edit();
                        edit.putString("dma_consent_settings", proposed.serialized);
                        edit.apply();
                        MeasurementHub.ensureActive(log);
                        log.verbose.logArg(proposed, "Setting DMA consent(FE)");
                        MeasurementHub owner = (MeasurementHub) component.owner;
                        // After saving, the new consent reaches the service one of two ways: a
                        // consent sync task when supported, or otherwise a task carrying freshly
                        // built app info, sent only when the service is available.
                        if (owner.getServiceConnector().supportsConsentSync()) {
                            ServiceConnector connector = owner.getServiceConnector();
                            connector.checkOnWorkerThread();
                            connector.checkInitialized();
                            connector.runOnService(new ConsentSyncTask(connector, 1));
                            return;
                        }
                        ServiceConnector connector = owner.getServiceConnector();
                        connector.checkOnWorkerThread();
                        connector.checkInitialized();
                        if (connector.isServiceAvailable()) {
                            zzr appInfo = connector.buildAppInfo(false);
                            connector.runOnService(new AppInfoTask(connector, appInfo));
                        }
                        return;
                    }
                    MeasurementHub.ensureActive(log);
                    log.info.logArg(proposedSource, "Lower precedence consent source ignored, proposed source");
                    return;
                }
                case 27: {
                    // Sets the tracker's event interceptor on the worker thread.
                    com.google.android.gms.measurement.internal.b_2 tracker = ((AppMeasurementDynamiteService) this.target).a.tracker;
                    MeasurementHub.ensureInitialized(tracker);
                    TaggedHolder interceptor = (TaggedHolder) this.payload;
                    tracker.checkOnWorkerThread();
                    tracker.checkInitialized();
                    TaggedHolder current = tracker.e;
                    // checkState is given current == null whenever the new interceptor differs
                    // from the stored one. Replacing one non-null interceptor with another passes
                    // false, while setting the same one again skips the check.
                    if (interceptor != current) {
                        Checks.checkState("EventInterceptor already set.", current == null);
                    }
                    tracker.e = interceptor;
                    return;
                }
                case 28: {
                    // Stores a new external id on the identity and clears the identity's cached
                    // data when the id really changed.
                    MeasurementHub hub = (MeasurementHub) ((com.google.android.gms.measurement.internal.b_2) this.payload).owner;
                    AppIdentity identity = hub.getIdentity();
                    String newId = (String) this.target;
                    String currentId = identity.externalId;
                    // Changed means a previous id existed and differs. Example: "a" to "b" clears
                    // the cache, null to "b" does not, and "b" to null does, because
                    // "b".equals(null) is false.
                    boolean changed = currentId != null && !currentId.equals(newId);
                    identity.externalId = newId;
                    if (changed) {
                        hub.getIdentity().clearCachedData();
                    }
                    return;
                }
                default: {
                    // Reports the current screen, given by payload, to the connected measurement
                    // service.
                    ServiceConnector connector = (ServiceConnector) this.target;
                    MeasurementService service = connector.service;
                    MeasurementHub hub = (MeasurementHub) connector.owner;
                    // Without a connected service, the screen is not queued; only an error is
                    // logged.
                    if (service == null) {
                        MeasurementLog log = hub.log;
                        MeasurementHub.ensureActive(log);
                        log.error.log("Failed to send current screen to service");
                    } else {
                        try {
                            ScreenInfo screenInfo = (ScreenInfo) this.payload;
                            // A null screen is reported as id 0 with null name and class, together
                            // with the app's package name.
                            if (screenInfo == null) {
                                service.setCurrentScreen(0L, null, null, hub.context.getPackageName());
                            } else {
                                service.setCurrentScreen(screenInfo.screenId, screenInfo.screenName, screenInfo.screenClass, hub.context.getPackageName());
                            }
                            // Only reached after a successful remote call, so a RemoteException
                            // leaves the connector's usage state unchanged.
                            connector.onServiceUsed();
                        } catch (RemoteException e) {
                            MeasurementLog log = ((MeasurementHub) connector.owner).log;
                            MeasurementHub.ensureActive(log);
                            log.error.logArg(e, "Failed to send current screen to the service");
                        }
                    }
                    return;
                }
            }
        } catch (Throwable thrown) {
            // Errors and runtime exceptions from any case leave run() as they are, and checked
            // exceptions, such as those from get(), are not wrapped either.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Starts a measurement hub on its worker thread. It first creates and registers the core
     * components, then initializes utils, prefs, identity and the upload scheduler, each exactly
     * once with a count check, and then applies consent defaults, TCF, first-open, upload and
     * trigger settings. A second call on the same hub throws at the utils check.
     */
    private void initializeMeasurement() {
        MeasurementHub hub = (MeasurementHub) this.target;
        RecomposeScope scope = (RecomposeScope) this.payload;
        WorkerThread worker = hub.worker;
        MeasurementLog log = hub.log;
        MeasurementPrefs prefs = hub.prefs;
        MeasurementUtils utils = hub.utils;
        MeasurementHub.ensureActive(worker);
        worker.checkOnWorkerThread();
        MeasurementConfig config = hub.config;
        // The start-up component is registered before the other components are created.
        StartupComponent startupComponent = new StartupComponent(hub);
        startupComponent.registerEarly();
        hub.startupComponent = startupComponent;
        zzdb initParams = scope.initParams;
        // Without init parameters, the timestamp is 0 and the runtime app id keeps its empty
        // default.
        long initTimestamp = initParams == null ? 0L : initParams.a;
        String runtimeAppId = "";
        if (initParams != null) {
            BaseBundle extras = initParams.d;
            if (extras != null) {
                // The extras may lack the key; the empty default is then used instead of null.
                runtimeAppId = extras.getString("runtime_google_app_id", "");
            }
        }
        AppIdentity createdIdentity = new AppIdentity(hub, scope.dynamiteVersion, initTimestamp, runtimeAppId);
        createdIdentity.register();
        hub.identity = createdIdentity;
        AuxiliaryComponent auxiliary = new AuxiliaryComponent(hub);
        auxiliary.register();
        hub.auxiliary = auxiliary;
        ServiceConnector serviceConnector = new ServiceConnector(hub);
        serviceConnector.register();
        hub.serviceConnector = serviceConnector;

        // Utils init: it throws if already initialized and must run on the worker thread.
        boolean utilsInitialized = utils.initialized;
        MeasurementHub utilsOwner = (MeasurementHub) utils.owner;
        if (utilsInitialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        utils.checkOnWorkerThread();
        // A zero id is treated as unusable and redrawn once. If the second draw is also zero, a
        // warning is logged and the second value is stored as drawn.
        Random random = new SecureRandom();
        long nextLong = random.nextLong();
        if (nextLong == 0L) {
            nextLong = random.nextLong();
            if (nextLong == 0L) {
                MeasurementLog utilsLog = ((MeasurementHub) utils.owner).log;
                MeasurementHub.ensureActive(utilsLog);
                utilsLog.warn.log("Utils falling back to Random for random id");
            }
        }
        utils.randomId.set(nextLong);
        // Each component init below adds one to the hub's count, which is compared with
        // componentCount after all inits finish.
        utilsOwner.initializedCount.incrementAndGet();
        utils.initialized = true;

        if (prefs.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        // Mode 0 is Context.MODE_PRIVATE, so only this app reads the file.
        prefs.preferences = ((MeasurementHub) prefs.owner).context.getSharedPreferences("com.google.android.gms.measurement.prefs", 0);
        // The flag is read before it is written, so hasBeenOpened is false only on the first start
        // after the preferences were created or cleared.
        prefs.hasBeenOpened = prefs.preferences.getBoolean("has_been_opened", false);
        if (!prefs.hasBeenOpened) {
            SharedPreferences.Editor editor = prefs.preferences.edit();
            editor.putBoolean("has_been_opened", true);
            editor.apply();
        }
        // Negative configured values are clamped to 0, which the checkArgument below then gets as
        // false. Example: -5 becomes 0, so only a positive window passes.
        long monitorWindow = Math.max(0L, ((Long) BarcodeMessage.healthMonitorWindow.get(null)).longValue());
        // The health monitor keeps its start, count and value under three fixed keys in the
        // measurement preferences, over a window of monitorWindow milliseconds.
        HealthMonitor healthMonitor = new HealthMonitor(0);
        healthMonitor.prefs = prefs;
        Checks.checkNotEmpty("health_monitor");
        Checks.checkArgument(monitorWindow > 0L);
        healthMonitor.startKey = "health_monitor:start";
        healthMonitor.countKey = "health_monitor:count";
        healthMonitor.valueKey = "health_monitor:value";
        healthMonitor.windowMillis = monitorWindow;
        prefs.healthMonitor = healthMonitor;
        ((MeasurementHub) prefs.owner).initializedCount.incrementAndGet();
        prefs.initialized = true;

        AppIdentity identity = hub.identity;
        // Identity init fills package, installer, version, app name, app id, safelist and
        // instant-app state.
        if (identity.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        MeasurementHub identityOwner = (MeasurementHub) identity.owner;
        MeasurementLog identityLog = identityOwner.log;
        MeasurementHub.ensureActive(identityLog);
        identityLog.verbose.logArgs(identity.sdkVersion, "sdkVersion bundled with app, dynamiteVersion", identity.dynamiteVersion);
        Context context = identityOwner.context;
        String packageName = context.getPackageName();
        PackageManager packageManager = context.getPackageManager();
        // Defaults used whenever the package manager or the package lookup gives nothing.
        String versionName = "Unknown";
        String installer = "unknown";
        int versionCode;
        String appName;
        if (packageManager == null) {
            MeasurementHub.ensureActive(identityLog);
            identityLog.error.logArg(MeasurementLog.safeAppId(packageName),
                    "PackageManager is null, app identity information might be inaccurate. appId");
            // Integer.MIN_VALUE marks an unknown version code on every fallback path.
            versionCode = Integer.MIN_VALUE;
            appName = "Unknown";
            versionName = "Unknown";
        } else {
            try {
                installer = packageManager.getInstallerPackageName(packageName);
            } catch (IllegalArgumentException e) {
                MeasurementHub.ensureActive(identityLog);
                identityLog.error.logArg(MeasurementLog.safeAppId(packageName), "Error retrieving app installer package name. appId");
            }
            // A null installer is recorded as manual_install, and the one listed installer package
            // is recorded as an empty string. Any other name is kept as returned.
            if (installer == null) {
                installer = "manual_install";
            } else if ("com.android.vending".equals(installer)) {
                installer = "";
            }
            appName = "Unknown";
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                if (packageInfo != null) {
                    CharSequence applicationLabel = packageManager.getApplicationLabel(packageInfo.applicationInfo);
                    // An empty or null label keeps the name Unknown.
                    if (!TextUtils.isEmpty(applicationLabel)) {
                        appName = applicationLabel.toString();
                    } else {
                        appName = "Unknown";
                    }
                    versionName = packageInfo.versionName;
                    versionCode = packageInfo.versionCode;
                } else {
                    versionCode = Integer.MIN_VALUE;
                    appName = "Unknown";
                    versionName = "Unknown";
                }
            } catch (PackageManager.NameNotFoundException e) {
                MeasurementHub.ensureActive(identityLog);
                identityLog.error.logArgs(MeasurementLog.safeAppId(packageName), "Error retrieving package info. appId, appName", appName);
                versionCode = Integer.MIN_VALUE;
            }
        }
        identity.appId = packageName;
        identity.installer = installer;
        identity.versionName = versionName;
        identity.versionCode = versionCode;
        identity.appName = appName;
        identity.appStoreVersion = 0L;
        // Only state 0 means collection is enabled. Values without a case, such as 2 or 5, log
        // both the generic line and an internal error.
        int state = identityOwner.getMeasurementState();
        switch (state) {
            case 0:
                MeasurementHub.ensureActive(identityLog);
                identityLog.verbose.log("App measurement collection enabled");
                break;
            case 1:
                MeasurementHub.ensureActive(identityLog);
                identityLog.info.log("App measurement deactivated via the manifest");
                break;
            case 3:
                MeasurementHub.ensureActive(identityLog);
                identityLog.info.log("App measurement disabled by setAnalyticsCollectionEnabled(false)");
                break;
            case 4:
                MeasurementHub.ensureActive(identityLog);
                identityLog.info.log("App measurement disabled via the manifest");
                break;
            case 6:
                MeasurementHub.ensureActive(identityLog);
                identityLog.notice.log("App measurement deactivated via resources. This method is being deprecated. Please refer to https://firebase.google.com/support/guides/disable-analytics");
                break;
            case 7:
                MeasurementHub.ensureActive(identityLog);
                identityLog.info.log("App measurement disabled via the global data collection setting");
                break;
            case 8:
                MeasurementHub.ensureActive(identityLog);
                identityLog.info.log("App measurement disabled due to denied storage consent");
                break;
            default:
                MeasurementHub.ensureActive(identityLog);
                identityLog.info.log("App measurement disabled");
                MeasurementHub.ensureActive(identityLog);
                identityLog.internalError.log("Invalid scion state in identity");
                break;
        }
        // Reset before the lookup, so an IllegalStateException from the resolver leaves an empty
        // id rather than a stale one.
        identity.googleAppId = "";
        try {
            String googleAppId = identity.configuredAppId;
            // A configured id wins. The resolver is asked only when none is configured, and an
            // empty result is stored as empty.
            if (TextUtils.isEmpty(googleAppId)) {
                googleAppId = GoogleAppIdResolver.resolve(context, identityOwner.appIdOverride);
            }
            identity.googleAppId = !TextUtils.isEmpty(googleAppId) ? googleAppId : "";
            if (state == 0) {
                MeasurementHub.ensureActive(identityLog);
                identityLog.verbose.logArgs(identity.appId, "App measurement enabled for app package, google app id", identity.googleAppId);
            }
        } catch (IllegalStateException e) {
            MeasurementHub.ensureActive(identityLog);
            identityLog.error.logArgs(MeasurementLog.safeAppId(packageName), "Fetching Google App Id failed with exception. appId", e);
        }
        List<String> safelist = null;
        // Cleared first, so the field stays null unless a valid list is found below.
        identity.safelistedEvents = null;
        MeasurementConfig identityConfig = identityOwner.config;
        MeasurementHub configOwner = (MeasurementHub) identityConfig.owner;
        Checks.checkNotEmpty("analytics.safelisted_events");
        BaseBundle metadata = identityConfig.getMetadata();
        Integer resourceId;
        // The list comes from a string-array resource whose id is stored in app metadata under
        // analytics.safelisted_events. A null metadata bundle is logged as an error, and a missing
        // key simply means no list.
        if (metadata == null) {
            MeasurementLog configLog = configOwner.log;
            MeasurementHub.ensureActive(configLog);
            configLog.error.log("Failed to load metadata: Metadata bundle is null");
            resourceId = null;
        } else if (metadata.containsKey("analytics.safelisted_events")) {
            resourceId = metadata.getInt("analytics.safelisted_events");
        } else {
            resourceId = null;
        }
        if (resourceId != null) {
            try {
                // A missing resource is logged and leaves the list null, which later counts as
                // valid and keeps safelistedEvents null.
                String[] stringArray = configOwner.context.getResources().getStringArray(resourceId);
                if (stringArray != null) {
                    safelist = Arrays.asList(stringArray);
                }
            } catch (Resources.NotFoundException e) {
                MeasurementLog configLog = configOwner.log;
                MeasurementHub.ensureActive(configLog);
                configLog.error.logArg(e, "Failed to load string array from metadata: resource not found");
            }
        }
        // The list is kept only if it is absent or every name in it is valid.
        boolean safelistValid = true;
        // An empty list is ignored with a notice. For a non-empty list, the first name that
        // isValidName rejects stops the loop and drops the whole list. Example: if the second of
        // two names fails, neither is kept.
        if (safelist != null) {
            if (safelist.isEmpty()) {
                MeasurementHub.ensureActive(identityLog);
                identityLog.notice.log("Safelisted event list is empty. Ignoring");
                safelistValid = false;
            } else {
                for (String eventName : safelist) {
                    MeasurementUtils ownerUtils = identityOwner.utils;
                    MeasurementHub.ensureCreated(ownerUtils);
                    if (!ownerUtils.isValidName("safelisted event", eventName)) {
                        safelistValid = false;
                        break;
                    }
                }
            }
        }
        if (safelistValid) {
            identity.safelistedEvents = safelist;
        }
        // Without a package manager, the app is recorded as not instant (0).
        if (packageManager != null) {
            identity.instantApp = InstantAppCheck.isInstantApp(context) ? 1 : 0;
        } else {
            identity.instantApp = 0;
        }
        ((MeasurementHub) identity.owner).initializedCount.incrementAndGet();
        identity.initialized = true;

        UploadJobScheduler uploadScheduler = new UploadJobScheduler(hub);
        uploadScheduler.register();
        hub.uploadScheduler = uploadScheduler;
        if (uploadScheduler.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        // The job scheduler comes from the system service named jobscheduler; the instance is
        // stored for later upload scheduling.
        uploadScheduler.jobScheduler = (JobScheduler) ((MeasurementHub) uploadScheduler.owner).context.getSystemService("jobscheduler");
        ((MeasurementHub) uploadScheduler.owner).initializedCount.incrementAndGet();
        uploadScheduler.initialized = true;

        // The component inits are done; from here the method logs start-up information and hands
        // settings to the tracker and service connector.
        MeasurementHub.ensureActive(log);
        LogChannel debug = log.debug;
        LogChannel info = log.info;
        LogChannel verbose = log.verbose;
        LogChannel error = log.error;
        config.getVersion();
        // The logged version is a fixed number; the config's getVersion() result above is
        // discarded.
        info.logArg(161000L, "App measurement initialized, version");
        MeasurementHub.ensureActive(log);
        info.log("To enable debug logging run: adb shell setprop log.tag.FA VERBOSE");
        String appId = createdIdentity.getAppId();
        // The hint printed depends on whether fast debug logging is already on for this app id: it
        // says how to turn the mode off if it is on, and how to turn it on if it is off.
        if (utils.isFastDebugEnabled(appId, config.debugApp)) {
            MeasurementHub.ensureActive(log);
            info.log("Faster debug mode event logging enabled. To disable, run:\n  adb shell setprop debug.firebase.analytics.app .none.");
        } else {
            MeasurementHub.ensureActive(log);
            info.log("To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app "
                    .concat(String.valueOf(appId)));
        }
        MeasurementHub.ensureActive(log);
        debug.log("Debug-level message logging enabled");
        int componentCount = hub.componentCount;
        AtomicInteger initializedCount = hub.initializedCount;
        // Example: if componentCount is 6 and only 5 inits ran, both numbers are logged as an
        // error. Start-up still continues and started becomes true.
        if (componentCount != initializedCount.get()) {
            MeasurementHub.ensureActive(log);
            error.logArgs(hub.componentCount, "Not all components initialized", initializedCount.get());
        }
        hub.started = true;

        long startTime = hub.startTime;
        com.google.android.gms.measurement.internal.b_2 tracker = hub.tracker;
        WorkerThread hubWorker = hub.worker;
        MeasurementHub.ensureActive(hubWorker);
        hubWorker.checkOnWorkerThread();
        MeasurementHub.ensureRegistered(hub.uploadScheduler);
        zzin uploadState = hub.uploadScheduler.getUploadState();
        G1_2.a();
        // Trigger support needs both the flag and a trigger API state of 1. Upload eligibility is
        // read from the upload scheduler.
        boolean triggersEnabled = config.isFlagEnabled(null, BarcodeMessage.triggerUris);
        boolean uploadEligible = uploadState == zzin.CLIENT_UPLOAD_ELIGIBLE;
        boolean triggerSupported = false;
        if (triggersEnabled) {
            utils.checkOnWorkerThread();
            triggerSupported = utils.getTriggerApiState() == 1L;
        }
        // The receiver for both broadcasts is registered if either condition holds, but an upload
        // is scheduled only when the client is eligible to upload.
        if (triggerSupported || uploadEligible) {
            utils.checkOnWorkerThread();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.google.android.gms.measurement.TRIGGERS_AVAILABLE");
            filter.addAction("com.google.android.gms.measurement.BATCHES_AVAILABLE");
            MeasurementReceiver receiver = new MeasurementReceiver(utilsOwner, false, 5);
            ReceiverCompat.register(utilsOwner.context, receiver, filter, 2);
            MeasurementLog ownerLog = utilsOwner.log;
            MeasurementHub.ensureActive(ownerLog);
            ownerLog.debug.log("Registered app receiver");
            if (uploadEligible) {
                MeasurementHub.ensureRegistered(hub.uploadScheduler);
                hub.uploadScheduler.scheduleUpload((Long) BarcodeMessage.uploadInterval.get(null));
            }
        }

        StringPreference appInstanceId = prefs.appInstanceId;
        ConsentSettings storedConsent = prefs.getConsent();
        int storedSource = storedConsent.source;
        // Manifest consent defaults for ad and analytics storage. UNINITIALIZED means the manifest
        // sets no value.
        zzji adStorage = config.getConsentDefault("google_analytics_default_allow_ad_storage", false);
        zzji analyticsStorage = config.getConsentDefault("google_analytics_default_allow_analytics_storage", false);
        zzji uninitialized = zzji.UNINITIALIZED;
        ConsentSettings consent;
        // Manifest defaults are applied at source -10 only when at least one is set and -10 has
        // precedence over the stored consent_source, which counts as 100 when absent.
        if ((adStorage != uninitialized || analyticsStorage != uninitialized)
                && ConsentSettings.hasPrecedence(-10, prefs.getPreferences().getInt("consent_source", 100))) {
            EnumMap<zzjk, zzji> map = new EnumMap<>(zzjk.class);
            map.put(zzjk.AD_STORAGE, adStorage);
            map.put(zzjk.ANALYTICS_STORAGE, analyticsStorage);
            consent = new ConsentSettings(map, -10);
        } else {
            // Otherwise, with a non-empty app id and a stored source of 0, 30, 10 or 40, the
            // tracker is given empty settings at source -10, and the stored consent is used from
            // then on.
            if (!TextUtils.isEmpty(hub.getIdentity().getGmpAppId())
                    && (storedSource == 0 || storedSource == 30 || storedSource == 10 || storedSource == 40)) {
                MeasurementHub.ensureInitialized(tracker);
                tracker.b2(new ConsentSettings(-10), false);
            }
            consent = null;
        }
        if (consent != null) {
            MeasurementHub.ensureInitialized(tracker);
            tracker.b2(consent, true);
        } else {
            consent = storedConsent;
        }
        MeasurementHub.ensureInitialized(tracker);
        MeasurementHub trackerOwner = (MeasurementHub) tracker.owner;
        tracker.f2(consent);
        prefs.checkOnWorkerThread();
        // The stored DMA source decides below whether the manifest default for ad user data can be
        // applied.
        int dmaSource = ButtonClickLambda.parse(prefs.getPreferences().getString("dma_consent_settings", null)).source;
        // The ad personalization default is only logged here; nothing else reads it.
        zzji adPersonalization = config.getConsentDefault("google_analytics_default_allow_ad_personalization_signals", true);
        if (adPersonalization != uninitialized) {
            MeasurementHub.ensureActive(log);
            verbose.logArg(adPersonalization, "Default ad personalization consent from Manifest");
        }
        zzji adUserData = config.getConsentDefault("google_analytics_default_allow_ad_user_data", true);
        // A manifest ad-user-data default is applied at source -10 when set and of higher
        // precedence. Otherwise, with a non-empty app id and a stored DMA source of 0 or 30, an
        // all-null setting at -10 is applied.
        if (adUserData != uninitialized && ConsentSettings.hasPrecedence(-10, dmaSource)) {
            MeasurementHub.ensureInitialized(tracker);
            EnumMap<zzjk, zzji> map = new EnumMap<>(zzjk.class);
            map.put(zzjk.AD_USER_DATA, adUserData);
            tracker.a2(new ButtonClickLambda(map, -10, null, null), true);
        } else if (!TextUtils.isEmpty(hub.getIdentity().getGmpAppId()) && (dmaSource == 0 || dmaSource == 30)) {
            MeasurementHub.ensureInitialized(tracker);
            tracker.a2(new ButtonClickLambda((Boolean) null, -10, (Boolean) null, (String) null), true);
        }
        Boolean tcfEnabled = config.getMetaBoolean("google_analytics_tcf_data_enabled");
        // TCF handling is on unless the metadata explicitly says false; a missing value counts as
        // on.
        if (tcfEnabled == null || tcfEnabled) {
            MeasurementHub.ensureActive(log);
            debug.log("TCF client enabled.");
            MeasurementHub.ensureInitialized(tracker);
            tracker.checkOnWorkerThread();
            MeasurementLog trackerLog = trackerOwner.log;
            MeasurementHub.ensureActive(trackerLog);
            trackerLog.debug.log("Register tcfPrefChangeListener.");
            // The listener and its delayed task are created only once, so later starts register
            // the same listener object again.
            if (tracker.u == null) {
                tracker.v = new DelayedTask(tracker, trackerOwner, 2);
                tracker.u = new TcfPrefListener(tracker);
            }
            MeasurementPrefs trackerPrefs = trackerOwner.prefs;
            MeasurementHub.ensureCreated(trackerPrefs);
            trackerPrefs.getTcfPreferences().registerOnSharedPreferenceChangeListener(tracker.u);
            MeasurementHub.ensureInitialized(tracker);
            tracker.L1();
        }
        LongPreference firstOpen = prefs.firstOpenTime;
        // The first-open time is written only while it is still zero, and it uses the hub's start
        // time, not the current time.
        if (firstOpen.get() == 0L) {
            MeasurementHub.ensureActive(log);
            verbose.logArg(startTime, "Persisting first open");
            firstOpen.set(startTime);
        }
        MeasurementHub.ensureInitialized(tracker);
        ConsentStateChecker consentState = tracker.r;
        // Pending consent diagnostics are cleared only when the checker is both pending and ready.
        if (consentState.isPending() && consentState.isReady()) {
            MeasurementPrefs statePrefs = consentState.hub.prefs;
            MeasurementHub.ensureCreated(statePrefs);
            statePrefs.pendingConsentDiagnostics.set(null);
        }
        // When uploading is impossible and measurement is enabled, missing permissions and
        // components are logged before the final error. A disabled hub logs nothing here.
        if (!hub.canUpload()) {
            if (hub.isEnabled()) {
                if (!utils.hasPermission("android.permission.INTERNET")) {
                    MeasurementHub.ensureActive(log);
                    error.log("App is missing INTERNET permission");
                }
                if (!utils.hasPermission("android.permission.ACCESS_NETWORK_STATE")) {
                    MeasurementHub.ensureActive(log);
                    error.log("App is missing ACCESS_NETWORK_STATE permission");
                }
                Context hubContext = hub.context;
                // The receiver and service checks are skipped for instant-app callers and when
                // running in the service process.
                if (!PackageInspector.of(hubContext).isInstantCaller() && !config.isServiceProcess()) {
                    if (!MeasurementUtils.isReceiverEnabled(hubContext)) {
                        MeasurementHub.ensureActive(log);
                        error.log("AppMeasurementReceiver not registered/enabled");
                    }
                    if (!MeasurementUtils.isServiceEnabled(hubContext)) {
                        MeasurementHub.ensureActive(log);
                        error.log("AppMeasurementService not registered/enabled");
                    }
                }
                MeasurementHub.ensureActive(log);
                error.log("Uploading is not possible. App measurement disabled");
            }
        } else {
            if (!TextUtils.isEmpty(hub.getIdentity().getGmpAppId())) {
                String gmpAppId = hub.getIdentity().getGmpAppId();
                prefs.checkOnWorkerThread();
                String storedAppId = prefs.getPreferences().getString("gmp_app_id", null);
                boolean gmpAppIdEmpty = TextUtils.isEmpty(gmpAppId);
                boolean storedAppIdEmpty = TextUtils.isEmpty(storedAppId);
                if (!gmpAppIdEmpty && !storedAppIdEmpty) {
                    Checks.checkString(gmpAppId);
                    // A changed app id, when both values are non-empty, wipes all measurement
                    // preferences. The measurement_enabled flag is restored afterwards, and a
                    // missing flag stays missing. Example: stored x and current y trigger the
                    // wipe; stored x and current x do not.
                    if (!gmpAppId.equals(storedAppId)) {
                        MeasurementHub.ensureActive(log);
                        info.log("Rechecking which service to use due to a GMP App Id change");
                        prefs.checkOnWorkerThread();
                        prefs.checkOnWorkerThread();
                        Boolean measurementEnabled;
                        if (prefs.getPreferences().contains("measurement_enabled")) {
                            measurementEnabled = prefs.getPreferences().getBoolean("measurement_enabled", true);
                        } else {
                            measurementEnabled = null;
                        }
                        SharedPreferences.Editor editor = prefs.getPreferences().edit();
                        editor.clear();
                        editor.apply();
                        if (measurementEnabled != null) {
                            prefs.checkOnWorkerThread();
                            SharedPreferences.Editor restoreEditor = prefs.getPreferences().edit();
                            restoreEditor.putBoolean("measurement_enabled", measurementEnabled);
                            restoreEditor.apply();
                        }
                        // After the wipe, the local store is reset and the service connection
                        // restarted. First-open time is set back to this start, and the app
                        // instance id is cleared.
                        hub.getLocalStore().reset();
                        hub.serviceConnector.disconnect();
                        hub.serviceConnector.connect();
                        firstOpen.set(startTime);
                        appInstanceId.set(null);
                    }
                }
                // The current app id is saved on every start with a non-empty id, so the next
                // start compares against it.
                String currentAppId = hub.getIdentity().getGmpAppId();
                prefs.checkOnWorkerThread();
                SharedPreferences.Editor editor = prefs.getPreferences().edit();
                editor.putString("gmp_app_id", currentAppId);
                editor.apply();
            }
            // Without analytics storage consent, the instance id is cleared before being read, so
            // the tracker is given null.
            if (!prefs.getConsent().isGranted(zzjk.ANALYTICS_STORAGE)) {
                appInstanceId.set(null);
            }
            MeasurementHub.ensureInitialized(tracker);
            String instanceId = appInstanceId.get();
            tracker.h.set(instanceId);
            try {
                // Only the class's presence is tested. When it is absent, any stored active
                // rollouts are cleared with a warning.
                utilsOwner.context.getClassLoader().loadClass("com.google.firebase.remoteconfig.FirebaseRemoteConfig");
            } catch (ClassNotFoundException e) {
                StringPreference rollouts = prefs.activeRollouts;
                if (!TextUtils.isEmpty(rollouts.get())) {
                    MeasurementHub.ensureActive(log);
                    log.warn.log("Remote config removed with active feature rollouts");
                    rollouts.set(null);
                }
            }
            if (!TextUtils.isEmpty(hub.getIdentity().getGmpAppId())) {
                boolean enabled = hub.isEnabled();
                SharedPreferences preferences = prefs.preferences;
                // The deferred-collection default is written only when neither the preferences nor
                // the config already have a setting; it is the opposite of enabled.
                if ((preferences == null || !preferences.contains("deferred_analytics_collection")) && !config.hasDeferredCollectionSetting()) {
                    prefs.setDeferredAnalyticsCollection(!enabled);
                }
                if (enabled) {
                    MeasurementHub.ensureInitialized(tracker);
                    tracker.R1();
                }
                SessionTracker sessionTracker = hub.sessionTracker;
                MeasurementHub.ensureInitialized(sessionTracker);
                // The session timer is reset, then the service is asked for the app instance id
                // and given the stored default event parameters.
                sessionTracker.timer.reset();
                hub.getServiceConnector().requestAppInstanceId(new AtomicReference<>());
                hub.getServiceConnector().setDefaultEventParams(prefs.defaultEventParams.getBundle());
            }
        }
        G1_2.a();
        if (config.isFlagEnabled(null, BarcodeMessage.triggerUris)) {
            utils.checkOnWorkerThread();
            if (utils.getTriggerApiState() == 1L) {
                // Example: a setting of 90 and jitter 1200 with 60000 ms since boot gives 90000 +
                // 1200 - 60000 = 31200 ms. Any result at or below 500, such as long after boot,
                // becomes the 500 ms minimum.
                long bootDelaySeconds = ((Integer) BarcodeMessage.triggerUriBootDelay.get(null)).intValue();
                int jitter = new Random().nextInt(5000);
                long delay = Math.max(500L, bootDelaySeconds * 1000L + jitter - SystemClock.elapsedRealtime());
                if (delay > 500L) {
                    MeasurementHub.ensureActive(log);
                    verbose.logArg(delay, "Waiting to fetch trigger URIs until some time after boot. Delay in millis");
                }
                MeasurementHub.ensureInitialized(tracker);
                tracker.checkOnWorkerThread();
                // The delayed task is created once and then rescheduled with the new delay.
                if (tracker.m == null) {
                    tracker.m = new DelayedTask(tracker, trackerOwner, 0);
                }
                tracker.m.schedule(delay);
            }
        }
        // Set last, so the flag is true only after every step above finished without throwing.
        prefs.startupFlag.set(true);
    }

    @Override // java.lang.Object
    public String toString() {
        // Only type 0 gets a descriptive string, listing the class's simple name with the callback
        // as its single entry. Every other type falls back to Object.toString.
        switch (this.taskType) {
            case 0: {
                ComponentHolder toStringHelper = new ComponentHolder(DispatchRunnable.class.getSimpleName());
                CompletionCallback callback = (CompletionCallback) this.target;
                s1_2 valueHolder = new s1_2();
                ((s1_2) toStringHelper.tail).c = valueHolder;
                toStringHelper.tail = valueHolder;
                valueHolder.b = callback;
                return toStringHelper.toString();
            }
            default:
                return super.toString();
        }
    }

    // Rethrows checked exceptions from run() without wrapping them.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        // The cast is not checked at runtime because of type erasure, so the original throwable
        // propagates unchanged. The declared RuntimeException return type lets callers write
        // throw, which the compiler accepts as ending the method.
        throw (E) thrown;
    }
}
