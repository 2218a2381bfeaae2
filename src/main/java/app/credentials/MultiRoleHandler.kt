/*
 * Implements many unrelated callback, loader and factory interfaces in one class, and each call
 * picks its behavior from the integer kind and the object in target, both fixed by the
 * constructor. Most methods cast target to the type their role expects, so calling a method on an
 * instance built for another role fails with a ClassCastException. Roles include sending FIDO,
 * reCAPTCHA and service requests over Binder, streaming an HTTP response to an inspector listener,
 * handling DASH manifest loads, driving flings on a NestedScrollView, shifting indices around two
 * insert points, building arc segment tables and choosing a credential provider. A companion
 * object keeps one lazily created shared instance built from a Context.
 */
package app.credentials

import deferred.ListenerHolder
import deferred.PendingAction
import deferred.ResultListener

import credentialmodel.CredentialProvider
import credentialmodel.CredentialRequest

import app.camera.bridge.IndexMapping

import fidoclient.ApiClient
import fidoclient.ServiceStub

import fidocallback.FidoApiClient
import fidocallback.FidoResultStub

import app.bridge.util.RoomBuilderFactory

import callbacks.ResultCallback

import gmsservice.ServiceCallbackStub
import gmsservice.ServiceRequest
import gmsservice.ServiceStubHolder

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.AssetManager
import android.net.Uri
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import android.util.SparseIntArray

import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedSurfaceCombinationsQuirk
import androidx.camera.core.Logger
import androidx.camera.core.impl.utils.futures.FutureCallback
import androidx.core.view.DifferentialMotionFlingTarget
import androidx.core.widget.NestedScrollView
import androidx.media3.common.ParserException
import androidx.media3.exoplayer.dash.DashManifestStaleException

import app.miraren.core.database.MirarenCoreDatabase

import app.bundle.CompletionHandler
import app.flags.FlagProviders
import app.core.Log2
import app.core.NetworkDefaults
import app.layout.DashSource
import app.layout.ManifestCallback
import app.layout.UtcTimingLoader
import app.tasks2.TimestampSource
import app.text.matcher.ComponentHolder

import cancellation.CancelListener
import checks.StateChecks

import com.facebook.react.bridge.JSBundleLoaderDelegate
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.devsupport.M_2
import com.facebook.react.devsupport.inspector.InspectorNetworkRequestListener
import com.facebook.react.runtime.ReactInstance
import com.google.android.gms.common.api.internal.l
import com.google.android.gms.common.api.internal.m
import com.google.android.gms.common.api.internal.p_2
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialRequestOptions
import com.google.android.gms.location.LocationResult
import com.google.android.gms.recaptchabase.ExecuteRequest
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.gson.JsonIOException
import com.google.gson.internal.ObjectConstructor

import components.ComponentPair
import datasource.DataSpec
import descriptors.ClassDescriptor
import devices.DeviceCallback
import devserver.PackagerConnectionListener
import dimming.DimmingManager
import errors.ErrorWrapper
import lazyjava.PackageFragment
import location.LocationListener
import loaderrors.LoadErrorAction
import manifest.DashManifest
import motion.ArcSegment
import packagefragments.PackageFragmentProvider
import perfmonitor.OverlayUpdateTask
import quirks.QuirkRegistry
import reacthost.HostHolder
import recaptcha.RecaptchaRequest
import recaptcha.RecaptchaService
import recaptcha.ResponseCallbackStub

import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.Collections
import java.util.EnumMap
import java.util.LinkedList
import java.util.concurrent.TimeUnit

import javax.inject.Provider

import loader.LoadCallbacks
import loader.LoadResult
import loader.MediaChunk
import loader.SegmentRequest
import loader.UriUtils

import kotlin.math.min
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.a_2
import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation
import kotlin.reflect.jvm.internal.impl.load.java.structure.LightClassOriginKind
import kotlin.text.Charsets

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

import tasks.ProviderBase

/**
 * The typed constructors fix these kinds: 5 for FIDO options, 18 for a Class, 29 for a
 * DimmingManager, 13 for a list, 4 for a PackageFragmentProvider and 21 for arc segments; the
 * Context and kind-only constructors pick target from the kind they are given.
 */
class MultiRoleHandler : ProviderBase, p_2, FutureCallback<Any?>, DifferentialMotionFlingTarget, ResultCallback, JSBundleLoaderDelegate, l, LoadCallbacks, Callback, ObjectConstructor<Any>, CancelListener, DeviceCallback {
    // Selects which role this instance plays; target is the object that role works on.
    @JvmField
    val kind: Int
    @JvmField
    val target: Any?

    constructor(client: FidoApiClient, options: PublicKeyCredentialRequestOptions) {
        kind = 5
        target = options
    }

    /**
     * Nothing checks that target matches kind; the caller must pair them so the casts in the
     * role's methods succeed.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Kind 9 keeps the context itself; every other kind stores w() of a process-wide database that
     * is created at most once.
     */
    constructor(context: Context, kind: Int) {
        this.kind = kind
        when (kind) {
            9 -> target = context
            else -> {
                // Checked once without the lock so later calls skip synchronization, and again
                // inside it so two threads cannot each build a database.
                if (MirarenCoreDatabase.l == null) {
                    val databaseClass = MirarenCoreDatabase::class.java
                    synchronized(databaseClass) {
                        if (MirarenCoreDatabase.l == null) {
                            // The builder is given the application context, not the context passed
                            // in.
                            val builder = RoomBuilderFactory.databaseBuilder(context.applicationContext, databaseClass, "miraren_core_database")
                            builder.a(MirarenCoreDatabase.n)
                            MirarenCoreDatabase.l = builder.b() as MirarenCoreDatabase
                        }
                    }
                }
                // On this path l has just been checked or set, so it is not null here.
                target = MirarenCoreDatabase.l.w()
            }
        }
    }

    constructor(jClass: Class<*>) {
        kind = 18
        target = jClass
    }

    constructor(dimmingManager: DimmingManager) {
        kind = 29
        target = dimmingManager
    }

    constructor(translators: List<*>) {
        kind = 13
        target = translators
    }

    constructor(packageFragmentProvider: PackageFragmentProvider) {
        kind = 4
        target = packageFragmentProvider
    }

    /**
     * Kind 16 gets a fresh empty SparseIntArray; any other kind stores the quirk looked up in the
     * registry, which is null if the registry has none.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            16 -> target = SparseIntArray()
            else -> target = QuirkRegistry.quirks.get(ExtraSupportedSurfaceCombinationsQuirk::class.java) as ExtraSupportedSurfaceCombinationsQuirk?
        }
    }

    // Builds one row of arc segments for each interval between consecutive times.
    constructor(arcModes: IntArray, times: FloatArray, points: Array<FloatArray>) {
        kind = 21
        // One segment row per pair of neighboring times: three times give two rows; an empty times
        // array makes the size -1 and the array allocation throws.
        val segmentCount = times.size - 1
        val segments = arrayOfNulls<Array<ArcSegment?>>(segmentCount)
        // lastMode remembers the last of modes 1 and 2, so arcMode 3 alternates against it:
        // arcModes [3, 3, 1, 3] give modes 2, 1, 1, 2. Mode 0 becomes 3, modes 4 and 5 are kept,
        // and any other value reuses the previous segment's mode.
        var lastMode = 1
        var mode = 1
        for (i in 0 until segmentCount) {
            when (arcModes[i]) {
                0 -> mode = 3
                1 -> {
                    lastMode = 1
                    mode = lastMode
                }
                2 -> {
                    lastMode = 2
                    mode = lastMode
                }
                3 -> {
                    lastMode = if (lastMode == 1) 2 else 1
                    mode = lastMode
                }
                4 -> mode = 4
                5 -> mode = 5
            }
            val startPoint = points[i]
            val endPoint = points[i + 1]
            val startTime = times[i]
            val endTime = times[i + 1]
            // Points are read as x,y pairs: a start point of size 4 gives 2 segments, using
            // indices 0–1 and 2–3 of both the start and end points.
            val count = startPoint.size / 2 + startPoint.size % 2
            val row = arrayOfNulls<ArcSegment>(count)
            for (j in 0 until count) {
                val k = j * 2
                row[j] = ArcSegment(mode, startTime, endTime, startPoint[k], startPoint[k + 1], endPoint[k], endPoint[k + 1])
            }
            segments[i] = row
        }
        target = segments
    }

    @Suppress("UNCHECKED_CAST")
    override fun accept(client: Any, source: Any) {
        when (kind) {
            // Writes the service's interface token, then the callback binder that completes tcs,
            // then 1 to mark a non-null parcelable before the options, and sends transaction code
            // 2.
            5 -> {
                val apiClient = client as ApiClient
                val tcs = source as TaskCompletionSource<Any?>
                val callback = FidoResultStub(1, tcs)
                val service = apiClient.getService() as ServiceStub
                val parcelable: Parcelable = target as PublicKeyCredentialRequestOptions
                val parcel = Parcel.obtain()
                parcel.writeInterfaceToken(service.descriptor)
                parcel.writeStrongBinder(callback)
                parcel.writeInt(1)
                parcelable.writeToParcel(parcel, 0)
                service.transact(parcel, 2)
            }
            // Same parcel layout as kind 5, but with an explicit interface token and a callback
            // stub that completes tcs.
            20 -> {
                val req = client as RecaptchaRequest
                val tcs = source as TaskCompletionSource<Any?>
                val options = target as ExecuteRequest
                val callback = ResponseCallbackStub(0, tcs)
                val service = req.getService() as RecaptchaService
                val parcel = Parcel.obtain()
                parcel.writeInterfaceToken("com.google.android.gms.recaptchabase.internal.IRecaptchaBaseService")
                parcel.writeStrongBinder(callback)
                parcel.writeInt(1)
                options.writeToParcel(parcel, 0)
                service.transact(parcel, 2)
            }
            else -> {
                // Every kind other than 5 and 20 lands here, so target must be an Activity; source
                // is only type-checked and is not passed on.
                val activity = target as Activity
                val serviceRequest = client as ServiceRequest
                source as TaskCompletionSource<*>
                val service = serviceRequest.getService() as ServiceStubHolder
                val callback = ServiceCallbackStub(activity, 2001)
                // This parcel comes from the service holder, and only the callback binder is added
                // before transaction code 29.
                val parcel = service.obtainParcel()
                parcel.writeStrongBinder(callback)
                service.transact(parcel, 29)
            }
        }
    }

    /**
     * Headers reach the listener first, then each read of up to 8192 bytes is decoded as UTF-8 and
     * passed on as one string, and onCompletion comes last.
     */
    override fun onResponse(call: Call, response: Response) {
        target as InspectorNetworkRequestListener
        target.onHeaders(response.code, response.headers.toMap())
        try {
            // Both the stream and the body are closed, also on error
            response.body.use { body ->
                body?.byteStream()?.use { stream ->
                    val buf = ByteArray(8192)
                    var bytesRead: Int
                    while (stream.read(buf).also { bytesRead = it } != -1)
                        target.onData(String(buf, 0, bytesRead, Charsets.UTF_8))
                }
                // Reached also when the body is null, so the listener then sees completion with no
                // data; an IOException during reading skips this and goes to onError.
                target.onCompletion()
            }
        } catch (e: IOException) {
            target.onError(e.message)
        }
    }

    /**
     * A cancelled call reports nothing to the listener; any other failure passes only the
     * exception message.
     */
    override fun onFailure(call: Call, e: IOException) {
        if (call.isCanceled()) {
            // Request was cancelled, ignore
            return
        }
        target as InspectorNetworkRequestListener
        target.onError(e.message)
    }

    /**
     * Kind 2 completes the handler with no error and the result; other kinds only type-check the
     * result as a list or null before calling h with the recorder's own T and U.
     */
    override fun onSuccess(result: Any?) {
        when (kind) {
            2 -> {
                (target as CompletionHandler).complete(null, result)
                return
            }
            else -> {
                result as List<*>?
                Logger.d("Recorder", "Encodings end successfully.")
                target as androidx.camera.video.g_2
                target.h(target.T, target.U)
            }
        }
    }

    /**
     * Kind 2 wraps the throwable in an Exception and completes with no result. For other kinds
     * checkState throws if q is null, and h is called only when q.l is false, with 8 when C is
     * null and 6 otherwise.
     */
    override fun onFailure(throwable: Throwable) {
        when (kind) {
            2 -> {
                (target as CompletionHandler).complete(Exception(throwable), null)
                return
            }
            else -> {
                target as androidx.camera.video.g_2
                StateChecks.checkState("In-progress recording shouldn't be null", target.q != null)
                if (!target.q.l) {
                    Logger.d("Recorder", "Encodings end with error: $throwable")
                    target.h(if (target.C == null) 8 else 6, throwable)
                }
            }
        }
    }

    override fun setSourceURLs(deviceURL: String, remoteURL: String) {
        (target as ReactInstance).a.b.set(deviceURL)
    }

    override fun onLoadCompleted(chunk: MediaChunk, elapsedRealtimeMs: Long, loadDurationMs: Long) {
        val request = chunk as SegmentRequest
        target as DashSource
        val loadEventInfo = TimestampSource(loadDurationMs)
        target.manifestEvents.loadCompleted(loadEventInfo, request.type)
        val newManifest = request.result as DashManifest
        val oldManifest = target.manifest
        // oldCount is 0 when there is no old manifest, so i stays 0.
        val oldCount = oldManifest?.periods?.size ?: 0
        val newStartMs = newManifest.getPeriod(0).startMs
        // i counts the old periods that start before the new manifest's first period: old starts
        // 0, 10 and 20 ms and a new start of 10 give i = 1.
        var i = 0
        while (i < oldCount && target.manifest.getPeriod(i).startMs < newStartMs)
            i++
        if (newManifest.dynamic) {
            val oldRemaining = oldCount - i
            val newCount = newManifest.periods.size
            // More old periods left than the new manifest holds means the new one is behind the
            // current one.
            val isBehindBy = oldRemaining > newCount
            // The staleness check is skipped while expiredPublishTimeUs is -9223372036854775807L;
            // otherwise publishTimeMs is turned into microseconds and must be later than it.
            val isNewManifestStale = target.expiredPublishTimeUs != -9223372036854775807L &&
                    newManifest.publishTimeMs * 1000L <= target.expiredPublishTimeUs
            if (isBehindBy || isNewManifestStale) {
                if (isBehindBy) Log2.warn("DashMediaSource", "Loaded out of sync manifest")
                else Log2.warn("DashMediaSource", "Loaded stale dynamic manifest: " +
                        "${newManifest.publishTimeMs}, ${target.expiredPublishTimeUs}")
                // The post-increment compares the old count, so retry delays grow 0, 1000, 2000 ms
                // and so on, capped at 5000; once the policy's minimum retry count is used up,
                // fatalError is set instead.
                if (target.staleReloadAttempt++ < target.loadErrorPolicy.getMinimumRetryCount(request.type))
                    target.handler.postDelayed(target.refreshManifestTask,
                        min((target.staleReloadAttempt - 1) * 1000, 5000).toLong())
                else
                    target.fatalError = DashManifestStaleException()
                // A rejected manifest is dropped here, leaving the current manifest and period ids
                // untouched.
                return
            }
            // Only an accepted dynamic manifest resets the counter, so stale reloads are counted
            // across consecutive rejections.
            target.staleReloadAttempt = 0
        }
        target.manifest = newManifest
        // A pending load stays pending only if it already was and the new manifest is dynamic; a
        // static manifest clears it.
        target.manifestLoadPending = target.manifestLoadPending and newManifest.dynamic
        target.manifestLoadStartMs = elapsedRealtimeMs - loadDurationMs
        target.manifestLoadEndMs = elapsedRealtimeMs
        // Periods dropped from the front of the window advance the first id, keeping ids of the
        // remaining periods stable.
        target.firstPeriodId += i
        synchronized(target.manifestUriLock) {
            // The URI is replaced only when this load was for the current manifest URI, directly
            // or after normalization; then the manifest's own location wins, else the normalized
            // last URI of the load.
            if (request.dataSpec.uri == target.manifestUri ||
                target.uriNormalization != null && UriUtils.normalize(request.dataSpec.uri) == target.manifestUri) {
                val location = target.manifest.location
                target.manifestUri = location ?: UriUtils.normalize(request.statsSource.lastUri)
            }
        }
        val current = target.manifest
        // Static manifests, and dynamic ones whose clock offset is already known, are processed at
        // once; other dynamic ones first resolve the offset.
        if (!current.dynamic) {
            target.processManifest(true)
            return
        }
        if (target.elapsedRealtimeOffsetMs != -9223372036854775807L) {
            target.processManifest(true)
            return
        }
        // With no UTC timing element the offset comes from NTP; otherwise the scheme decides how
        // it is obtained.
        val utcTiming = current.utcTiming
        if (utcTiming == null)
            target.loadNtpTimeOffset()
        else
            when (utcTiming.schemeIdUri as String?) {
                "urn:mpeg:dash:utc:direct:2014", "urn:mpeg:dash:utc:direct:2012" -> {
                    try {
                        // The offset is the server time minus the local time of load end: a parsed
                        // 1,000,500 ms with manifestLoadEndMs 500 gives 1,000,000.
                        target.elapsedRealtimeOffsetMs = NetworkDefaults.parseXsDateTime(utcTiming.value as String) -
                                target.manifestLoadEndMs
                        target.processManifest(true)
                    } catch (e: ParserException) {
                        target.onUtcTimingError(e)
                    }
                }
                "urn:mpeg:dash:utc:http-iso:2014", "urn:mpeg:dash:utc:http-iso:2012" -> {
                    val uri = Uri.parse(utcTiming.value as String)
                    Log2.checkNotNull(uri, "The uri must be set.")
                    // The two HTTP schemes differ only in the parser given to the request; both
                    // report to a ManifestCallback on the same target.
                    val segmentRequest = SegmentRequest(
                        target.dataSource,
                        DataSpec(uri, 0L, 1, null, Collections.emptyMap<String, String>(), 0L, -1L, null, 1), 5,
                        UtcTimingLoader())
                    target.loader.startLoading(segmentRequest,
                        ManifestCallback(target, 0), 1)
                }
                "urn:mpeg:dash:utc:http-xsdate:2014", "urn:mpeg:dash:utc:http-xsdate:2012" -> {
                    val uri = Uri.parse(utcTiming.value as String)
                    Log2.checkNotNull(uri, "The uri must be set.")
                    val segmentRequest = SegmentRequest(
                        target.dataSource,
                        DataSpec(uri, 0L, 1, null, Collections.emptyMap<String, String>(), 0L, -1L, null, 1), 5,
                        FlagProviders(6))
                    target.loader.startLoading(segmentRequest,
                        ManifestCallback(target, 0), 1)
                }
                "urn:mpeg:dash:utc:ntp:2014", "urn:mpeg:dash:utc:ntp:2012" -> target.loadNtpTimeOffset()
                else -> target.onUtcTimingError(IOException("Unsupported UTC timing scheme"))
            }
    }

    override fun onLoadCancelled(chunk: MediaChunk, elapsedRealtimeMs: Long, loadDurationMs: Long, released: Boolean) {
        val request = chunk as SegmentRequest
        target as DashSource
        target.onLoadCanceled(request, loadDurationMs)
    }

    override fun onLoadError(chunk: MediaChunk, elapsedRealtimeMs: Long, loadDurationMs: Long, exception: IOException, error: Int): LoadErrorAction {
        val request = chunk as SegmentRequest
        target as DashSource
        val loadEventInfo = TimestampSource(loadDurationMs)
        val loadErrorInfo = ErrorWrapper(exception, error, 16)
        val retryMs = target.loadErrorPolicy.getRetryDelayMs(loadErrorInfo)
        // The policy returns -9223372036854775807L to say no retry, which maps to DONT_RETRY; any
        // other value becomes a retry after that many milliseconds.
        val loadErrorAction1 = if (retryMs == -9223372036854775807L)
            LoadResult.DONT_RETRY
        else
            LoadErrorAction(0, retryMs, false)
        val errorAction = loadErrorAction1
        // The event is reported as cancelled exactly when no retry follows.
        val canceled = !errorAction.isRetry()
        target.manifestEvents.loadError(loadEventInfo, request.type, exception, canceled)
        return errorAction
    }

    override fun onLoadProgress(chunk: MediaChunk, elapsedRealtimeMs: Long, loadDurationMs: Long, manifestCount: Int) {
        val request = chunk as SegmentRequest
        target as DashSource
        // With manifestCount 0 the event info is built from the request's data spec, otherwise
        // from the elapsed duration; the count itself is passed as the event's last argument.
        val loadEventInfo = if (manifestCount == 0)
            TimestampSource(request.dataSpec)
        else
            TimestampSource(loadDurationMs)
        target.manifestEvents.loadStarted(loadEventInfo, request.type, -1, null, 0, null,
            -9223372036854775807L, -9223372036854775807L, manifestCount)
    }

    override fun startDifferentialMotionFling(velocity: Float): Boolean {
        // A zero velocity is reported as not handled, so no fling starts.
        if (velocity == 0.0f) return false
        // Any running fling is stopped first so the new one replaces it; the velocity is truncated
        // toward zero, 12.9 becoming 12.
        stopDifferentialMotionFling()
        (target as NestedScrollView).fling(velocity.toInt())
        return true
    }

    override fun stopDifferentialMotionFling() {
        (target as NestedScrollView).d.abortAnimation()
    }

    override fun getScaledScrollFactor(): Float {
        target as NestedScrollView
        // The sign is flipped from the view's vertical scroll factor.
        return -target.getVerticalScrollFactorCompat()
    }

    override fun d(listener: Any) {
        (listener as LocationListener).onLocationResult(target as LocationResult)
    }

    /**
     * The source URL is recorded before loading; loadSplitBundleFromFile below loads without
     * recording it.
     */
    override fun loadScriptFromFile(fileName: String, sourceURL: String, loadSynchronously: Boolean) {
        target as ReactInstance
        target.a.b.set(sourceURL)
        ReactInstance.b(target, fileName, sourceURL)
    }

    override fun loadSplitBundleFromFile(fileName: String, sourceURL: String) {
        ReactInstance.b(target as ReactInstance, fileName, sourceURL)
    }

    override fun loadScriptFromAssets(assetManager: AssetManager, assetURL: String, loadSynchronously: Boolean) {
        target as ReactInstance
        target.a.b.set(assetURL)
        ReactInstance.a(target, assetManager, assetURL)
    }

    fun setListenerAndFlush(listener: ResultListener) {
        target as ListenerHolder
        // The listener is set before the queue runs, so it is already in place while queued
        // actions execute.
        target.listener = listener
        val pending = target.pendingActions as LinkedList<*>
        // Actions run in the order they were queued; the queue and pending state are cleared only
        // after all of them return.
        for (action in pending) (action as PendingAction).execute()
        (target.pendingActions as LinkedList<*>).clear()
        target.pendingState = null
    }

    fun stopPerfMonitor() {
        val devSupport = (target as PackagerConnectionListener).devSupportManager as M_2
        // The packager is marked disconnected, and the overlay, if any, is disabled with its
        // update posted to the UI thread.
        devSupport.isPackagerConnected = false
        val overlay = devSupport.perfMonitorOverlayManager
        if (overlay != null) {
            overlay.enabled = false
            UiThreadUtil.runOnUiThread(OverlayUpdateTask(overlay, 2))
        }
        // The overlay is read again, and the background trace is stopped only if the overlay is
        // present and still enabled, after which the overlay gets the new tracing state.
        val overlayAfter = devSupport.perfMonitorOverlayManager
        if (overlayAfter != null && overlayAfter.enabled) {
            val inspectorTarget = (overlayAfter.hostHolder as HostHolder).host.reactHostInspectorTarget
            if (inspectorTarget != null) {
                inspectorTarget.stopBackgroundTrace()
                overlayAfter.onTracingStateChanged(inspectorTarget.getTracingState())
            }
        }
    }

    /**
     * A class with a declaring class is resolved recursively through its outer class's inner-class
     * scope by name, and the recursion ends at a class with no declaring class. Such a class is
     * resolved through the first package fragment for fqName from the kind-4 provider; with no
     * fragment or no fqName the result is null.
     */
    fun resolveClassDescriptor(javaClass: a_2): ClassDescriptor? {
        val fqName = javaClass.d()
        if (fqName == null || LightClassOriginKind.SOURCE != null) {
            val outerClass = javaClass.a.declaringClass
            val outerJClass = outerClass?.let { a_2(it) }
            if (outerJClass != null) {
                val outerDescriptor = resolveClassDescriptor(outerJClass)
                return outerDescriptor?.getInnerClassesScope()
                    ?.getContributedClassifier(javaClass.f(), NoLookupLocation.FROM_JAVA_LOADER) as? ClassDescriptor
            } else if (fqName != null) {
                val fragments = (target as PackageFragmentProvider)
                    .getPackageFragments(fqName.toSafe()).firstOrNull() as PackageFragment? ?: return null
                val javaClassResolver = fragments.resolverContext.classResolver
                return javaClassResolver.resolveClass(javaClass.f(), javaClass)
            }
        }
        return null
    }

    override fun unmapIndex(set: Int): Int {
        target as IndexMapping
        return when {
            // Inverse of mapIndex: with firstInsert 2, secondInsert 5 and length 10, set 1 stays
            // 1, 4 gives 3, 9 gives 7, and anything above 11 gives 10.
            set <= target.firstInsert - 1 -> set
            set <= target.secondInsert - 1 -> set - 1
            set <= target.length + 1 -> set - 2
            else -> target.length
        }
    }

    override fun mapIndex(index: Int): Int {
        target as IndexMapping
        return when {
            // Shifts indices past two inserted slots: with firstInsert 2, secondInsert 5 and
            // length 10, 1 stays 1, 3 gives 4, 7 gives 9, and anything above 10 gives 12.
            index < target.firstInsert -> index
            index < target.secondInsert -> index + 1
            index <= target.length -> index + 2
            else -> target.length + 2
        }
    }

    override fun create(): Any {
        val pair = target as ComponentPair
        // Each call builds a new object from the stored pair, whose first part must be m and
        // second a ComponentHolder.
        return com.bumptech.glide.load.engine.b_2(pair.first as m, pair.second as ComponentHolder)
    }

    override fun get(): Any {
        // The Context is fetched from the provider on every call, and a null package name is
        // turned into an exception rather than returned.
        val packageName = ((target as Provider<*>).get() as Context).packageName
        if (packageName == null)
            throw NullPointerException(
                "Cannot return null from a non-@Nullable @Provides method")
        return packageName
    }

    @Suppress("UNCHECKED_CAST")
    override fun construct(): Any {
        // target must be a parameterized EnumMap type whose first type argument is a concrete
        // class, as in EnumMap<TimeUnit, String>; wildcards and type variables throw
        // JsonIOException.
        val type = target as Type
        if (type !is ParameterizedType)
            throw JsonIOException(
                "Invalid EnumMap type: $type")
        val elementType = type.actualTypeArguments[0]
        if (elementType !is Class<*>)
            throw JsonIOException(
                "Invalid EnumMap type: $type")
        // The key type is erased at runtime; any enum meets the compile-time bound.
        return EnumMap<TimeUnit, Any?>(elementType as Class<TimeUnit>)
    }

    companion object {
        @JvmField
        var sharedInstance: MultiRoleHandler? = null

        @JvmStatic
        fun getInstance(context: Context): MultiRoleHandler {
            // Creation happens under the class lock, so concurrent first calls share one instance,
            // built with kind 0 and therefore on the database path of the Context constructor.
            synchronized(MultiRoleHandler::class.java) {
                if (sharedInstance == null) sharedInstance = MultiRoleHandler(context, 0)
                return sharedInstance!!
            }
        }

        @JvmStatic
        fun resolveCredentials(manager: MultiRoleHandler, handler: Any): CredentialProvider? {
            when(handler){
                "androidx.credentials.TYPE_CLEAR_RESTORE_CREDENTIAL" -> return manager.findCredentialProvider()
                // The options are walked, but none of them changes the provider choice.
                is CredentialRequest -> for (credentialEntry in handler.credentialOptions) {
                }
            }

                if (Build.VERSION.SDK_INT >= 34) {
                    val provider = androidx.credentials.b_2(manager.target as Context)
                    return if (provider.isAvailableOnDevice()) provider else manager.findCredentialProvider()
                } else if (Build.VERSION.SDK_INT <= 33) {
                    return manager.findCredentialProvider()
                }
            return null
        }
    }

    fun findCredentialProvider(): CredentialProvider?{
        val context = target as Context
        // Only services of this app's own package are scanned, and each may name one provider
        // class in its meta-data under the credential provider key.
        val providerInfo = context.packageManager.getPackageInfo(
            context.packageName, PackageManager.GET_META_DATA or PackageManager.GET_SERVICES)
        val providerList: MutableList<String> = ArrayList()
        providerInfo.services?.let {
            for(info in it) {
                info.metaData?.getString("androidx.credentials.CREDENTIAL_PROVIDER_KEY")?.let { metaData ->
                    providerList.add(metaData)
                }
            }
        }
        var activeProvider: CredentialProvider? = null
        val providerExtraList: List<String> = providerList.toList()

        //Check all providers and only include one active one otherwise return null.
        if (providerExtraList.isEmpty())
            // With no declared providers there is nothing to load, so null is returned.
            return null
        for (extra in providerExtraList) {
            try {
                val clazz: Class<*> = Class.forName(extra)
                // Each class must have a public constructor taking a Context; classes that fail to
                // load or construct are skipped by the catch below.
                val provider: CredentialProvider = clazz.getConstructor(Context::class.java).newInstance(context) as CredentialProvider
                if (provider.isAvailableOnDevice()) {
                    // Exactly one available provider is returned; a second available one clears
                    // the choice and ends the scan, so three entries with two available give null.
                    if (activeProvider == null) activeProvider = provider else {
                        Log.i("CredProviderFactory", "Only one active OEM CredentialProvider allowed")
                        activeProvider = null
                        break
                    }
                }
            } catch (e: Throwable) {
                continue
            }
        }
        return activeProvider
    }

}
