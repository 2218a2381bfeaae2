/*
 * Routes one object through many unrelated callback and service interfaces: a behaviour code is
 * stored in type and the object that behaviour needs is stored in delegate. Each constructor fixes
 * both, and most interface methods cast delegate to the one type they expect, so calling a method
 * that does not match the constructor used throws ClassCastException. Several methods form an
 * image cache over a HashMap delegate: lookups, replacements and count logging lock this object,
 * while releaseAll and removeCachedImage hold the lock only to change the map and close images
 * afterwards. Other groups cover decode routing by image format, XML manifest parsing, a reentrant
 * lock, a single-entry segment index, reflective instance construction, a binder call, packager
 * status checks and a depth-ordered node set.
 */
package app.dispatch5

import accessfilter.AccessChecker

import android.app.PendingIntent
import android.content.ClipDescription
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.util.SparseArray

import androidx.camera.camera2.internal.compat.quirk.TorchFlashRequiredFor3aUpdateQuirk
import androidx.camera.core.Logger
import androidx.camera.core.impl.Quirks
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.SortedSet
import androidx.media3.common.ParserException

import binder.BaseProxy

import cachekeys.CacheKey
import cachekeys.CacheKeyHolder

import camerautil.CharacteristicsReader

import checks.InlineChecks

import classfinder.ClassRequest
import classfinder.KnownClassIds

import com.facebook.imagepipeline.decoder.DecodeException
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.UnsafeAllocator

import compat.LegacyContentInfo

import contentinfo.PlatformContentInfo

import decoder.ImageDecoder

import decoding.DecoderRouter

import delivery.DeliveryRunnable

import devsupport.PackagerStatusCallback

import app.dispatch4.DispatchHolder

import executors.HandlerExecutor

import app.flags.FlagProviders

import format.ImageFormat
import format.ImageFormats

import gsonreflect.ReflectionHelper

import image.BaseDecodedImage
import image.DecodedImage
import image.EncodedImage
import image.ImageQuality
import image.StaticDecodedImage

import items.Item
import items.ItemSource

import java.io.IOException
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.locks.ReentrantLock

import kotlin.Pair
import kotlin.jvm.internal.Ref
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.a_2

import loading.StreamParser

import logging.Logs

import manifest.ManifestParser

import names.ClassId

import network.ParsedResponse
import network.Request2

import nodes.DepthComparator

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import okhttp3.ResponseBody

import options.DecodeOptions

import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory

import platform.PlatformDecoder

import props.Props

import providers.CancelListener
import providers.ContextHolder

import ranges.UriRange

import app.reflect.MemberVisitor
import app.reflect.MemberVisitorFactory

import reflectutil.ClassLoading

import refs.ResourceRef

import security.ParcelWriter
import security.SecurityClient
import security.SecurityModuleSpecCompanion

import segments.SegmentIndex

import sources.SourceElement

import storage.StorageLock

import suppliers.ConfigSupplier

import taskapi.Checks
import taskapi.TaskPayload

import tasks.DispatchRunnable

import upload.UploadCallback

import upstream.SourceInputStream

/**
 * Shared implementation of many small interfaces; [type] selects the behaviour
 * and [delegate] holds the object the current behaviour works on.
 */
open class MultiTypeAdapter: ImageDecoder, StorageLock, RemoteCall<Any?, Any?>, MemberVisitorFactory, StreamParser,
    CancelListener, ItemSource, Callback, ObjectConstructor<Any?>, SegmentIndex, UploadCallback {
    /**
     * Set once by a constructor and read only by construct and toString, which take the allocation
     * path for 22 and print the node set for 6.
     */
    @JvmField
    val type: Int

    /**
     * The object the current behaviour works on; its runtime type must match each cast in the
     * method being called, and it is public and mutable, so it can be replaced after construction.
     */
    @JvmField
    var delegate: Any? = null

    /**
     * Records the code only; delegate stays null until assigned through the field.
     */
    constructor(type: Int, z: Boolean) {
        this.type = type
    }

    /**
     * Accepts any pairing of delegate and code without checking that they agree with each other.
     */
    constructor(delegate: Any?, type: Int) {
        this.type = type
        this.delegate = delegate
    }

    /**
     * The fixed-code constructors below each pair one delegate type with one code, for example a
     * ClassLoader with 24 for findClass.
     */
    constructor(props: Props) {
        type = 15
        delegate = props
    }

    constructor(classLoader: ClassLoader) {
        type = 24
        delegate = classLoader
    }

    /**
     * Wraps the handler in an executor so that postResponse can hand delivery runnables to it.
     */
    constructor(handler: Handler) {
        type = 10
        delegate = HandlerExecutor(handler, 2)
    }

    /**
     * Keeps the quirk when the device list has one; if it is absent the delegate is null and
     * shouldUseTorchFor3a answers false.
     */
    constructor(quirks: Quirks) {
        type = 1
        delegate = quirks.get(TorchFlashRequiredFor3aUpdateQuirk::class.java)
    }

    /**
     * Builds the delegate from the code alone: 18 gives a SparseArray, 19 a HashSet, 25 an XML
     * parser factory for parse, 29 the helper-built value, and every other code a depth-ordered
     * LayoutNode set used by addNode, removeNode and toString.
     */
    constructor(type: Int) {
        this.type = type
        when (type) {
            18 -> delegate = SparseArray<Any>()
            19 -> {
                val set = HashSet<Any>()
                delegate = set
            }
            25 -> try {
                // Factory creation failure is rethrown unchecked, so a failed factory makes
                // construction itself fail.
                delegate = XmlPullParserFactory.newInstance()
            } catch (e: XmlPullParserException) {
                throw RuntimeException("Couldn't create XmlPullParserFactory instance", e)
            }
            29 -> delegate = io.sentry.util.f_2(expo.modules.location.b_2(25))
            else -> delegate = SortedSet<LayoutNode>(DepthComparator.INSTANCE)
        }
    }

    constructor(lock: ReentrantLock) {
        type = 8
        delegate = lock
    }

    /**
     * Picks the platform content-info wrapper on API 25 and later and the compat wrapper below
     * that; both get the same uri, description and optional link.
     */
    constructor(uri: Uri, description: ClipDescription, linkUri: Uri?) {
        type = 4
        if (Build.VERSION.SDK_INT >= 25) {
            delegate = PlatformContentInfo(uri, description, linkUri)
        } else {
            delegate = LegacyContentInfo(uri, description, linkUri, 2)
        }
    }

    override fun isExplicit(): Boolean = true

    /**
     * The segment-index methods describe exactly one segment: index 0 starting at time 0, a count
     * of 1 for any duration, and a length equal to the whole duration, so durationOf(0, 10000)
     * returns 10000.
     */
    override fun startTimeOf(index: Long): Long =
            0L

    override fun countFor(duration: Long): Long =
            1L

    override fun availableCountFor(duration: Long, now: Long): Long =
            1L

    override fun firstIndex(): Long =
            0L

    override fun indexAt(time: Long, duration: Long): Long =
            0L

    override fun firstAvailableIndex(duration: Long, now: Long): Long =
            0L

    override fun durationOf(index: Long, duration: Long): Long =
            duration

    /**
     * Returns a fixed sentinel rather than a computed time, whatever the inputs.
     */
    override fun nextAvailableTime(duration: Long, now: Long): Long =
            -9223372036854775807L

    /**
     * Every index maps to the same range, the one held in delegate.
     */
    override fun uriAt(index: Long): UriRange =
            delegate as UriRange

    /**
     * Builds a new holder on every call from the ContextHolder delegate; that holder's instance
     * must be a Context, or the cast throws.
     */
    override fun get(): DispatchHolder {
        val holderValue = (delegate as ContextHolder).instance
        val context = holderValue as Context
        val flagProviders = FlagProviders(13)
        val supplier = ConfigSupplier(13)
        return DispatchHolder(context, flagProviders, supplier, 14)
    }

    /**
     * Dispatches on the format by identity. The static format is decoded here. Sized and animated
     * formats go to their own decoders, or fall back to decodeStatic. The optional format gives
     * null when it has no decoder. UNKNOWN throws, and any other format goes to decodeStatic.
     */
    override fun decode(image: EncodedImage, length: Int, quality: ImageQuality, options: DecodeOptions): DecodedImage? {
        // Metadata must be parsed before format, size or rotation are read, which is why
        // ensureMetadata precedes each such read.
        image.ensureMetadata()
        val format = image.format
        val router = delegate as DecoderRouter
        val rounded = java.lang.Boolean.FALSE
        if (format === ImageFormats.STATIC_FORMAT) {
            // This reference is closed on every path: in the catch before rethrowing, and again
            // after the decoded image has been built.
            val bytesRef = (router.platformDecoder as PlatformDecoder).decodeFromEncodedImage(image, options.bitmapConfig, length, null)
            val decoded: BaseDecodedImage
            try {
                image.ensureMetadata()
                val rotation = image.rotationAngle
                image.ensureMetadata()
                val orientation = image.exifOrientation
                val defaultRotation = StaticDecodedImage.defaultRotation
                decoded = StaticDecodedImage(bytesRef, quality, rotation, orientation)
                // The rounded extra, always false here, is stored only when the extras key set
                // lists it.
                if (BaseDecodedImage.extraKeys.contains("is_rounded")) {
                    decoded.extras.put("is_rounded", rounded)
                }
            } catch (e: Throwable) {
                ResourceRef.closeSafely(bytesRef)
                throw e
            }

            bytesRef.close()
            return decoded
        }
        if (format === ImageFormats.SIZED_FORMAT) {
            image.ensureMetadata()
            // Both dimensions must be known; a value of -1 for either, such as width 100 with
            // height -1, ends in DecodeException.
            if (image.width != -1) {
                image.ensureMetadata()
                if (image.height != -1) {
                    val sizedDecoder = router.sizedDecoder as ImageDecoder?
                    if (sizedDecoder != null) {
                        return sizedDecoder.decode(image, length, quality, options)
                    }
                    return router.decodeStatic(image, options)
                }
            }
            throw DecodeException("image width or height is incorrect", image)
        }
        if (format === ImageFormats.ANIMATED_FORMAT) {
            val animatedDecoder = router.animatedDecoder as ImageDecoder?
            if (animatedDecoder != null) {
                return animatedDecoder.decode(image, length, quality, options)
            }
            return router.decodeStatic(image, options)
        }
        // Unlike the sized and animated formats, a missing decoder here yields null instead of a
        // static decode.
        if (format === ImageFormats.OPTIONAL_FORMAT) {
            val optionalDecoder = router.optionalDecoder as ImageDecoder?
            if (optionalDecoder != null) {
                return optionalDecoder.decode(image, length, quality, options)
            }
            return null
        }
        if (format === ImageFormat.UNKNOWN) {
            throw DecodeException("unknown image format", image)
        }
        return router.decodeStatic(image, options)
    }

    /**
     * Creates a new pull parser per call and passes null as the encoding, so the parser detects it
     * itself. The parser then goes to a ManifestParser built from the URI text, and XML errors are
     * rethrown as ParserException.
     */
    override fun parse(uri: Uri, stream: SourceInputStream): Any {
        try {
            val xmlPullParser = (delegate as XmlPullParserFactory).newPullParser()
            xmlPullParser.setInput(stream, null)
            return ManifestParser(uri.toString()).parse(xmlPullParser)
        } catch (e: XmlPullParserException) {
            throw ParserException.b(null, e)
        }
    }

    /**
     * Ignores the index and returns the single delegated item for every position.
     */
    override fun get(index: Int): Item =
            delegate as Item

    /**
     * lock and unlock forward to the ReentrantLock delegate, so each lock needs a matching unlock
     * on the same thread.
     */
    override fun lock() {
        (delegate as ReentrantLock).lock()
    }

    override fun unlock() {
        (delegate as ReentrantLock).unlock()
    }

    /**
     * Forwards every argument unchanged to the delegate.
     */
    override fun onResult(name: String, status: Int, error: Throwable?, body: ByteArray?, headers: Map<String?, MutableList<String?>?>?) {
        (delegate as com.google.android.gms.measurement.internal.d_2).y(name, status, error, body, headers)
    }

    /**
     * For code 22 the delegate is a Class, and an instance is allocated without running any
     * constructor. Otherwise the delegate is a no-argument Constructor that gets invoked. Every
     * reflective failure becomes a RuntimeException.
     */
    override fun construct(): Any? {
        when (type) {
            22 -> {
                val instanceClass = (delegate as Class<*>)
                try {
                    return UnsafeAllocator.INSTANCE.newInstance(instanceClass)
                } catch (e: Exception) {
                    throw RuntimeException(
                        androidx.camera.core.impl.c_2.k(
                            instanceClass,
                            "Unable to create instance of ",
                            ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem."
                        ), e
                    )
                }
            }
            else -> {
                val constructor = (delegate as Constructor<*>)
                try {
                    return constructor.newInstance()
                } catch (e: InstantiationException) {
                    throw RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args", e)
                } catch (e: InvocationTargetException) {
                    // Wraps the exception thrown inside the constructor rather than the reflection
                    // wrapper around it.
                    throw RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args", e.cause)
                } catch (e: IllegalAccessException) {
                    val accessChecker: AccessChecker = ReflectionHelper.accessChecker
                    throw RuntimeException(
                        "Unexpected IllegalAccessException occurred (Gson 2.10.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                        e
                    )
                }
            }
        }
    }

    /**
     * Requires a non-null PendingIntent delegate, writes it into a parcel obtained from the
     * client's service proxy, sends it with code 6, and completes the task with null; if transact
     * throws, the task is never completed here.
     */
    override fun accept(client: Any?, source: TaskCompletionSource<Any?>) {
        val intent = (delegate as PendingIntent)
        val payload: TaskPayload = (client as SecurityClient)

        Checks.requireNonNull(intent)
        val proxy: BaseProxy = payload.getService() as SecurityModuleSpecCompanion
        val parcel = proxy.obtainParcel()
        ParcelWriter.writeParcelable(parcel, intent)
        proxy.transact(parcel, 6)
        source.setResult(null)
    }

    /**
     * A request failure is treated as the packager not running, so the delegate receives false.
     */
    override fun onFailure(call: Call, e: IOException) {
        Logs.warn("ReactNative", "The packager does not seem to be running as we got an IOException requesting its status: " + e.message)
        (delegate as PackagerStatusCallback).onStatus(false)
    }

    /**
     * Reports true only for a successful HTTP response whose body text equals the expected status
     * string exactly. A failing code, a missing body or any other text is logged and reported as
     * false.
     */
    override fun onResponse(call: Call, response: Response) {
        val statusCallback = delegate as PackagerStatusCallback
        if (!response.isSuccessful) {
            Logs.error("ReactNative", "Got non-success http code from packager when requesting status: " + response.code)
            statusCallback.onStatus(false)
            return
        }
        val body: ResponseBody? = response.body
        if (body == null) {
            Logs.error("ReactNative", "Got null body response from packager when requesting status")
            statusCallback.onStatus(false)
            return
        }
        // The body is read once in full and compared as is, so extra whitespace or a trailing
        // newline counts as unexpected.
        val s = body.string()
        if ("packager-status:running" != s) {
            Logs.error("ReactNative", "Got unexpected response from packager when requesting status: $s")
            statusCallback.onStatus(false)
        } else {
            statusCallback.onStatus(true)
        }
    }

    /**
     * Sets the shared flag when the marker class id is seen, and returns null for every
     * annotation, marker or not.
     */
    override fun visitAnnotation(classId: ClassId, source: SourceElement): MemberVisitor? {
        if (classId == KnownClassIds.markerId) {
            (delegate as Ref.BooleanRef).element = true
        }
        return null
    }

    /**
     * Returns a copy of a valid cached entry, holding both this object's monitor and the image's
     * while checking and copying. An entry that is no longer valid is removed, logged with
     * identity hashes and reported as null.
     */
    @Synchronized
    fun getCachedImage(key: CacheKeyHolder): EncodedImage? {
        val image = (delegate as HashMap<Any, EncodedImage>).get(key)
        if (image != null) {
            synchronized(image) {
                if (EncodedImage.isValid(image)) {
                    return EncodedImage.copyOf(image)
                } else {
                    (delegate as HashMap<Any, EncodedImage>).remove(key)
                    val objects = arrayOf<Any?>(System.identityHashCode(image), key.key, System.identityHashCode(key))
                    Logs.warnf(
                        MultiTypeAdapter::class.java,
                        "Found closed reference %d for key %s (%d)",
                        *objects
                    )
                }
            }
            return null
        }
        // Reached only when the map has no entry for the key, so this always returns null.
        return image
    }

    /**
     * When L() is false an error is reported through InlineChecks, and the node is still added
     * afterwards unless that report throws.
     */
    fun addNode(node: LayoutNode) {
        val depthSortedSet = delegate as SortedSet<LayoutNode>
        if (!node.L()) {
            InlineChecks.reportError("DepthSortedSet.add called on an unattached node")
        }
        depthSortedSet.add(node)
    }

    /**
     * Copies and clears the map under the lock, then closes each image outside it, so other cache
     * calls are not held up while closing; null values are skipped.
     */
    fun releaseAll() {
        val list: ArrayList<EncodedImage?>
        var index: Int
        synchronized(this) {
            list = ArrayList((delegate as HashMap<*, EncodedImage?>).values)
            (delegate as HashMap<*, *>).clear()
            index = 0
        }
        while (index < list.size) {
            val image = list.get(index)
            image?.close()
            index++
        }
    }

    /**
     * Logs the current number of cache entries; callers already holding the lock re-enter it.
     */
    @Synchronized
    fun logCount() {
        Logs.verbose(MultiTypeAdapter::class.java, (delegate as HashMap<*, *>).size, "Count = %d")
    }

    /**
     * The request is marked delivered and tagged before the delivery runnable is queued on the
     * executor.
     */
    fun postResponse(request: Request2, response: ParsedResponse, runnable: DispatchRunnable) {
        request.markDelivered()
        request.addMarker("post-response")
        (delegate as HandlerExecutor).execute(DeliveryRunnable(request, response, runnable, 3))
    }

    /**
     * Builds the binary class name from the class id: package a.b with relative name Outer.Inner
     * becomes a.b.Outer$Inner, and a root package gives just Outer$Inner. A name the loader cannot
     * find gives null.
     */
    fun findClass(request: ClassRequest): a_2? {
        val classId = request.classId
        val packageName = classId.packageName
        // Nested classes are separated by '$' in binary class names.
        val relativeName = classId.relativeName.unsafeName.text.replace('.', '$')
        val className: String
        if (!packageName.unsafeName.isRoot()) {
            className = packageName.unsafeName.text + "." + relativeName
        } else {
            className = relativeName
        }
        val foundClass = ClassLoading.tryLoadClass(delegate as ClassLoader, className)
        if (foundClass != null) {
            return a_2(foundClass)
        }
        return null
    }

    /**
     * Removes the entry under the lock, then invalidates and closes the image outside it; close
     * still runs if invalidate throws, and a missing key does nothing.
     */
    fun removeCachedImage(key: CacheKey) {
        val image: EncodedImage?
        synchronized(this) {
            image = (delegate as HashMap<CacheKey, EncodedImage>).remove(key)
        }
        if (image == null) {
            return
        }
        try {
            image.invalidate()
        } finally {
            image.close()
        }
    }

    /**
     * Without the quirk the answer is false. With it, the answer is true when the API level is
     * below 28 or when the characteristic read with key 5 is not 5. The result is logged either
     * way.
     */
    fun shouldUseTorchFor3a(): Boolean {
        val quirk = delegate as TorchFlashRequiredFor3aUpdateQuirk?
        var useTorch = false
        if (quirk != null) {
            val characteristics = quirk.a
            if (Build.VERSION.SDK_INT < 28 || CharacteristicsReader.readInt(characteristics, 5) != 5) {
                useTorch = true
            }
        }
        Logger.d("UseFlashModeTorchFor3aUpdate", "shouldUseFlashModeTorch: $useTorch")
        return useTorch
    }

    /**
     * Invalid input throws and a missing key returns without change. Otherwise the entry is
     * removed only if the comparison below matches, and is kept in every other case.
     */
    @Synchronized
    fun replaceCachedImage(key: CacheKey, image: EncodedImage) {
        if (!EncodedImage.isValid(image)) {
            throw IllegalArgumentException()
        }
        val cached = (delegate as HashMap<CacheKey, EncodedImage>).get(key)
        if (cached == null) {
            return
        }
        // Both clones are this method's own references; every exit closes them and calls close on
        // the image taken from the map. If either clone is null, the comparison is skipped and the
        // entry kept.
        val cachedRef = ResourceRef.cloneOrNull(cached.bytesRef)
        val newRef = ResourceRef.cloneOrNull(image.bytesRef)
        if (cachedRef != null && newRef != null) {
            // The entry is only dropped when both images share the same underlying data.
            val sameData = try {
                val matches = cachedRef.get() === newRef.get()
                if (matches) {
                    (delegate as HashMap<CacheKey, EncodedImage>).remove(key)
                }
                matches
            } catch (e: Throwable) {
                newRef.close()
                cachedRef.close()
                cached.close()
                throw e
            }

            if (sameData) {
                newRef.close()
                cachedRef.close()
                cached.close()
                // Runs while this method still holds the monitor; Java monitors are reentrant, so
                // logCount's own synchronization succeeds.
                logCount()
                return
            }
        }
        ResourceRef.closeSafely(newRef)
        ResourceRef.closeSafely(cachedRef)
        cached.close()
    }

    /**
     * Only code 6 prints the node set; every other code uses the default object text.
     */
    override fun toString(): String {
        when (type) {
            6 -> {
                return (delegate as SortedSet<*>).toString()
            }
            else -> {
                return super.toString()
            }
        }
    }

    /**
     * Applies the same L() check as addNode, then returns whether the set contained the node.
     */
    fun removeNode(node: LayoutNode): Boolean {
        val depthSortedSet = delegate as SortedSet<LayoutNode>
        if (!node.L()) {
            InlineChecks.reportError("DepthSortedSet.remove called on an unattached node")
        }
        return depthSortedSet.remove(node)
    }

    companion object {
        /** Formats each pair as `name="text"` or `name=number` and adds it under [key]. */
        @JvmStatic
        fun addAttributes(builder: com.google.common.collect.p_2<String, String>, key: String, list: List<*>) {
            // For example, pairs ("w", "x") and ("n", 3) produce w="x" and n=3 under key. String
            // values are quoted without escaping, a null value throws NullPointerException, and
            // any other non-number throws IllegalArgumentException.
            for (pair in list as List<Pair<*, *>>) {
                val name = pair.first as String
                val value = pair.second
                val attribute: String
                if (value is String) {
                    attribute = name + "=\"" + value + "\""
                } else {
                    if (value !is Number) {
                        throw IllegalArgumentException(
                            androidx.camera.core.impl.c_2.j(value!!.javaClass, "Unsupported value type: ")
                        )
                    }
                    attribute = name + "=" + value
                }
                builder.c(key, attribute)
            }
        }
    }
}
