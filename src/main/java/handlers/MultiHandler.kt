/*
 * Combines many unrelated callback, factory and pool interfaces in one class. Each constructor
 * stores a single target object and usually fixes a mode. Most methods cast target to the type
 * they need, so the constructor used decides which methods can run without a ClassCastException.
 * mode is checked only in the first constructor, in onFailure(Throwable) and in onSuccess. The
 * methods cover several jobs: a bitmap pool with an identity-tracked set, registration of schema
 * migrations, a Binder transaction for credential requests, serializing cache entries, forwarding
 * HTTP results, scheduling notifications from stored trigger data, building thread reports, and
 * merging track groups once every sample wrapper is prepared.
 */
package handlers

import triggerstore.BundleCodec
import app.bundle.NotificationTriggerData

import layout.MeasureScope

import tracks.TrackGroupEntry

import app.bridge.util.Preconditions

import animation.AnimationSpecs
import animation.FloatSpec
import animation.SpringParams

import android.content.Context
import android.content.IntentFilter
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcel
import android.os.Process
import android.text.TextUtils
import android.util.Log

import androidx.compose.ui.unit.LayoutDirection
import androidx.datastore.core.CorruptionException

import app.miraren.core.interfaces.MethodCallResult
import app.miraren.core.model.NotificationModel

import appupdate.AppUpdateContext
import appupdate.AppUpdateListenerRegistry

import bitmappools.BitmapPoolRef

import cacheeditor.CacheEditor

import cacheresult.SnapshotResult

import caches.SizedCache

import clients.ServiceClient

import com.facebook.react.bridge.JSBundleLoader
import com.facebook.react.bridge.JavaScriptExecutorFactory
import com.google.android.gms.common.api.internal.l
import com.google.android.gms.common.api.internal.p_2
import com.google.android.gms.identitycredentials.GetCredentialRequest
import com.google.android.gms.measurement.internal.d_2
import com.google.android.gms.tasks.TaskCompletionSource
import com.mrousavy.camera.core.types.VideoCodec
import com.nimbusds.jose.shaded.gson.JsonIOException

import constructors.InstanceFactory

import corruption.CorruptionRecovery

import credentials.CredentialCallbackStub
import credentials.IdentityCredentialClient
import credentials.IdentityCredentialService
import credentials.IdentityCredentialServiceProxy

import dataproducers.NewDataProducer

import diskentries.CacheEntry
import diskentries.CacheSnapshot

import fontcallbacks.TypefaceCallback

import fonttargets.TypefaceTarget

import futures.ResultCallback

import resources.ResourceHandle

import loading.Loader
import loading.LoaderCallback
import loading.TrackGroupList

import measurement.EventListener
import measurement.MeasurementLogger
import measurement.MeasurementService

import io.sentry.O_2
import io.sentry.SentryLevel
import io.sentry.android.core.V_2
import io.sentry.protocol.C_2
import io.sentry.protocol.j_2
import io.sentry.protocol.v_2
import io.sentry.v2_2
import io.sentry.w1_2

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.Collections
import java.util.EnumSet
import java.util.IdentityHashMap
import java.util.TreeMap

import lazyinit.ProviderHolder

import listeners.CallbackHolder

import migrations.SchemaMigration

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

import options.DecodeOptions

import packages.PackageManagerProvider
import packages.PackageManagerWrapper

import parcels.ParcelCodec

import pools.ObjectPool

import tasks.ProviderBase
import network.ResponseHandler

import recording.RecordingFile

import results.TaskResult

import sampling.MediaPeriodCoordinator
import sampling.SampleStreamWrapper

import stacktrace.StackTraceFactory

import tasks.EventLogTask

import transcoding.Transcoder

import triggermodels.NotificationTrigger

import triggers.TriggerNotificationService

import units.DensityScale

class MultiHandler : Transcoder, p_2, ObjectPool, ResultCallback, Callback, l, InstanceFactory, CorruptionRecovery,
    ProviderBase, LoaderCallback, AnimationSpecs, TypefaceCallback, EventListener, O_2, io.sentry.cache.tape.e_2 {

    /**
     * mode decides behaviour only in the first constructor, onFailure(Throwable) and onSuccess.
     * target holds whatever the chosen constructor stored. It stays null when the mode-only
     * constructor gets 5.
     */
    val mode: Int
    var target: Any? = null

    /**
     * Mode 23 prepares the nested map that addMigration fills, and mode 5 leaves target null.
     * Every other mode gets a set backed by an IdentityHashMap, so acquire and release track
     * bitmaps by reference rather than by equals.
     */
    constructor(mode: Int) {
        this.mode = mode
        when (mode) {
            5 -> {
            }
            23 -> target = LinkedHashMap<Int, TreeMap<Int, SchemaMigration>>()
            else -> target = Collections.newSetFromMap(IdentityHashMap<Bitmap, Boolean>())
        }
    }

    constructor(target: Any?, mode: Int) {
        this.mode = mode
        this.target = target
    }

    /**
     * Both arguments pass through Preconditions.checkNotNull, but only the executor factory is
     * stored as target.
     */
    constructor(jsExecutorFactory: JavaScriptExecutorFactory?, bundleLoader: JSBundleLoader?) {
        mode = 11
        Preconditions.checkNotNull(jsExecutorFactory)
        this.target = jsExecutorFactory
        Preconditions.checkNotNull(bundleLoader)
    }

    /**
     * Only a new SizedCache(7) is kept; the density, scope and direction arguments are not stored.
     */
    constructor(density: DensityScale, measureScope: MeasureScope, direction: LayoutDirection) {
        mode = 10
        this.target = SizedCache(7)
    }

    constructor(file: RecordingFile, videoCodec: VideoCodec) {
        mode = 6
        this.target = file
    }

    /**
     * target is set to host.l rather than to host itself.
     */
    constructor(host: d_2) {
        mode = 25
        this.target = host.l
    }

    constructor(produceNewData: NewDataProducer) {
        mode = 15
        this.target = produceNewData
    }

    /**
     * The marker file lives in the no-backup directory, so it can be missing while the preferences
     * hold data. When the file is newly created here and the preferences are not empty, all
     * preferences are cleared with commit(). If the file already exists, nothing changes. An
     * IOException is only logged, and only when debug logging is enabled for the tag.
     */
    constructor(context: Context) {
        mode = 21
        val sharedPreferences: SharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", 0)
        this.target = sharedPreferences
        val noBackupFilesDir = context.noBackupFilesDir
        val file = File(noBackupFilesDir, "com.google.android.gms.appid-no-backup")
        if (!file.exists()) {
            try {
                if (file.createNewFile()) {
                    val isEmpty = synchronized(this) {
                        sharedPreferences.all.isEmpty()
                    }
                    if (!isEmpty) {
                        Log.i("FirebaseMessaging", "App restored, clearing state")
                        synchronized(this) {
                            sharedPreferences.edit().clear().commit()
                        }
                    }
                }
            } catch (e: IOException) {
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    Log.d("FirebaseMessaging", "Error creating file in no backup dir: " + e.message)
                }
            }
        }
    }

    /**
     * The third SpringParams value is fixed at 0.01f. get() hands back this same object for every
     * index.
     */
    constructor(dampingRatio: Float, stiffness: Float) {
        mode = 19
        this.target = SpringParams(dampingRatio, stiffness, 0.01f)
    }

    private fun handleFailure(e: Throwable) {}

    /**
     * A null or empty appId drops the event. An error naming the event is logged only when host.l
     * is non-null. Otherwise an EventLogTask holding this handler and the arguments is passed to
     * O1 on the result of host.W().
     */
    override fun logEvent(appId: String?, name: String?, params: Bundle?) {
        val host = target as d_2
        if (TextUtils.isEmpty(appId)) {
            val service = host.l
            if (service != null) {
                val logger: MeasurementLogger = service.logger
                MeasurementService.checkInitialized(logger)
                logger.errorLog.logWithValue(name, "AppId not known when logging event")
            }
            return
        }
        host.W().O1(EventLogTask(this, appId, name, params, 12, false))
    }

    // Sends the credential request to the identity credential service over Binder.
    override fun accept(p0: Any?, p1: Any?) {
        val request = target as GetCredentialRequest
        val client: ServiceClient = p0 as IdentityCredentialClient
        val source = p1 as TaskCompletionSource<*>
        val callbackStub = CredentialCallbackStub(source)
        val service = client.getService() as IdentityCredentialService as IdentityCredentialServiceProxy
        // The parcel carries the interface token, then the callback binder, then an int flag: 1
        // followed by the request, or 0 alone when the request is null. readException rethrows a
        // failure reported in the reply. Both parcels are recycled in finally even when transact
        // throws.
        val parcel = Parcel.obtain()
        parcel.writeInterfaceToken("com.google.android.gms.identitycredentials.internal.IIdentityCredentialService")
        val marker = ParcelCodec.marker
        parcel.writeStrongBinder(callbackStub)
        if (request == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            request.writeToParcel(parcel, 0)
        }
        val reply = Parcel.obtain()
        try {
            service.remote.transact(1, parcel, reply, 0)
            reply.readException()
        } finally {
            parcel.recycle()
            reply.recycle()
        }
    }

    /**
     * The bitmap leaves the tracking set before it is recycled. This pairs with acquire, which
     * added it.
     */
    override fun release(value: Any?) {
        val bitmap = value as Bitmap
        (target as MutableSet<Bitmap>).remove(bitmap)
        bitmap.recycle()
    }

    /**
     * The loader is cast only as a type check. The continue request is forwarded for the whole
     * coordinator, not for the single wrapper.
     */
    override fun onContinueLoadingRequested(loader: Loader) {
        val wrapper = loader as SampleStreamWrapper
        val coordinator = target as MediaPeriodCoordinator
        coordinator.callback.onContinueLoadingRequested(coordinator)
    }

    /**
     * Builds an empty EnumSet from target. target must be a ParameterizedType whose first type
     * argument is a Class. A raw type, or a wildcard or type-variable argument, throws
     * JsonIOException with the type's text.
     */
    override fun construct(): Any {
        val type = target as Type
        if (type !is ParameterizedType) {
            throw JsonIOException("Invalid EnumSet type: " + type.toString())
        }
        val elementType = type.actualTypeArguments[0]
        if (elementType !is Class<*>) {
            throw JsonIOException("Invalid EnumSet type: " + type.toString())
        }
        // The element enum is only known at runtime; the cast is unchecked.
        return EnumSet.noneOf(elementType as Class<SentryLevel>)
    }

    override fun d(p0: Any?) {
        val result = p0 as TaskResult
        (target as CallbackHolder).listener.zzb()
    }

    /**
     * Decodes an entry from bytes, using the charset in io.sentry.cache.g_2.f and the serializer
     * from target's options. use{} closes the reader on every path. Any failure is logged at ERROR
     * and returns null instead of throwing.
     */
    override fun f(bs: ByteArray): Any? {
        val options: v2_2 = (target as io.sentry.cache.g_2).a
        try {
            BufferedReader(InputStreamReader(ByteArrayInputStream(bs), io.sentry.cache.g_2.f)).use { reader ->
                return options.serializer.d(reader, io.sentry.e_2::class.java) as io.sentry.e_2
            }
        } catch (e: Throwable) {
            options.logger.b(SentryLevel.ERROR, e, "Error reading entity from scope cache")
            return null
        }
    }

    override fun g(p0: j_2): v_2? {
        return (target as w1_2).A(p0)
    }

    /**
     * Creates a bitmap 1 pixel wide whose height is size halved and rounded up. At two bytes per
     * RGB_565 pixel this gives at least size bytes; for example, size 5 gives height 3 and 6
     * bytes. A size of 0 or less gives height 0, which createBitmap rejects. The bitmap is added
     * to the tracking set so release can remove it.
     */
    override fun acquire(size: Int): Any {
        val bitmap = Bitmap.createBitmap(1, Math.ceil(size / 2.0).toInt(), Bitmap.Config.RGB_565)
        (target as MutableSet<Bitmap>).add(bitmap)
        return bitmap
    }

    override fun h(p0: j_2): v_2? {
        return (target as w1_2).A(p0)
    }

    /**
     * The stored producer receives the exception, and its result is returned as the recovery
     * value.
     */
    override fun handleCorruption(corruptionException: CorruptionException): Any? {
        return (target as NewDataProducer).invoke(corruptionException)
    }

    /**
     * refresh(false) runs only when applyTypeface returns true.
     */
    override fun onTypefaceRetrieved(typeface: Typeface) {
        val typefaceTarget = target as TypefaceTarget
        if (typefaceTarget.applyTypeface(typeface)) {
            typefaceTarget.refresh(false)
        }
    }

    override fun k(p0: j_2): v_2? {
        return (target as w1_2).s(p0)
    }

    /**
     * Writes the entry as text in the charset from io.sentry.cache.g_2.f. use{} flushes and closes
     * the writer, which also closes p1.
     */
    @Throws(IOException::class)
    override fun l(p0: Comparable<*>?, p1: OutputStream?) {
        val entry = p0 as io.sentry.e_2
        BufferedWriter(OutputStreamWriter(p1, io.sentry.cache.g_2.f)).use { writer ->
            (target as io.sentry.cache.g_2).a.serializer.c(entry, writer)
        }
    }

    /**
     * Groups migrations by start version; each group is a TreeMap sorted by end version. For
     * example, adding 1→2 and then 1→3 gives {1: {2, 3}}. A later migration with the same start
     * and end replaces the earlier one after a log line. target must hold the map made by the
     * mode-23 constructor.
     */
    fun addMigration(migration: SchemaMigration) {
        val start = migration.startVersion
        val end = migration.endVersion
        val migrations = target as LinkedHashMap<Int, TreeMap<Int, SchemaMigration>>
        var existing = migrations[start]
        if (existing == null) {
            existing = TreeMap()
            migrations[start] = existing
        }
        val map = existing
        if (map.containsKey(end)) {
            V_2.q("ROOM", "Overriding migration " + map[end] + " with " + migration)
        }
        map[end] = migration
    }

    /**
     * Completing the edit and reading the entry back both happen under one lock on the cache, so
     * other code locking on it cannot run between them. A null snapshot returns null; otherwise
     * the snapshot is wrapped together with the constant 2.
     */
    fun commitAndGetSnapshot(): SnapshotResult? {
        val editor = target as CacheEditor
        val cache = editor.cache as coil.disk.a_2
        val snapshot: CacheSnapshot? = synchronized(cache) {
            editor.complete(true)
            cache.j((editor.entry as CacheEntry).key)
        }
        if (snapshot != null) {
            return SnapshotResult(snapshot, 2)
        }
        return null
    }

    /**
     * Only mode 16 reports the failure, wrapping the throwable in a new Exception. Every other
     * mode ignores it.
     */
    override fun onFailure(p0: Throwable) {
        when (mode) {
            16 -> (target as MethodCallResult<Void?>).onComplete(Exception(p0), null)
            else -> return
        }
    }

    override fun onResponse(p0: Call, p1: Response) {
        (target as ResponseHandler).deliverResponse(p1)
    }

    /**
     * Mode 16 completes the result with no error. Any other mode treats the value as a list of
     * stored trigger data. It schedules one notification per entry that has both byte arrays
     * present, a trigger type of 0 and shouldCreateNotification set to true. Entries that fail any
     * check are skipped silently.
     */
    override fun onSuccess(p0: Any?) {
        when (mode) {
            16 -> {
                val value = p0 as Void?
                (target as MethodCallResult<Void?>).onComplete(null, value)
            }

            else -> {
                for (triggerData in p0 as List<NotificationTriggerData>) {
                    val notificationBytes = triggerData.notificationBytes
                    if (notificationBytes != null) {
                        val triggerBytes = triggerData.triggerBytes ?: continue
                        val triggerBundle = BundleCodec.fromBytes(triggerBytes)
                        val notificationBundle = BundleCodec.fromBytes(notificationBytes)
                        val model = NotificationModel(notificationBundle)
                        if (BundleCodec.intValue(triggerBundle.get("type")) != 0) {
                            continue
                        }
                        val trigger = NotificationTrigger(triggerBundle)
                        if (!(trigger.shouldCreateNotification as Boolean)) {
                            continue
                        }
                        TriggerNotificationService.scheduleNotification(model, trigger)
                    }
                }
            }
        }
    }

    /**
     * Returns null for an empty map. Otherwise it adds the calling thread to locals if missing,
     * then builds one entry per map entry in iteration order. The current value is true for the
     * calling thread or for a thread whose id is in matchingTids, but is always false for
     * background events. Frames are attached only when addThreadStacktrace is true and the factory
     * in target returns a non-empty list.
     */
    fun buildThreadReport(
        locals: MutableMap<Thread, Array<StackTraceElement>>,
        matchingTids: ArrayList<Long>?,
        isBackgroundEvent: Boolean,
        addThreadStacktrace: Boolean
    ): ArrayList<C_2>? {
        val currentThread = Thread.currentThread()
        if (!locals.isEmpty()) {
            val threads = ArrayList<C_2>()
            if (!locals.containsKey(currentThread)) {
                locals[currentThread] = currentThread.stackTrace
            }
            for (entry in locals.entries) {
                val key = entry.key
                val current = key == currentThread && !isBackgroundEvent ||
                    matchingTids != null && matchingTids.contains(key.id) && !isBackgroundEvent
                val stackTrace = entry.value
                val thread = entry.key
                val sentryThread = C_2()
                sentryThread.c = thread.name
                sentryThread.b = thread.priority
                sentryThread.a = thread.id
                sentryThread.g = thread.isDaemon
                sentryThread.d = thread.state.name
                sentryThread.e = current
                if (addThreadStacktrace) {
                    val frames = (target as StackTraceFactory).getStackFrames(stackTrace, false)
                    if (frames != null && !frames.isEmpty()) {
                        val sentryStackTrace = io.sentry.protocol.A_2(frames)
                        sentryStackTrace.c = true
                        sentryThread.i = sentryStackTrace
                    }
                }
                threads.add(sentryThread)
            }
            return threads
        }
        return null
    }

    /**
     * Each call counts pendingPrepareCount down and returns early while it stays above zero. The
     * final call builds one array with every wrapper's track groups, in wrapper order. For
     * example, wrappers with 2 and 3 groups fill indices 0–1 and then 2–4. The first pass sizes
     * the array exactly. The callback runs only after trackGroups is set.
     */
    fun finalizeBatch() {
        val coordinator = target as MediaPeriodCoordinator
        if (--coordinator.pendingPrepareCount > 0) {
            return
        }
        var total = 0
        for (wrapper in coordinator.sampleWrappers) {
            wrapper.assertPrepared()
            total += wrapper.trackGroups.length
        }
        val groups = arrayOfNulls<TrackGroupEntry>(total)
        var index = 0
        for (wrapper in coordinator.sampleWrappers) {
            wrapper.assertPrepared()
            val count = wrapper.trackGroups.length
            var i = 0
            while (i < count) {
                wrapper.assertPrepared()
                groups[index] = wrapper.trackGroups.get(i)
                i++
                index++
            }
        }
        coordinator.trackGroups = TrackGroupList(groups)
        coordinator.callback.onPrepared(coordinator)
    }

    /**
     * Returns false, after logging, when no package manager wrapper is available or the lookup
     * throws. Otherwise it compares the versionCode of com.android.vending with a fixed minimum.
     */
    fun isPlayStoreCompatible(): Boolean {
        val service = target as MeasurementService
        val versionCode: Int
        try {
            val packageManager: PackageManagerWrapper? = PackageManagerProvider.from(service.context)
            if (packageManager == null) {
                val logger: MeasurementLogger = service.logger
                MeasurementService.checkInitialized(logger)
                logger.verboseLog.logMessage("Failed to get PackageManager for Install Referrer Play Store compatibility check")
                return false
            }
            versionCode = packageManager.getPackageInfo(128, "com.android.vending").versionCode
        } catch (e: Exception) {
            val logger: MeasurementLogger = service.logger
            MeasurementService.checkInitialized(logger)
            logger.verboseLog.logWithValue(e, "Failed to retrieve Play Store version for Install Referrer")
            return false
        }
        return versionCode >= 80837300
    }

    /**
     * An IOException from the frame decoder prints its stack trace and returns null instead of
     * propagating.
     */
    override fun transcode(toTranscode: ResourceHandle, options: DecodeOptions): ResourceHandle? {
        val frameDecoder = toTranscode.get() as com.github.penfeizhou.animation.decode.f_2
        return try {
            com.bumptech.glide.load.resource.bitmap.c_2.a(frameDecoder.e(), target as BitmapPoolRef)
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    override fun zza(): Any {
        val context = ((target as ProviderHolder).provider as AppUpdateContext).context
        androidx.camera.core.impl.c_2.f(Process.myUid(), "UID: [", Process.myPid(), "]  PID: [", "] ") +
            "AppUpdateListenerRegistry"
        IntentFilter("com.google.android.play.core.install.ACTION_INSTALL_STATUS")
        val registry = AppUpdateListenerRegistry()
        HashSet<Any?>()
        context.applicationContext
        return registry
    }

    /**
     * Network failures go as they are to the same handler that onResponse uses.
     */
    override fun onFailure(p0: Call, p1: IOException) {
        (target as ResponseHandler).deliverFailure(p1)
    }

    /**
     * index is ignored, so every index gets the SpringParams built by the two-float constructor.
     */
    override fun get(index: Int): FloatSpec {
        return target as SpringParams
    }

    companion object {
        @JvmStatic
        fun joinKey(first: String?, second: String?): String {
            return first + "|T|" + second + "|*"
        }
    }
}
