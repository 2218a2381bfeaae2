/*
 * Packs many unrelated roles into one class with two untyped slots, first and second. The
 * constructor used decides what the slots hold, and each method reads them back through casts.
 * Depending on that setup, an instance does one of these jobs: adapts network calls onto an
 * executor, decodes JSON response bodies, wraps a cache store with a listener, answers camera
 * surface queries per camera id, untracks a completion source when a task ends, records sheet
 * values with sizes, loads an extractor extension, keeps a registry of class pairs, or caches
 * service availability results. A method works only on an instance built for its role; on any
 * other instance its casts throw.
 */
package app.adapter2

import android.content.Context
import android.util.Pair
import android.util.Size
import android.util.SparseIntArray
import androidx.camera.core.CameraUnavailableException
import androidx.camera.core.impl.AttachedSurfaceInfo
import androidx.camera.core.impl.CameraDeviceSurfaceManager
import androidx.camera.core.impl.StreamSpec
import androidx.camera.core.impl.SurfaceConfig
import androidx.camera.core.impl.UseCaseConfig
import androidx.camera.core.impl.utils.MainThreadAsyncHandler
import androidx.compose.material3.SheetValue
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.ResponseBody
import app.availability.AvailabilityChecker
import app.cameramanager.CameraManagerWrapper
import app.capture.Messages
import app.capture.SurfaceCombinations
import app.checks.Checks
import app.converters.FormatSerializer
import app.dispatch5.CacheListener
import app.dispatch5.CacheStore
import app.extensions.ExtensionLoader
import app.extractor.ContainerExtractor
import app.holders.CacheKey
import app.jsonformat.JsonTextFormat
import app.media.DataRange
import app.registry.ClassPairEntry
import app.resources.CacheEntry
import app.serialformat.Loader
import app.serialformat.TextFormat
import app.support.ModeHolder
import app.tasks.TaskTracker
import app.validation.Validation

class CameraRegistry : NetworkCallAdapter, OnCompleteListener<Any?>, BodyConverter, CameraDeviceSurfaceManager, CacheStore {
    /**
     * These slots stay mutable because addValue replaces second with a larger array when the value
     * list outgrows it.
     */
    var first: Any? = null
    var second: Any? = null

    /**
     * Kind 7 sets up the type registry used by getOrCreateList and getResourceClasses. Kind 8 sets
     * up the availability cache used by getServiceAvailability. Every other kind sets up the sheet
     * value store used by addValue.
     */
    constructor(kind: Int) {
        when (kind) {
            7 -> {
                this.first = ArrayList<String>()
                this.second = HashMap<String, MutableList<Any>>()
            }
            8 -> {
                val checker = AvailabilityChecker.DEFAULT
                this.first = SparseIntArray()
                this.second = checker
            }
            else -> {
                this.first = ArrayList<SheetValue>()
                val values = FloatArray(5)
                // NaN marks the five starting slots as holding no size yet; addValue overwrites
                // slot n-1 when the n-th value arrives.
                values.fill(Float.NaN)
                this.second = values
            }
        }
    }

    /**
     * Builds one SurfaceCombinations per camera id in set, all sharing the single ModeHolder kept
     * in second. An empty set therefore leaves every camera lookup unanswered.
     */
    @Throws(CameraUnavailableException::class)
    constructor(context: Context, singletonList: Any?, set: Set<String>) {
        val holder = ModeHolder(28)
        this.first = HashMap<String, SurfaceCombinations>()
        this.second = holder
        // A passed object that is already a CameraManagerWrapper is reused. Anything else, null
        // included, leads to a new wrapper built from the context and
        // MainThreadAsyncHandler.getInstance().
        val cameraManager = if (singletonList is CameraManagerWrapper) {
            singletonList
        } else {
            CameraManagerWrapper.from(context, MainThreadAsyncHandler.getInstance())
        }
        for (key in set) {
            val map = this.first as HashMap<String, SurfaceCombinations>
            map[key] = SurfaceCombinations(context, key, cameraManager, this.second as ModeHolder)
        }
    }

    /**
     * Plain pairing used by several roles: the adapter (an Executor or null in second), the body
     * converter (Loader and FormatSerializer), the cache wrapper (CacheStore and CacheListener),
     * the completion listener (TaskTracker and TaskCompletionSource), and responseType (a Type in
     * first).
     */
    constructor(first: Any?, second: Any?) {
        this.first = first
        this.second = second
    }

    /**
     * The flag starts false and is set once the extension class turns out to be missing; after
     * that, newExtractor stops trying to load it.
     */
    constructor(loader: ExtensionLoader) {
        this.first = loader
        this.second = AtomicBoolean(false)
    }

    /**
     * Leaves both slots null, so adapt returns calls unchanged, while methods that cast a slot to
     * a non-null type throw.
     */
    constructor()

    override fun getSize(byteRange: DataRange): Int =
        (first as CacheStore).getSize(byteRange)

    override fun adapt(result: NetworkCall): Any {
        // A null executor means no wrapping and the same call comes back; otherwise the call is
        // wrapped in ExecutorNetworkCall together with the executor.
        val ex = second as Executor? ?: return result
        return ExecutorNetworkCall(ex, result)
    }

    /**
     * The listener hears about the key before the store insert runs, so it is told even when
     * putInCache throws.
     */
    override fun putInCache(key: Any?, entry: CacheEntry?): CacheEntry? {
        (second as CacheListener).onAdd(key)
        return (first as CacheStore).putInCache(key, entry)
    }

    override fun contains2(key: CacheKey): Boolean =
        (first as CacheStore).contains2(key)

    override fun responseType(): Type = first as Type

    /**
     * Unlike getSuggestedStreamSpecs, an unknown camera id here yields null instead of an
     * exception. A known id converts the format and size using that camera's size definition for
     * the given config type ordinal.
     */
    override fun transformSurfaceConfig(
        format: Int,
        cameraId: String,
        surfaceConfigTypeOrdinal: Int,
        closestSupportedSize: Size
    ): SurfaceConfig? {
        val supportedCombination = (first as HashMap<String, SurfaceCombinations>)[cameraId]
        if (supportedCombination != null) {
            return SurfaceConfig.transformSurfaceConfig(
                format,
                surfaceConfigTypeOrdinal,
                closestSupportedSize,
                supportedCombination.sizeDefinition(surfaceConfigTypeOrdinal)
            )
        }
        return null
    }

    override fun convertBody(value: Any?): Any? {
        val body = value as ResponseBody
        val serializer = second as FormatSerializer
        val loader = first as Loader
        // string() reads the whole body into memory, and an OkHttp body can be consumed only once.
        val string = body.string()
        // Only JsonTextFormat is accepted; a serializer holding another TextFormat fails on the
        // second cast.
        val format = serializer.format as TextFormat
        return (format as JsonTextFormat).decode(string, loader)
    }

    override fun onComplete(task: Task<Any?>) {
        val tracker = first as TaskTracker
        val source = second as TaskCompletionSource<Any?>
        synchronized(tracker.lock) {
            tracker.pendingSources.remove(source)
        }
    }

    /**
     * A miss is reported to the listener as onEvict and a hit as onRemove, both after the lookup.
     * The entry, possibly null, is passed through unchanged.
     */
    override fun get(cacheKey: Any?): CacheEntry? {
        val listener = second as CacheListener
        val entry = (first as CacheStore).get(cacheKey)
        if (entry == null) {
            listener.onEvict(cacheKey)
        } else {
            listener.onRemove(cacheKey)
        }
        return entry
    }

    /**
     * Keeps the list and the array index-aligned, so the size of value i sits at slot i.
     */
    fun addValue(consumer: SheetValue, requestSize: Float) {
        val list = first as ArrayList<SheetValue>
        list.add(consumer)
        val values = second as FloatArray
        // The array grows only when it is shorter than the list, and then to list.size + 2 slots.
        // For example, with five slots the sixth add copies to eight slots, pads the two new ones
        // with 0f via Arrays.copyOf, and writes slot 5.
        if (values.size < list.size) {
            val grown = Arrays.copyOf(second as FloatArray, list.size + 2)
            second = grown
        }
        val current = second as FloatArray
        current[list.size - 1] = requestSize
    }

    override fun getSuggestedStreamSpecs(
        orientation: Int,
        cameraId: String,
        expectedFpsRange: List<AttachedSurfaceInfo>,
        streamConfigs: Map<UseCaseConfig<*>, List<Size>>,
        isPreviewStabilizationOn: Boolean,
        hasVideoCapture: Boolean
    ): Pair<Map<UseCaseConfig<*>, StreamSpec>, Map<AttachedSurfaceInfo, StreamSpec>> {
        // At least one new use case is required. An unknown camera id throws
        // IllegalArgumentException naming the id before any work reaches a SurfaceCombinations.
        Checks.checkArgument("No new use cases to be bound.", streamConfigs.isNotEmpty())
        val supportedCombination = (first as HashMap<String, SurfaceCombinations>)[cameraId]
            ?: throw IllegalArgumentException(Messages.join("No such camera id in supported combination list: ", cameraId))
        return supportedCombination.suggestStreamSpecs(orientation, expectedFpsRange, streamConfigs, isPreviewStabilizationOn, hasVideoCapture)
    }

    /**
     * Loading and the flag update happen under the flag's own monitor. ClassNotFoundException
     * makes this call and every later one return null. Any other loading failure is wrapped in
     * RuntimeException and leaves the flag false, so the next call tries loading again.
     */
    fun newExtractor(vararg args: Any?): ContainerExtractor? {
        val constructor = synchronized(second as AtomicBoolean) {
            if (!(second as AtomicBoolean).get()) {
                try {
                    (first as ExtensionLoader).loadConstructor()
                } catch (e: ClassNotFoundException) {
                    (second as AtomicBoolean).set(true)
                    null
                } catch (e: Exception) {
                    throw RuntimeException("Error instantiating extension", e)
                }
            } else {
                null
            }
        }
        if (constructor == null) {
            return null
        }
        // The constructor is invoked outside the lock, with args spread as its parameters. Any
        // failure there, a wrong result type included, becomes IllegalStateException.
        return try {
            constructor.newInstance(*args) as ContainerExtractor
        } catch (e: Exception) {
            throw IllegalStateException("Unexpected error creating extractor", e)
        }
    }

    /**
     * Type names are recorded once, in first-request order. The returned list is the live one
     * stored in the map, so entries added to it are what getResourceClasses later sees.
     */
    @Synchronized
    fun getOrCreateList(type: String): MutableList<Any> {
        if (!(first as ArrayList<String>).contains(type)) {
            (first as ArrayList<String>).add(type)
        }
        var list = (second as HashMap<String, MutableList<Any>>)[type]
        if (list == null) {
            list = ArrayList()
            (second as HashMap<String, MutableList<Any>>)[type] = list
        }
        return list
    }

    /**
     * Collects the target class of each entry whose source class is modelClass or a supertype of
     * it and whose target class is resourceClass or a subtype of it. Results follow type
     * registration order and hold each class once. For example, an entry from Object to String,
     * queried with Integer and CharSequence, matches.
     */
    @Synchronized
    fun getResourceClasses(modelClass: Class<*>, resourceClass: Class<*>): ArrayList<Any?> {
        val list = ArrayList<Any?>()
        for (type in first as ArrayList<String>) {
            // Types registered without a list are skipped; stored lists must hold ClassPairEntry
            // items, or the loop's cast fails.
            val entries = (second as HashMap<String, List<*>>)[type] ?: continue
            for (entry in entries as List<ClassPairEntry>) {
                if (entry.sourceClass.isAssignableFrom(modelClass) &&
                    resourceClass.isAssignableFrom(entry.targetClass) &&
                    !list.contains(entry.targetClass)
                ) {
                    list.add(entry.targetClass)
                }
            }
        }
        return list
    }

    /**
     * Results are cached per value of api.c() in the SparseIntArray; -1 from get means nothing is
     * cached for that key yet.
     */
    fun getServiceAvailability(context: Context, api: com.google.android.gms.common.api.d_2): Int {
        Validation.checkNotNull(context)
        Validation.checkNotNull(api)
        val minVersion = api.c()
        val cache = first as SparseIntArray
        val cached = synchronized(cache) {
            cache.get(minVersion, -1)
        }
        if (cached != -1) {
            return cached
        }
        val sparseIntArray = first as SparseIntArray
        synchronized(sparseIntArray) {
            // A higher minimum version already known to be available (0) answers this one too.
            var availability = 0
            var index = 0
            // Example: with {20 → 0} cached, a request for 15 finds key 20 above it holding 0, so
            // it answers 0 without the checker. With only {10 → 0}, the scan finishes,
            // availability becomes -1, and the checker decides.
            while (true) {
                if (index >= sparseIntArray.size()) {
                    availability = -1
                    break
                }
                val keyAt = sparseIntArray.keyAt(index)
                if (keyAt > minVersion && sparseIntArray.get(keyAt) == 0) {
                    break
                }
                index++
            }
            if (availability == -1) {
                availability = (second as AvailabilityChecker).checkAvailability(context, minVersion)
            }
            // Every outcome is cached under this key, whether it came from a higher key or from
            // the checker, so the next call takes the fast path above.
            sparseIntArray.put(minVersion, availability)
            return availability
        }
    }
}
