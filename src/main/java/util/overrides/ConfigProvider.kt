/*
 * One class implements many unrelated callback interfaces, and the integer given at construction
 * picks what getEventName, getDisappearEventName, getConfigValue and toString return. The
 * remaining members behave the same for every instance. The companion holds eight preset instances
 * with variants 15 through 22, a settable shared instance, and a helper that opens an HTTP GET
 * connection. Several overrides are fixed no-ops or constants: an empty memory cache, an iterator
 * with no elements and a scale of 1. The rest forward to CamcorderProfile, the Hermes executor and
 * sampling profiler, a remote service call, and System.load.
 */
package util.overrides

import app.adapters.CodecConfig
import adapters.ComponentCreator
import app.bytes.MixedHelper
import camera.CamcorderProfileSource
import chunks.ChunkIterator
import events.EventSource
import hermes.HermesInit
import memory.CachedValue
import memory.StrongMemoryStore
import modules.ModuleSelection
import modules.ModuleVersionPolicy
import modules.ModuleVersions
import nativeload.LoadListeners
import net.ConnectionHandle
import remote.RemoteClient
import remote.RemoteService
import remote.TaskResultCallback
import screens.ScreenEvent
import services.RequiredService
import suppliers.ConfigValueSupplier
import android.content.Context
import android.graphics.Bitmap
import android.media.CamcorderProfile
import coil.memory.MemoryCache
import com.facebook.hermes.instrumentation.HermesSamplingProfiler
import com.facebook.hermes.reactexecutor.HermesExecutor
import com.facebook.react.bridge.JavaScriptExecutor
import com.facebook.react.bridge.JavaScriptExecutorFactory
import com.google.android.gms.common.api.internal.p_2
import com.google.android.gms.internal.measurement.R0_2
import com.google.android.gms.internal.measurement.T0_2
import com.google.android.gms.internal.measurement.k1_2
import com.google.android.gms.internal.measurement.m1_2
import com.google.android.gms.tasks.TaskCompletionSource
import io.sentry.hints.h_2
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

open class ConfigProvider : ModuleVersionPolicy, ScreenEvent, EventSource, p_2, ComponentCreator, ConfigValueSupplier, ChunkIterator, h_2,
    StrongMemoryStore, JavaScriptExecutorFactory, CamcorderProfileSource {
    /**
     * Selector read by the event-name getters, getConfigValue and toString; a value that matches
     * none of their branches takes the default branch.
     */
    @JvmField
    val variant: Int

    constructor(variant: Int) {
        this.variant = variant
    }

    /**
     * The first argument is ignored; only variant is stored.
     */
    constructor(o: Any?, variant: Int) {
        this.variant = variant
    }

    override fun onLevelChanged(level: Int) {}

    /**
     * Casts the arguments to RemoteClient and TaskCompletionSource, which throws
     * ClassCastException for any other type. It then wraps the source in a TaskResultCallback,
     * writes that callback into a parcel from the service as a strong binder, and passes the
     * parcel to service.transact with 30.
     */
    override fun accept(client: Any?, result: Any?) {
        val remoteClient = client as RemoteClient
        val source = result as TaskCompletionSource<*>
        val service = remoteClient.getService() as RemoteService
        val callback = TaskResultCallback(0, source)
        val parcel = service.obtainParcel()
        parcel.writeStrongBinder(callback)
        service.transact(parcel, 30)
    }

    /**
     * Never returns an entry, so every lookup misses; putInMemoryCache likewise stores nothing.
     */
    override fun getCached(key: MemoryCache.Key): CachedValue? {
        return null
    }

    override fun getCamcorderProfile(cameraId: Int, quality: Int): CamcorderProfile? {
        return CamcorderProfile.get(cameraId, quality)
    }

    /**
     * Each call creates fresh hybrid data through HermesInit and a new HermesExecutor around it;
     * nothing is reused between calls.
     */
    override fun create(): JavaScriptExecutor {
        val data = HermesInit.createHybridData()
        return HermesExecutor(data)
    }

    /**
     * Returns 1.0 for every input, so any size scaled by it stays unchanged.
     */
    fun scale(
        value: Float
    ): Float {
        return 1.0f
    }

    override fun hasProfile(cameraId: Int, quality: Int): Boolean {
        return CamcorderProfile.hasProfile(cameraId, quality)
    }

    /**
     * Variant 12 gives the did-disappear name and every other variant the will-disappear name. No
     * companion preset uses 12, so all presets report topWillDisappear.
     */
    override fun getEventName(): String {
        return when (variant) {
            12 -> "topDidDisappear"
            else -> "topWillDisappear"
        }
    }

    override fun putInMemoryCache(
        key: MemoryCache.Key,
        bitmap: Bitmap,
        map: Map<String, Any>,
        i: Int
    ) {
    }

    /**
     * Example: local 3 and remote 5 give choice 1; local 5 and remote 5 give -1, because a tie
     * takes the >= branch; local 0 and remote 0 give 0.
     */
    override fun checkVersion(
        context: Context,
        authority: String,
        config: ModuleVersions
    ): ModuleSelection {
        val info = ModuleSelection()
        info.localVersion = config.getLocalVersion(context, authority)
        val remoteVersion = config.getRemoteVersion(context, authority, true)
        info.remoteVersion = remoteVersion
        if (info.localVersion != 0 || remoteVersion != 0) {
            info.choice = if (info.localVersion >= remoteVersion) -1 else 1
        } else {
            info.choice = 0
        }
        return info
    }

    override fun getDisappearEventName(): String {
        return when (variant) {
            12 -> "onDidDisappear"
            else -> "onWillDisappear"
        }
    }

    /**
     * Loads the native library at path s, checking the listener array both before and after the
     * load.
     */
    fun loadNativeLibrary(i: Int, s: String) {
        val listeners = LoadListeners.listeners
        // Any registered load listener fails the load with a NullPointerException
        val before = listeners.get() as Array<*>?
        if (before != null && before.isNotEmpty()) {
            throw NullPointerException()
        }
        // The second check sits in finally, so it runs even when System.load throws, and a
        // NullPointerException thrown there replaces the load's exception.
        try {
            System.load(s)
        } finally {
            val after = listeners.get() as Array<*>?
            if (after != null && after.isNotEmpty()) {
                throw NullPointerException()
            }
        }
    }

    /**
     * Always reports that there is no next element; to match, peekLong and readLong throw
     * NoSuchElementException.
     */
    override fun next(): Boolean {
        return false
    }

    /**
     * Requests RequiredService from the container and drops the result, then returns a new
     * MixedHelper(0) in every case.
     */
    override fun createComponent(container: CodecConfig): Any {
        container.get(RequiredService::class.java)
        return MixedHelper(0)
    }

    /**
     * Every branch first calls a get whose result is dropped. Variants 15 to 20 and the default
     * then read a Long by flag name, and variants 19 and 20 narrow it to Int. Variant 21 returns a
     * Boolean, so callers must cast according to the variant. Variant 22, which adIdCacheTime
     * uses, reaches the else branch.
     */
    override fun getConfigValue(): Any {
        when (variant) {
            15 -> {
                R0_2.b.get()
                return T0_2.a.f(1, "measurement.app_uninstalled_additional_ad_id_cache_time", 3600000L).get() as Long
            }
            16 -> {
                R0_2.b.get()
                return T0_2.a.f(51, "measurement.sgtm.upload.retry_interval", 600000L).get() as Long
            }
            17 -> {
                R0_2.b.get()
                return T0_2.a.f(65, "measurement.upload.interval", 3600000L).get() as Long
            }
            18 -> {
                R0_2.b.get()
                return T0_2.a.f(36, "measurement.service_client.idle_disconnect_millis", 5000L).get() as Long
            }
            19 -> {
                R0_2.b.get()
                // toInt keeps only the low 32 bits if the Long read back is outside the Int range.
                return (T0_2.a.f(67, "measurement.upload.max_bundles", 100L).get() as Long).toInt()
            }
            20 -> {
                R0_2.b.get()
                return (T0_2.a.f(25, "measurement.rb.attribution.max_trigger_uris_queried_at_once", 0L).get() as Long).toInt()
            }
            21 -> {
                k1_2.b.a.get()
                return m1_2.a.get() as Boolean
            }
            else -> {
                R0_2.b.get()
                return T0_2.a.f(0, "measurement.ad_id_cache_time", 10000L).get() as Long
            }
        }
    }

    override fun startSamplingProfiler() {
        HermesSamplingProfiler.enable()
    }

    override fun stopSamplingProfiler(filename: String) {
        // The trace is written before the profiler is disabled, so the collected samples are saved
        // first.
        HermesSamplingProfiler.dumpSampledTraceToFile(filename)
        HermesSamplingProfiler.disable()
    }

    override fun toString(): String {
        // Only variant 26 gets the executor description; every other variant falls back to
        // Object.toString.
        return when (variant) {
            26 -> "JSIExecutor+HermesRuntime"
            else -> super.toString()
        }
    }

    override fun peekLong(): Long {
        throw NoSuchElementException()
    }

    override fun readLong(): Long {
        throw NoSuchElementException()
    }

    companion object {
        @JvmField
        var instance: ConfigProvider? = null

        @JvmStatic
        @Throws(IOException::class)
        fun fetchData(urlString: String): ConnectionHandle {
            // URL throws MalformedURLException, an IOException, for a malformed string, and
            // connect throws IOException on network failure. The cast fails with
            // ClassCastException for URLs that are not http or https.
            val url = URL(urlString)
            val connection = url.openConnection() as HttpURLConnection
            connection.requestMethod = "GET"
            connection.connect()
            return ConnectionHandle(connection, 1)
        }

        /**
         * Each preset fixes a variant so that its getConfigValue returns one specific setting.
         */
        @JvmField
        val appUninstallCacheTime = ConfigProvider(15)
        @JvmField
        val sgtmRetryInterval = ConfigProvider(16)
        @JvmField
        val uploadInterval = ConfigProvider(17)
        @JvmField
        val idleDisconnectMillis = ConfigProvider(18)
        @JvmField
        val maxBundles = ConfigProvider(19)
        @JvmField
        val attributionMaxTriggers = ConfigProvider(20)
        @JvmField
        val boolFlag = ConfigProvider(21)
        @JvmField
        val adIdCacheTime = ConfigProvider(22)
    }
}
