/*
 * Gives one class many interface roles, with its integer kind choosing the branch in the three
 * overrides that switch on it: construct, createComponent and getFlagValue. The companion holds
 * preset instances for kinds 15 to 21 and 28, plus static helpers for gesture-handler checks,
 * bundle marshalling, path conversion and view hit tests. The remaining overrides never read kind.
 * They append request interceptors, start hosts, print or log messages, and build image cache
 * keys. A preset only yields the intended value from the override that switches on its kind.
 */
package app.dispatch5

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.util.Log
import android.view.GestureDetector
import android.view.View
import android.view.ViewConfiguration
import app.adapters.CodecConfig
import app.adapters.ComponentFactory
import app.viewmodel.LogSink
import hooks.Hook
import requests.RequestBundle
import cachekeys.CacheKey
import cachekeys.CacheKeyHolder
import com.google.android.gms.internal.measurement.D1_2
import com.google.android.gms.internal.measurement.F1
import com.google.android.gms.internal.measurement.G1_2
import com.google.android.gms.internal.measurement.I1_2
import com.google.android.gms.internal.measurement.R0_2
import com.google.android.gms.internal.measurement.T0_2
import com.google.android.gms.tasks.OnFailureListener
import com.google.common.collect.ImmutableList
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import com.google.gson.internal.ObjectConstructor
import dispatch2.BarcodeMessage
import dispatch2.Dispatcher
import paths.Utf8Buffer
import paths.ZipPath
import pathutil.PathFactory
import bundles.BundleConverter
import appliers.Applier
import appliers.Builder
import sinks.ValueSink
import components.ComponentHolder
import providers.Provider
import io.sentry.android.core.V_2
import java.io.File
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import java.util.logging.Level
import interceptors.ContentHolder
import interceptors.RequestInterceptor
import imaging.ImageRequest
import listeners.ChangeListener
import gestures.GestureListener
import gestures.GestureStatics
import gestures.ListAdapter
import lifecycle.Host
import lifecycle.Starter
import events.EventNameSource
import observers.Observer
import callbacks.Callback

/**
 * kind is a public field fixed at construction and read by construct, createComponent and
 * getFlagValue.
 */
class MultiRoleHelper(@JvmField val kind: Int) :
    EventNameSource, Observer, LogSink, ObjectConstructor<Any>, ValueSink,
    ComponentFactory, kotlin.coroutines.CoroutineContext.Key<kotlin.coroutines.CoroutineContext.Element>, Dispatcher, OnFailureListener, Applier, Hook, Starter, Callback {

    companion object {
        /**
         * Mutable shared slot that starts as null.
         */
        @JvmField
        var instance: MultiRoleHelper? = null

        /**
         * Each flag preset's kind selects one branch of getFlagValue, here the per-day public
         * events flag.
         */
        @JvmField
        val MAX_PUBLIC_EVENTS_PER_DAY = MultiRoleHelper(15)

        @JvmField
        val BATCHES_RETRIEVAL_LIMIT = MultiRoleHelper(16)

        @JvmField
        val INITIAL_UPLOAD_DELAY_TIME = MultiRoleHelper(17)

        @JvmField
        val TEST_INT_FLAG = MultiRoleHelper(18)

        @JvmField
        val ATTRIBUTION_APP_ALLOWLIST = MultiRoleHelper(19)

        @JvmField
        val MAX_BUNDLE_SIZE = MultiRoleHelper(20)

        @JvmField
        val UUID_GENERATION = MultiRoleHelper(21)

        /**
         * Kind 28 is not 6, so construct returns a new ArrayList on every call.
         */
        @JvmField
        val LIST_CONSTRUCTOR = MultiRoleHelper(28)

        // ===== HandlerState checks =====

        @JvmStatic
        fun isFinishedState(state: Int): Boolean {
            // Ensures GestureStatics is initialized.
            val point = GestureStatics.sharedPoint
            // True for exactly states 1, 3 and 5, and false for every other value.
            return state == 3 || state == 1 || state == 5
        }

        @JvmStatic
        fun canActivateAlongside(
            first: ListAdapter, second: ListAdapter): Boolean {
            val point = GestureStatics.sharedPoint
            // Incompatible handlers can never run together, so no further checks are made.
            if (!first.isCompatibleWith(second)) {
                return false
            }
            // The same handler, or a pair where either side blocks the other, gives false.
            if ((first !== second)
                && !first.blocks(second) && !second.blocks(first)) {
                // If the first handler waits for others or is in state 4, the answer depends on
                // whether it waits for the second to fail. Otherwise the pair may activate
                // together.
                return if ((first !== second)
                    && (first.waitsForOthers
                            || (first.state == 4))) {
                    first.waitsForFailureOf(second)
                } else true
            }
            return false
        }

        @JvmStatic
        fun isSimultaneousWith(
            first: ListAdapter, second: ListAdapter): Boolean {
            val point = GestureStatics.sharedPoint
            // A handler is never simultaneous with itself.
            if ((first === second)) {
                return false
            }
            if (second !== first) {
                // Tags of the handlers registered to run together with the first one.
                val sharedRecognizers = first.dependencyMap
                if (sharedRecognizers != null) {
                    // Looks up the tag list by the first handler's tag. A missing map or list
                    // skips straight to the fallback.
                    val tags = sharedRecognizers.simultaneousTags.get(first.tag) as IntArray?
                    if (tags != null) {
                        for (tag in tags) {
                            if (tag == second.tag) {
                                return true
                            }
                        }
                    }
                }
            }
            // If the tags do not list the second handler, the second one decides whether it
            // accepts the first.
            return second.acceptsSimultaneousWith(first)
        }

        /** Converts every item to a bundle and marshalls them, with [value], into a byte array. */
        @JvmStatic
        fun encodeBundleList(list: ImmutableList<*>, value: Long): ByteArray {
            // Every item must convert to a Bundle, or the cast throws ClassCastException.
            val converter = BundleConverter(4)
            val bundles = ArrayList<Bundle>(list.size)
            val iterator = list.iterator()
            while (iterator.hasNext()) {
                bundles.add(converter.apply(iterator.next()) as Bundle)
            }
            val bundle = Bundle()
            // The list goes under key "c" and the value under key "d", so any reader must use the
            // same keys.
            bundle.putParcelableArrayList("c", bundles)
            bundle.putLong("d", value)
            // The parcel is recycled once marshall has produced the byte array that is returned.
            val parcel = Parcel.obtain()
            parcel.writeBundle(bundle)
            val bytes = parcel.marshall()
            parcel.recycle()
            return bytes
        }

        @JvmStatic
        fun stringToPath(value: String): ZipPath {
            val separator = PathFactory.separatorBytes
            // The string is written as UTF-8 into a fresh buffer, which PathFactory.toPath then
            // converts with a false flag.
            val buffer = Utf8Buffer()
            buffer.writeUtf8(value)
            return PathFactory.toPath(buffer, false)
        }

        @JvmStatic
        fun fileToPath(file: File): ZipPath {
            val separator = ZipPath.DIRECTORY_SEPARATOR
            // Uses the file's string form, so relative files stay relative.
            return stringToPath(file.toString())
        }

        @JvmStatic
        fun isInsideView(view: View, x: Float, y: Float): Boolean {
            // Bounds are inclusive and measured from the view's own origin. For a view 100 wide, x
            // = 100 counts as inside and x = 100.5 does not.
            return 0.0f <= x && x <= view.width && 0.0f <= y && y <= view.height
        }
    }

    /**
     * Sets kind to 5.
     */
    constructor(context: Context, listener: ChangeListener) : this(5) {
        ViewConfiguration.get(context).scaledTouchSlop
        GestureDetector(context, GestureListener(this, 1))
    }

    /**
     * Sets kind to 23.
     */
    constructor(holder: ContentHolder) : this(23)

    override fun apply(builder: Builder) {
        // Any Builder that is not a RequestBundle makes this throw ClassCastException. Each call
        // appends a new interceptor, so applying twice adds two.
        val bundle = builder as RequestBundle
        val interceptor = RequestInterceptor()
        bundle.interceptors.add(interceptor)
    }

    override fun addListener(listener: Host) {
        // Starts the host at once. removeListener does nothing, so an added host is not stopped
        // here.
        listener.onStart()
    }

    override fun removeListener(listener: Host) {}

    /**
     * Both event names are fixed strings whatever the kind.
     */
    override val eventName: String get() = "topNativeDismissPrevented"

    override val dismissPreventedEventName: String get() = "onNativeDismissPrevented"

    override fun log(s: String) {
        val level = Level.FINE
        // Writes to standard output with a level prefix, e.g. "[FINE] saved".
        println("[$level] $s")
    }

    override fun construct(): Any {
        // Only kind 6 yields a ConcurrentHashMap. Every other kind yields an ArrayList.
        return when (kind) {
            6 -> ConcurrentHashMap<Any, Any>()
            else -> ArrayList<Any>()
        }
    }

    override fun logCompressedDiagnostic() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun logInstallResult(resultCode: Int, failure: Any?) {
        // Codes 9 and any unlisted code map to an empty name.
        val r_ = when (resultCode) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }

        when (resultCode) {
            // For codes 6, 7 and 8, failure is cast to Throwable?, and a non-null failure of any
            // other type throws. All other codes go to a debug log and failure is not used.
            6, 7, 8 -> V_2.h("ProfileInstaller", r_, failure as Throwable?)
            else -> Log.d("ProfileInstaller", r_)
        }
    }

    override fun logFailure(level: Level, message: String, error: Throwable) {
        // The message and stack trace both go to standard output, not to Log.
        println("[$level] $message")
        error.printStackTrace(System.out)
    }

    fun getBitmapKey(request: ImageRequest, callerContext: Any?): MemoryCacheKey {
        // The postprocessor key and name stay null here, unlike in getPostprocessedBitmapKey.
        val key = MemoryCacheKey(
            request.sourceUri.toString(), request.resizeOptions, request.rotationOptions,
            request.decodeOptions, null, null
        )
        // The caller context is set after construction, so it is not a constructor argument.
        key.callerContext = callerContext
        return key
    }

    fun createUriKey(uri: Uri): CacheKeyHolder {
        // The key wraps the URI's string form.
        return CacheKeyHolder(uri.toString())
    }

    fun getPostprocessedBitmapKey(request: ImageRequest, callerContext: Any?): MemoryCacheKey {
        val postprocessor = request.postprocessor
        val name: String?
        val postprocessorKey: CacheKey?
        if (postprocessor != null) {
            // With a postprocessor, its own cache key and class name go into the key. Without one,
            // both are null and the key is built as in getBitmapKey.
            postprocessorKey = postprocessor.getCacheKey()
            name = postprocessor.javaClass.name
        } else {
            postprocessorKey = null
            name = null
        }
        val key = MemoryCacheKey(
            request.sourceUri.toString(), request.resizeOptions, request.rotationOptions,
            request.decodeOptions, postprocessorKey, name
        )
        key.callerContext = callerContext
        return key
    }

    override fun onFailure(e1: Exception) {
        // Tag and message are fixed, with the exception passed along.
        V_2.h("OptionalModuleUtils", "Failed to check feature availability", e1)
    }

    override fun createComponent(container: CodecConfig): Any {
        // Kind 13 wraps the provider fetched from the container. Every other kind delegates to
        // AnalyticsConnectorRegistrar.zza.
        return when (kind) {
            13 -> ComponentHolder(container.getProvider(Provider::class.java))
            else -> AnalyticsConnectorRegistrar.zza(container)
        }
    }

    // Each branch reads BarcodeMessage first so that it is initialized before the flag lookup.
    override fun getFlagValue(): Any {
        // Return types differ by kind. It is Int for 15, 16, 18 and 20, Long for 17, String for 19
        // and Boolean otherwise, so callers must cast to match.
        return when (kind) {
            // The Long result is narrowed with toInt, so a value above Int.MAX_VALUE would wrap.
            // The default is 50000.
            15 -> {
                val items = BarcodeMessage.items
                R0_2.b.get()
                (T0_2.a.f(72, "measurement.upload.max_public_events_per_day", 50000L).get() as Long).toInt()
            }
            16 -> {
                val items = BarcodeMessage.items
                R0_2.b.get()
                (T0_2.a.f(46, "measurement.sgtm.upload.batches_retrieval_limit", 5L).get() as Long).toInt()
            }
            17 -> {
                val items = BarcodeMessage.items
                R0_2.b.get()
                // Kind 17 keeps the Long as is, with default 15000.
                T0_2.a.f(64, "measurement.upload.initial_upload_delay_time", 15000L).get() as Long
            }
            18 -> {
                val items = BarcodeMessage.items
                // Kind 18 reads D1_2 and F1 rather than R0_2 and T0_2, with default -2.
                D1_2.b.get()
                (F1.a.f(3, "measurement.test.int_flag", -2L).get() as Long).toInt()
            }
            19 -> {
                val items = BarcodeMessage.items
                R0_2.b.get()
                // Kind 19 returns the flag as a String through the h lookup.
                T0_2.a.h(32, "measurement.rb.attribution.app_allowlist", "").get() as String
            }
            20 -> {
                val items = BarcodeMessage.items
                R0_2.b.get()
                (T0_2.a.f(66, "measurement.upload.max_bundle_size", 65536L).get() as Long).toInt()
            }
            else -> {
                // Kind 21 and every kind outside 15 to 20, including 28, land here and return a
                // Boolean with default true.
                val items = BarcodeMessage.items
                G1_2.b.get()
                I1_2.a.b(8, "measurement.rb.attribution.uuid_generation", true).get() as Boolean
            }
        }
    }
}
