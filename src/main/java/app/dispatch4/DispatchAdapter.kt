/*
 * Bundles many unrelated behaviours into one class: the integer kind chosen by a constructor
 * decides which methods make sense and how the two untyped slots, first and second, are read. The
 * type-system methods hand their work to TypeSystemUtils, passing this instance as the context
 * where one is needed. The media, networking, locking, caching, decoding and callback methods each
 * cast first and second to the types their constructor stored. Calling a method on an instance
 * built for another kind usually fails at that cast with a ClassCastException or
 * NullPointerException. Several methods keep state between calls in these slots, such as the
 * session being provisioned, the decoder's leftover bytes, the grouped LRU list and the cached
 * input method manager.
 */
package app.dispatch4

import analytics.EventTime
import android.app.PendingIntent
import android.media.MediaCodec
import android.media.MediaCrypto
import android.media.MediaFormat
import android.os.Build
import android.os.HandlerThread
import android.os.SystemClock
import android.os.Trace
import android.util.SparseArray
import android.view.Surface
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.camera.core.Logger
import androidx.camera.core.impl.utils.futures.FutureCallback
import androidx.camera.video.internal.audio.AudioStream
import androidx.compose.ui.node.LayoutNode
import androidx.work.impl.WorkDatabase_Impl
import audio.PacketAudioStream
import buffers.ByteArrayPool
import captured.CapturedType
import captured.CapturedTypeConstructor
import checker.CapturedSimpleType
import checker.KotlinTypePreparator
import checker.KotlinTypeRefiner
import checker.NewCapturedTypeConstructor
import checker.TypeConstructorEquality
import checker.TypeSystemContext
import checks.Preconditions
import clock.WallClock
import codec.AsynchronousCodecAdapter
import codec.BufferEnqueuer
import codec.CallbackThreadSupplier
import codec.CodecAdapterFactory
import codec.CodecInfo
import codec.LoudnessController
import com.android.volley.AuthFailureError
import com.android.volley.ClientError
import com.android.volley.NetworkError
import com.android.volley.NoConnectionError
import com.android.volley.ServerError
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.location.zzb
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.common.collect.ImmutableList
import common.DefaultRetryPolicy
import common.Flags
import component.AppContextHolder
import component.ContextualService
import component.ServiceDependency
import db.EventStore
import db.EventStoreConfig
import db.SchemaManager
import descriptors.TypeParameterDescriptor
import drm.DrmSession
import drm.RequestTask
import encoding.BufferProvider
import encoding.Encoder
import encoding.InputBuffer
import encoding.InputBufferImpl
import encoding.PlaybackControl
import errors.ErrorUtils
import extractor.ExtractorInput
import extractor.MediaExtractor2
import extractor.TimestampSearchResult
import factory.TrackerFactory
import gms.ClientPreconditions
import gms.GmsClient
import hls.LoaderFactory
import hls.MediaPlaylist
import hls.MultivariantPlaylist
import http.NetworkResponse
import http.Request
import http.VolleyLog
import image.Dimension
import java.io.DataInputStream
import java.io.IOException
import java.io.InputStream
import java.net.MalformedURLException
import java.net.SocketTimeoutException
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.CharBuffer
import java.nio.charset.CharacterCodingException
import java.nio.charset.Charset
import java.nio.charset.CharsetDecoder
import java.nio.charset.StandardCharsets
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeKind
import kotlin.reflect.jvm.internal.impl.types.model.ArgumentList
import kotlin.reflect.jvm.internal.impl.types.model.CaptureStatus
import kotlin.reflect.jvm.internal.impl.types.model.TypeVariance
import layout.MeasurePolicy
import location.LocationClientImpl
import location.LocationService
import location.ParcelWriter
import locks.WriteLock
import locks.WriteLockPool
import logging.FLogger
import app.core.NetworkDefaults
import app.core.ParsableByteArray
import app.core.TimestampAdjuster
import model.CapturedTypeMarker
import model.GeneralTypeMarker
import model.RigidTypeMarker
import model.SimpleTypeMarker
import model.TypeArgumentListMarker
import model.TypeConstructorMarker
import app.cache2.CacheStore
import network.BackoffPolicy
import pes.PesTimestampReader
import pes.StartCodeUtil
import pool.LinkedEntry
import pool.Poolable
import provide.CancelListener
import room.Database2
import signin.BinderProxy
import signin.ParcelUtils
import signin.SignInCallback
import signin.SignInClient
import signin.SignInClientImpl
import signin.SignInService
import source.LoadEventInfo
import special.SpecialKotlinType
import state.SnapshotMutableValue
import store.StoreSource
import support.CodecConfiguration
import app.adapters.DispatchRunnable
import tasks.TaskCallback
import timing.MonotonicClock
import types.DynamicType
import types.FlexibleTypeMarker
import types.KotlinType
import types.KotlinTypeMarker
import types.PriceDrawHandler
import types.TypeCheckerState
import types.TypeConstructor
import types.TypeMarker
import types.TypeProjection
import upstream.PlaylistParser
import app.bridge.util.ApiMetadataProvider
import app.bridge.util.LazyListComposables
import app.bridge.util.TypeSystemUtils
import validation.Checks

/**
 * Shared implementation whose behaviour is selected by [kind].
 */
@Suppress("UNCHECKED_CAST")
class DispatchAdapter : TypeSystemContext, FutureCallback<Any?>, RemoteCall<Any, Any?>, MediaExtractor2,
    LoaderFactory, CodecAdapterFactory, CancelListener, TrackerFactory {

    /**
     * Selects the instance's behaviour and is set once by a constructor. accept, onFailure,
     * onSuccess and toString branch on it; the other methods do not check it and simply cast the
     * slots.
     */
    @JvmField
    val kind: Int

    /**
     * First untyped slot. Its type depends on kind: for example a CharsetDecoder for kind 3, the
     * sentinel LinkedEntry for kind 26, or the lock map for kind 27.
     */
    @JvmField
    var first: Any? = null

    /**
     * Second untyped slot, often filled lazily or used as mutable state. Examples are the cached
     * InputMethodManager for kind 4, the leftover undecoded bytes for kind 3, the session being
     * provisioned for kind 20, and the snapshot built by getMap.
     */
    @JvmField
    var second: Any? = null

    /**
     * General constructor that stores both slots as given. The caller must pass the types that the
     * chosen kind's methods cast to.
     */
    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * Takes second before first in its parameter list, so call sites must follow that order.
     */
    constructor(kind: Int, second: Any?, first: Any?, reversed: Boolean) {
        this.kind = kind
        this.second = second
        this.first = first
    }

    /**
     * Leaves both slots null. Any method that casts them needs them set through the public fields
     * first.
     */
    constructor(kind: Int, marker: Boolean) {
        this.kind = kind
    }

    /**
     * Kind 1: type-constructor equality. The map may be null, in which case
     * areEqualTypeConstructors relies only on TypeSystemUtils and the equality axioms in second.
     */
    constructor(matchingTypeConstructors: HashMap<*, *>?, equalityAxioms: TypeConstructorEquality) {
        kind = 1
        first = matchingTypeConstructors
        second = equalityAxioms
    }

    /**
     * Kind 0: keeps the database in first and a Database2 built over it in second.
     */
    constructor(database: WorkDatabase_Impl) {
        kind = 0
        first = database
        second = Database2(database, false, 4)
    }

    /**
     * Kind 3: a stateful decoder for decode. second starts null, meaning no bytes are carried over
     * yet.
     */
    constructor(charset: Charset) {
        kind = 3
        first = charset.newDecoder()
    }

    /**
     * Kind 6: stores the layout node and the measure policy wrapped by
     * androidx.compose.runtime.g_2.i. getMeasurePolicy later reads that wrapper back as a
     * SnapshotMutableValue.
     */
    constructor(node: LayoutNode, measurePolicy: MeasurePolicy) {
        kind = 6
        first = node
        second = androidx.compose.runtime.g_2.i(measurePolicy)
    }

    /**
     * Kind 23: a name with a read-only view of the list. Collections.unmodifiableList wraps rather
     * than copies, so later changes to the caller's list show through. parseFromStream builds its
     * instances this way.
     */
    constructor(name: String, list: ArrayList<String>) {
        kind = 23
        first = name
        second = Collections.unmodifiableList(list)
    }

    /**
     * Kind 18: the map in second is wrapped by Collections.synchronizedMap. Each single call on it
     * locks the wrapper, but compound operations and iteration still need the caller to hold that
     * lock.
     */
    constructor(source: StoreSource) {
        kind = 18
        second = Collections.synchronizedMap(HashMap<Any?, Any?>())
        first = source
    }

    /**
     * Kind 17: used by searchForTimestamp and onSeekFinished. The adjuster maps each raw SCR value
     * onto the scale that targetTimestamp is compared in. The ParsableByteArray is reused as the
     * peek buffer for every search.
     */
    constructor(timestampAdjuster: TimestampAdjuster) {
        kind = 17
        first = timestampAdjuster
        second = ParsableByteArray()
    }

    /**
     * Prepares the slots for the given kind. Kind 20 gets the waiting-session set used by
     * provisionRequired, and kind 26 gets a sentinel entry plus a key index for the grouped LRU
     * list. Kind 27 gets the lock map plus a lock pool for releaseLock. Any other kind gets only
     * an empty HashMap in first and leaves second null, which getMap takes as "snapshot not built
     * yet".
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            20 -> first = HashSet<Any?>()
            26 -> {
                first = LinkedEntry(null)
                second = HashMap<Any?, Any?>()
            }
            27 -> {
                first = HashMap<Any?, Any?>()
                second = WriteLockPool(0)
            }
            else -> first = HashMap<Any?, Any?>()
        }
    }

    /**
     * Kind 13: the network stack for performRequest. The pool in second is used when response
     * bodies are read into byte arrays.
     */
    constructor(b: BackoffPolicy) {
        kind = 13
        val pool = ByteArrayPool()
        first = b
        second = pool
    }

    /**
     * Kind 15: keeps the flags and builds a SparseArray holding only the event times of the
     * flagged events. An event with no entry in eventTimes makes the cast to EventTime throw a
     * NullPointerException.
     */
    constructor(flags: Flags, eventTimes: SparseArray<*>) {
        kind = 15
        first = flags
        val flagArray = flags.flags
        // Sized to the number of flags, so the appends below fill it without growing it.
        val filtered = SparseArray<EventTime>(flagArray.size())
        for (index in 0 until flagArray.size()) {
            val event = flags.get(index)
            val eventTime = eventTimes.get(event) as EventTime
            filtered.append(event, eventTime)
        }
        second = filtered
    }

    /**
     * Kind 4: only the view is kept. getInputMethodManager looks up the manager and caches it on
     * first use.
     */
    constructor(view: View) {
        kind = 4
        first = view
    }

    /**
     * Kind 9: the list is copied into an ImmutableList, so later changes to the caller's list are
     * not seen. The IntArray is kept by reference.
     */
    constructor(list: List<*>, intArray: IntArray) {
        kind = 9
        first = ImmutableList.copyOf(list)
        second = intArray
    }

    companion object {
        /**
         * Reads a big-endian record. It holds one arch id byte, then an unsigned 16-bit library
         * count, then for each library an unsigned 16-bit byte length followed by that many UTF-8
         * bytes. For example, the bytes 01, 00 01, 00 03, 'a' 'b' 'c' give arch "arm64-v8a" and
         * the single library "abc". An unknown id throws RuntimeException, and a stream that ends
         * early throws EOFException from DataInputStream. The result is a kind 23 instance.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun parseFromStream(stream: InputStream): DispatchAdapter {
            val dataInputStream = DataInputStream(stream)
            val archId = dataInputStream.readByte()
            val arch: String = when (archId.toInt()) {
                1 -> "arm64-v8a"
                2 -> "armeabi-v7a"
                3 -> "x86_64"
                4 -> "x86"
                else -> throw RuntimeException(
                    org.bouncycastle.jcajce.provider.digest.a_2.g(archId.toInt(), "Unrecognized arch id: ")
                )
            }
            // Masking with 0xffff reads the count as unsigned, 0 to 65535, so a stored 0xFFFF
            // means 65535 libraries rather than -1.
            val count = dataInputStream.readShort().toInt() and 0xffff
            val libraries = ArrayList<String>()
            for (i in 0 until count) {
                // Each length is masked the same way. A zero length yields an empty string.
                val bytes = ByteArray(dataInputStream.readShort().toInt() and 0xffff)
                dataInputStream.readFully(bytes)
                libraries.add(String(bytes, StandardCharsets.UTF_8))
            }
            return DispatchAdapter(arch, libraries)
        }
    }

    override fun asCapturedType(type: KotlinType): CapturedTypeMarker? {
        return TypeSystemUtils.asCapturedType(this, type)
    }

    /**
     * Builds the read-only snapshot on the first call from a copy of the map in first, then caches
     * it in second. Later changes to first are not reflected while second stays set. Because the
     * method is synchronized, concurrent first calls build only one snapshot.
     */
    @Synchronized
    fun getMap(): Map<*, *> {
        if (second == null) {
            second = Collections.unmodifiableMap(HashMap(first as HashMap<*, *>))
        }
        return second as Map<*, *>
    }

    /**
     * Intersects the given types. An empty list throws and a single type is returned unchanged.
     * Otherwise each member's lower bound is collected, and any error member turns the result into
     * an INTERSECTION_OF_ERROR_TYPES error type. Without flexible members, the result is
     * intersector.b of the lower bounds. With at least one flexible member, the result is a
     * flexible type whose bounds are the intersections of the lower bounds and of the members'
     * upper bounds.
     */
    override fun intersectTypes(types: ArrayList<KotlinTypeMarker>): KotlinTypeMarker {
        when (types.size) {
            0 -> throw IllegalStateException("Expected some types")
            1 -> return types.single()
        }
        var hasErrorType = false
        var hasFlexibleTypes = false
        val lowerBounds = types.map { type ->
            hasErrorType = hasErrorType || PriceDrawHandler.isError(type)
            // KotlinType is tested first, so a value that is also a FlexibleTypeMarker is kept
            // whole and does not set hasFlexibleTypes. Any other marker type throws
            // NoWhenBranchMatchedException.
            when (type) {
                is KotlinType -> type
                is FlexibleTypeMarker -> {
                    hasFlexibleTypes = true
                    type.lowerBound
                }
                else -> throw NoWhenBranchMatchedException()
            }
        }
        // The error check runs only after the whole list is mapped, so an unsupported marker still
        // throws even when another member is an error type.
        if (hasErrorType) {
            return ErrorUtils.createErrorType(ErrorTypeKind.INTERSECTION_OF_ERROR_TYPES, types.toString())
        }
        val intersector = kotlin.reflect.jvm.internal.impl.types.checker.b_2.a
        if (!hasFlexibleTypes) {
            return intersector.b(lowerBounds)
        }
        val upperBounds = types.map { PriceDrawHandler.upperIfFlexible(it) }
        return PriceDrawHandler.flexibleType(intersector.b(lowerBounds), intersector.b(upperBounds))
    }

    /**
     * Each call returns a new state that uses this instance for its type-system operations, along
     * with the default preparator and refiner.
     */
    fun newTypeCheckerState(): TypeCheckerState {
        return TypeCheckerState(true, true, this, KotlinTypePreparator.DEFAULT, KotlinTypeRefiner.DEFAULT)
    }

    override fun isDefinitelyNotNullRigidType(type: RigidTypeMarker): Boolean {
        return TypeSystemUtils.asDefinitelyNotNullType(type) != null
    }

    /**
     * Ends the current provisioning attempt and fails every waiting session. second is cleared,
     * and the set is copied and emptied, before any callback runs. A session that calls
     * provisionRequired from onError therefore starts a fresh request instead of joining the
     * failed batch.
     */
    fun onProvisionFailed(thrownByMediaDrm: Boolean, error: Exception) {
        second = null
        val awaiting = first as HashSet<DrmSession>
        val sessions = ImmutableList.copyOf(awaiting)
        awaiting.clear()
        for (session in sessions) {
            // 1: error raised by the media DRM, 3: error raised while provisioning.
            session.onError(if (thrownByMediaDrm) 1 else 3, error)
        }
    }

    override fun isStubType(type: RigidTypeMarker): Boolean {
        return TypeSystemUtils.isStubType(type)
    }

    /**
     * Sends the request through the BackoffPolicy in first until it succeeds, fails for good, or
     * the retry policy gives up. For a cached entry it adds If-None-Match and If-Modified-Since
     * headers. A 304 returns a not-modified response and a 2xx returns the body. Every other
     * outcome becomes an IOException that is sorted below into an immediate throw or a retry.
     */
    fun performRequest(request: Request<*>): NetworkResponse {
        val startTime = SystemClock.elapsedRealtime()
        // Each pass of this loop is one attempt. response and responseContents are declared inside
        // it, so the error sorting sees only this attempt's values.
        while (true) {
            var response: ByteArrayPool? = null
            var responseContents: ByteArray? = null
            val failure: IOException = try {
                val cacheEntry = request.cacheEntry
                val headers: Map<String, String>
                if (cacheEntry == null) {
                    headers = Collections.emptyMap()
                } else {
                    val cacheHeaders = HashMap<String, String>()
                    val etag = cacheEntry.etag
                    if (etag != null) {
                        cacheHeaders["If-None-Match"] = etag
                    }
                    val lastModified = cacheEntry.lastModified
                    // A lastModified of 0 or less is treated as unknown, and no If-Modified-Since
                    // header is sent.
                    if (lastModified > 0L) {
                        // Locale.US keeps the day and month names in English whatever the device
                        // locale. A new format per call avoids sharing SimpleDateFormat, which is
                        // not thread-safe, between threads.
                        val format = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US)
                        format.timeZone = TimeZone.getTimeZone("GMT")
                        cacheHeaders["If-Modified-Since"] = format.format(Date(lastModified))
                    }
                    headers = cacheHeaders
                }
                response = (first as BackoffPolicy).executeRequest(request, headers)
                val statusCode = response.statusCode
                val responseHeaders = Collections.unmodifiableList(response.headers)
                // The response is built from the cached entry by notModifiedResponse, and no body
                // is read.
                if (statusCode == 304) {
                    SystemClock.elapsedRealtime()
                    return LazyListComposables.notModifiedResponse(request, responseHeaders)
                }
                val content = response.content as InputStream?
                responseContents = if (content != null) {
                    // The body bytes are read using the pool from second. A null content stream
                    // becomes an empty array rather than null.
                    LazyListComposables.inputStreamToBytes(content, response.contentLength, second as ByteArrayPool)
                } else {
                    ByteArray(0)
                }
                val requestLifetime = SystemClock.elapsedRealtime() - startTime
                // Logs every response when debug logging is on, and otherwise only those taking
                // over 3000 ms. The lifetime includes earlier failed attempts, because startTime
                // is taken before the loop.
                if (VolleyLog.DEBUG || requestLifetime > 3000L) {
                    VolleyLog.d(
                        "HTTP response for request=<%s> [lifetime=%d], [size=%s], [rc=%d], [retryCount=%s]",
                        request,
                        requestLifetime,
                        if (responseContents != null) responseContents.size else "null",
                        statusCode,
                        (request.retryPolicy as DefaultRetryPolicy).currentRetryCount
                    )
                }
                // Non-2xx codes are turned into an IOException so they share the catch path.
                // There, response and responseContents are still set.
                if (statusCode < 200 || statusCode > 299) {
                    throw IOException()
                }
                SystemClock.elapsedRealtime()
                return NetworkResponse(statusCode, responseContents, false, responseHeaders)
            } catch (e: IOException) {
                e
            }

            val retryInfo: io.sentry.internal.debugmeta.c_2
            // A socket timeout goes straight to the retry step under the "socket" prefix, without
            // checking the request's retry flags.
            if (failure is SocketTimeoutException) {
                retryInfo = io.sentry.internal.debugmeta.c_2(13, "socket", TimeoutError())
            } else {
                if (failure is MalformedURLException) {
                    throw RuntimeException("Bad URL " + request.url, failure)
                }
                // With both a response and a body, 401 and 403 are retried as auth failures and
                // other 4xx codes throw ClientError at once. 5xx codes are retried only if the
                // request allows server-error retries, and anything else throws ServerError. For
                // example, 404 throws ClientError, while 503 retries when allowed and throws
                // ServerError when not.
                if (response != null) {
                    val statusCode = response.statusCode
                    VolleyLog.e("Unexpected response code %d for %s", statusCode, request.url)
                    if (responseContents != null) {
                        val responseHeaders = Collections.unmodifiableList(response.headers)
                        SystemClock.elapsedRealtime()
                        val networkResponse = NetworkResponse(statusCode, responseContents, false, responseHeaders)
                        if (statusCode != 401 && statusCode != 403) {
                            if (statusCode >= 400 && statusCode <= 499) {
                                throw ClientError(networkResponse)
                            }
                            if (statusCode < 500 || statusCode > 599 || !request.shouldRetryServerErrors()) {
                                throw ServerError(networkResponse)
                            }
                            retryInfo = io.sentry.internal.debugmeta.c_2(13, "server", ServerError(networkResponse))
                        } else {
                            retryInfo = io.sentry.internal.debugmeta.c_2(13, "auth", AuthFailureError(networkResponse))
                        }
                    } else {
                        // A response with no body bytes means the failure came after the response
                        // arrived but before its body was read. It is retried as a network error.
                        retryInfo = io.sentry.internal.debugmeta.c_2(13, "network", NetworkError())
                    }
                } else {
                    // No response at all counts as a connection failure. It throws
                    // NoConnectionError unless the request allows connection retries.
                    if (!request.shouldRetryConnectionErrors()) {
                        throw NoConnectionError(failure)
                    }
                    retryInfo = io.sentry.internal.debugmeta.c_2(13, "connection", NoConnectionError())
                }
            }
            // retryInfo.b holds the marker prefix, and retryInfo.c holds the VolleyError to throw
            // if the policy gives up.
            val logPrefix = retryInfo.b as String
            val retryPolicy = request.retryPolicy
            val timeoutMs = request.timeoutMs
            try {
                val error = retryInfo.c as VolleyError
                val policy = retryPolicy as DefaultRetryPolicy
                // Each retry raises the count and doubles the timeout, because the added part is
                // currentTimeout times 1.0: 2500 ms becomes 5000 ms. With the count starting at 0,
                // the first failure gives attempt 1 and is retried. The second failure gives
                // attempt 2 and throws, so the request gets two tries at most.
                val attempt = ++policy.currentRetryCount
                val currentTimeout = policy.currentTimeoutMs
                policy.currentTimeoutMs = currentTimeout + (currentTimeout * 1.0f).toInt()
                if (attempt > 1) {
                    throw error
                }
            } catch (e: VolleyError) {
                request.addMarker("$logPrefix-timeout-giveup [timeout=$timeoutMs]")
                throw e
            }
            // The marker shows the timeout read before the policy's timeout was raised, which is
            // the timeout of the attempt that just failed.
            request.addMarker("$logPrefix-retry [timeout=$timeoutMs]")
        }
    }

    override fun capturedTypeConstructor(type: CapturedTypeMarker): NewCapturedTypeConstructor {
        return TypeSystemUtils.capturedTypeConstructor(type)
    }

    /**
     * Queues the session for provisioning. While no provisioning is in progress (second is null),
     * the first session becomes the active one and sends the request. Later sessions only join the
     * set and are notified together by onProvisionFailed. Because first is a HashSet, a session
     * added twice is kept once.
     */
    fun provisionRequired(session: DrmSession) {
        (first as HashSet<DrmSession>).add(session)
        if (second != null) {
            return
        }
        second = session
        // The request is stored on the session and posted to its request handler as message 1,
        // with a fresh load id and the current elapsed time.
        val provisionRequest = session.mediaDrm.getProvisionRequest()
        session.currentProvisionRequest = provisionRequest
        val requestHandler = session.requestHandler
        requestHandler.obtainMessage(
            1,
            RequestTask(LoadEventInfo.idSource.getAndIncrement(), true, SystemClock.elapsedRealtime(), provisionRequest)
        ).sendToTarget()
    }

    override fun getArgument(type: GeneralTypeMarker, index: Int): TypeProjection {
        return TypeSystemUtils.getArgument(type, index)
    }

    /**
     * Adds a value under key in the grouped LRU list. A new key gets an entry appended just before
     * the sentinel head, which makes it the least recent group. For an existing key the stored
     * entry is kept, and the passed key is given back with offer. Values in a group act as a
     * stack: put a and then b under one key, and get returns b first.
     */
    fun putInLruList(key: Poolable, value: Any?) {
        val entries = second as HashMap<Poolable, LinkedEntry>
        var entry = entries[key]
        if (entry == null) {
            entry = LinkedEntry(key)
            entry.prev = entry
            // Append the new entry at the tail of the list.
            val head = first as LinkedEntry
            entry.prev = head.prev
            entry.next = head
            head.prev = entry
            // This step writes through entry.prev, so it must come after entry.prev is taken from
            // head.prev.
            entry.prev.next = entry
            entries[key] = entry
        } else {
            key.offer()
        }
        // The value list is created lazily, so a fresh entry has no list until its first value
        // arrives.
        if (entry.values == null) {
            entry.values = ArrayList()
        }
        entry.values.add(value)
    }

    /**
     * Rigid types report their argument count through TypeSystemUtils, and an ArgumentList reports
     * its own size. Any other marker throws IllegalStateException naming its class.
     */
    override fun argumentListSize(list: TypeArgumentListMarker): Int {
        if (list is RigidTypeMarker) {
            return TypeSystemUtils.argumentsCount(list)
        }
        if (list !is ArgumentList) {
            throw IllegalStateException("unknown type argument list type: $list, ${list::class}")
        }
        return list.size
    }

    /**
     * Peeks up to 20000 bytes from the current position, without consuming input, and scans the
     * packs in them for SCR values around targetTimestamp. If the first SCR found is already past
     * the target, it returns type -1 with that SCR time. When it can name a byte position to seek
     * to, it returns type 0 with that position. When every SCR in the window is earlier, it
     * returns type -2 with the last SCR time and the end of the last parsed pack. With no readable
     * SCR, it returns NO_TIMESTAMP_IN_RANGE.
     */
    override fun searchForTimestamp(input: ExtractorInput, targetTimestamp: Long): TimestampSearchResult {
        val inputPosition = input.position
        // Near the end of input the window shrinks: with 5000 bytes left, only 5000 are peeked.
        val bytesToSearch = Math.min(20000L, input.length - inputPosition).toInt()
        val packetBuffer = second as ParsableByteArray
        packetBuffer.reset(bytesToSearch)
        input.peekFully(0, bytesToSearch, packetBuffer.data)

        var endOfLastPacketPosition = -1
        var lastScrPosition = -1
        // -9223372036854775807 is the "no time" value here, both as returned by readScrValue and
        // for lastScrTimeUs before any SCR is found.
        var lastScrTimeUs = -9223372036854775807L
        // Reading a start code needs at least four bytes; with fewer left, the window is finished.
        while (packetBuffer.bytesLeft() >= 4) {
            // Look for a pack start code.
            if (StartCodeUtil.peekIntAt(packetBuffer.position, packetBuffer.data) != 442) {
                // Not a pack start, so slide forward one byte; this finds start codes at any
                // alignment.
                packetBuffer.skipBytes(1)
                continue
            }
            packetBuffer.skipBytes(4)
            val scrValue = PesTimestampReader.readScrValue(packetBuffer)
            if (scrValue != -9223372036854775807L) {
                val scrTimeUs = (first as TimestampAdjuster).adjustTsTimestamp(scrValue)
                // Example with a target of 5000000: an SCR of 4850000 is recorded, since 4850000
                // plus 100000 is not past the target. A next SCR of 4950000 is within 100000 and
                // returns that pack's position. A next SCR of 5200000 would instead overshoot and
                // return the position of the previous SCR.
                if (scrTimeUs > targetTimestamp) {
                    if (lastScrTimeUs == -9223372036854775807L) {
                        return TimestampSearchResult(-1, scrTimeUs, inputPosition)
                    }
                    // The previously recorded SCR position is relative to the window, so
                    // inputPosition is added to make it absolute.
                    return TimestampSearchResult(0, -9223372036854775807L, inputPosition + lastScrPosition)
                }
                // Being within 100000 of the target, in targetTimestamp's units, is close enough
                // to seek straight to this pack.
                if (scrTimeUs + 100000L > targetTimestamp) {
                    val offset = inputPosition + packetBuffer.position
                    return TimestampSearchResult(0, -9223372036854775807L, offset)
                }
                // lastScrPosition is the buffer position just after this SCR was read, not the
                // pack start.
                lastScrPosition = packetBuffer.position
                lastScrTimeUs = scrTimeUs
            }

            // Skip the rest of the pack header, an optional system header and the PES packets that follow.
            val limit = packetBuffer.limit
            // Every early exit moves the position to the limit, which ends the outer scan. The
            // labelled run lets those exits leave only this block, so endOfLastPacketPosition is
            // still updated.
            run skipPack@{
                if (packetBuffer.bytesLeft() < 10) {
                    packetBuffer.setPosition(limit)
                    return@skipPack
                }
                packetBuffer.skipBytes(9)
                // Only the low three bits count, so the stuffing length is 0 to 7 bytes.
                val stuffingLength = packetBuffer.readUnsignedByte() and 7
                if (packetBuffer.bytesLeft() < stuffingLength) {
                    packetBuffer.setPosition(limit)
                    return@skipPack
                }
                packetBuffer.skipBytes(stuffingLength)
                if (packetBuffer.bytesLeft() < 4) {
                    packetBuffer.setPosition(limit)
                    return@skipPack
                }
                // When the next start code is 443, the four code bytes and a 16-bit length are
                // skipped, followed by that many bytes.
                if (StartCodeUtil.peekIntAt(packetBuffer.position, packetBuffer.data) == 443) {
                    packetBuffer.skipBytes(4)
                    val headerLength = packetBuffer.readUnsignedShort()
                    if (packetBuffer.bytesLeft() < headerLength) {
                        packetBuffer.setPosition(limit)
                        return@skipPack
                    }
                    packetBuffer.skipBytes(headerLength)
                }
                while (packetBuffer.bytesLeft() >= 4) {
                    val startCode = StartCodeUtil.peekIntAt(packetBuffer.position, packetBuffer.data)
                    // The packet loop stops at the next pack start, at 441, or at any four bytes
                    // whose top three bytes do not equal 1. Each accepted packet is skipped by its
                    // 16-bit length, clamped to the buffer limit.
                    if (startCode == 442 || startCode == 441 || startCode ushr 8 != 1) {
                        break
                    }
                    packetBuffer.skipBytes(4)
                    if (packetBuffer.bytesLeft() < 2) {
                        packetBuffer.setPosition(limit)
                        break
                    }
                    val pesPacketLength = packetBuffer.readUnsignedShort()
                    packetBuffer.setPosition(Math.min(packetBuffer.limit, packetBuffer.position + pesPacketLength))
                }
            }
            // Updated after each pack, so a -2 result points just past the last pack parsed.
            endOfLastPacketPosition = packetBuffer.position
        }

        if (lastScrTimeUs != -9223372036854775807L) {
            return TimestampSearchResult(-2, lastScrTimeUs, inputPosition + endOfLastPacketPosition)
        }
        return TimestampSearchResult.NO_TIMESTAMP_IN_RANGE
    }

    /**
     * Drops one holder of the lock for safeKey. The bookkeeping runs under this instance's
     * monitor, and the lock itself is unlocked only after that monitor is released. A missing key
     * fails the null check, and a holder count below 1 throws IllegalStateException.
     */
    fun releaseLock(safeKey: String) {
        val writeLock = synchronized(this) {
            val locks = first as HashMap<String, WriteLock>
            val lock = locks[safeKey]
            Preconditions.checkNotNull(lock, "Argument must not be null")
            val interestedThreads = lock!!.interestedThreads
            if (interestedThreads < 1) {
                throw IllegalStateException(
                    "Cannot release a lock that is not held, safeKey: " + safeKey +
                        ", interestedThreads: " + lock.interestedThreads
                )
            }
            lock.interestedThreads = interestedThreads - 1
            // When the last holder leaves, the lock is removed from the map. It is kept for reuse
            // while the pool holds fewer than 10 locks, and dropped otherwise. It is unlocked
            // below in either case.
            if (lock.interestedThreads == 0) {
                val removed = locks.remove(safeKey)!!
                if (removed != lock) {
                    throw IllegalStateException(
                        "Removed the wrong lock, expected to remove: " + lock +
                            ", but actually removed: " + removed + ", safeKey: " + safeKey
                    )
                }
                val pool = second as WriteLockPool
                synchronized(pool.queue) {
                    if (pool.queue.size < 10) {
                        pool.queue.offer(removed)
                    }
                }
            }
            lock
        }
        writeLock.lock.unlock()
    }

    override fun identicalArguments(a: RigidTypeMarker, b: RigidTypeMarker): Boolean {
        return TypeSystemUtils.identicalArguments(a, b)
    }

    /**
     * Removes and returns one value from the least recently used group, starting at the tail
     * (head.prev) and walking toward the head. Within a group, the last-added value goes first.
     * Empty groups met on the way are unlinked, dropped from the key map, and their keys offered
     * back. Returns null once the walk reaches the head.
     */
    fun evictLeastRecent(): Any? {
        val head = first as LinkedEntry
        var last = head.prev
        while (true) {
            val reachedHead = last == head
            val key = last.key
            var removed: Any? = null
            if (reachedHead) {
                return null
            }
            val values = last.values
            val size = values?.size ?: 0
            if (size > 0) {
                removed = last.values.removeAt(size - 1)
            }
            if (removed != null) {
                return removed
            }
            // The entry is empty: unlink it and release its key.
            val prev = last.prev
            prev.next = last.next
            last.next.prev = prev
            (second as HashMap<*, *>).remove(key)
            (key as Poolable).offer()
            // last.prev is still readable after the unlink, because only the neighbours' links
            // were changed.
            last = last.prev
        }
    }

    override fun parametersCount(constructor: TypeConstructorMarker): Int {
        return TypeSystemUtils.parametersCount(constructor)
    }

    /**
     * Looks up the manager through the view's context on first use and caches it in second. Later
     * calls return the cached one.
     */
    fun getInputMethodManager(): InputMethodManager {
        var manager = second as InputMethodManager?
        if (manager == null) {
            manager = (first as View).context.getSystemService("input_method") as InputMethodManager
            second = manager
        }
        return manager
    }

    /**
     * Wraps the parser from the LoaderFactory in first in a kind 24 DispatchDelegate, together
     * with the list from second. The two-argument overload does the same.
     */
    override fun createPlaylistParser(): PlaylistParser {
        return DispatchDelegate(24, (first as LoaderFactory).createPlaylistParser(), second as List<*>)
    }

    fun onReset() {
    }

    override fun isDenotable(constructor: TypeConstructorMarker): Boolean {
        return TypeSystemUtils.isDenotable(constructor)
    }

    override fun isIntersection(constructor: TypeConstructorMarker): Boolean {
        return TypeSystemUtils.isIntersection(constructor)
    }

    /**
     * A definitely-not-null type is unwrapped to its original before the captured-type check.
     * Otherwise, or if it has no original, the type itself must be a SimpleTypeMarker or the cast
     * fails.
     */
    override fun asCapturedTypeUnwrappingDnn(type: RigidTypeMarker): CapturedTypeMarker? {
        val definitelyNotNull = TypeSystemUtils.asDefinitelyNotNullType(type)
        var simple: SimpleTypeMarker? = null
        if (definitelyNotNull != null) {
            simple = TypeSystemUtils.original(definitelyNotNull)
        }
        if (simple == null) {
            simple = type as SimpleTypeMarker
        }
        return TypeSystemUtils.asCapturedType(this, simple)
    }

    /**
     * A flexible type gives its upper bound. Anything else, or a flexible type with a null upper
     * bound, must be a simple type, otherwise the !! throws NullPointerException.
     */
    override fun upperBoundIfFlexible(type: GeneralTypeMarker): KotlinType {
        val flexible = TypeSystemUtils.asFlexibleType(type)
        if (flexible != null) {
            val upper = TypeSystemUtils.upperBound(flexible)
            if (upper != null) {
                return upper
            }
        }
        return TypeSystemUtils.asSimpleType(type)!!
    }

    override fun isIntegerLiteralTypeConstructor(constructor: TypeConstructorMarker): Boolean {
        return TypeSystemUtils.isIntegerLiteralTypeConstructor(constructor)
    }

    override fun hasRecursiveBounds(parameter: TypeParameterDescriptor, selfConstructor: TypeConstructorMarker): Boolean {
        return TypeSystemUtils.hasRecursiveBounds(parameter, selfConstructor)
    }

    /**
     * A type counts as captured if it is simple and either it or its definitely-not-null original
     * is captured. Non-simple types give false.
     */
    override fun isCapturedType(type: RigidTypeMarker): Boolean {
        val simple = TypeSystemUtils.asSimpleType(type)
        return (if (simple != null) asCapturedTypeUnwrappingDnn(simple) else null) != null
    }

    override fun upperBound(type: FlexibleTypeMarker): KotlinType? {
        return TypeSystemUtils.upperBound(type)
    }

    /**
     * For a non-flexible type both bounds are the type itself, so this is false; only a flexible
     * type can give true.
     */
    override fun isFlexibleWithDifferentTypeConstructors(type: GeneralTypeMarker): Boolean {
        return TypeSystemUtils.typeConstructor(lowerBoundIfFlexible(type)) !=
            TypeSystemUtils.typeConstructor(upperBoundIfFlexible(type))
    }

    override fun argumentsCount(type: GeneralTypeMarker): Int {
        return TypeSystemUtils.argumentsCount(type)
    }

    override fun makeNotNullable(type: RigidTypeMarker): KotlinType {
        return TypeSystemUtils.withNullability(type, false)
    }

    override fun projectedType(projection: TypeProjection): KotlinTypeMarker {
        return TypeSystemUtils.projectedType(this, projection)
    }

    override fun isSpecialKotlinType(type: GeneralTypeMarker): Boolean {
        return type is SpecialKotlinType
    }

    override fun isClassTypeConstructor(constructor: TypeConstructorMarker): Boolean {
        return TypeSystemUtils.isClassTypeConstructor(constructor)
    }

    override fun isError(constructor: TypeConstructorMarker): Boolean {
        return TypeSystemUtils.isError(constructor)
    }

    /**
     * Both arguments must be TypeConstructor, or require throws IllegalArgumentException. They are
     * equal if TypeSystemUtils says so, if the axioms in second say so, or if the optional map in
     * first pairs them in either direction. For example, a map of A to B makes both (A, B) and (B,
     * A) equal, but not (A, C).
     */
    override fun areEqualTypeConstructors(c1: TypeConstructorMarker, c2: TypeConstructorMarker): Boolean {
        require(c1 is TypeConstructor)
        require(c2 is TypeConstructor)
        if (!TypeSystemUtils.areEqualTypeConstructors(c1, c2)) {
            val matchingTypeConstructors = first as Map<TypeConstructor, TypeConstructor>?
            if (!(second as TypeConstructorEquality).areEqual(c1, c2)) {
                if (matchingTypeConstructors != null) {
                    val image1 = matchingTypeConstructors[c1]
                    val image2 = matchingTypeConstructors[c2]
                    if (image1 != null && image1 == c2 || image2 != null && image2 == c1) {
                        return true
                    }
                }
                return false
            }
        }
        return true
    }

    /**
     * Makes the remote call on the connected client's service: the sign-in request for kind 10,
     * and the location request for every other kind. The parcel is written in a fixed order that
     * the remote side reads back, and the number passed to transact selects the remote method. The
     * result reaches taskSource through the callback written into the parcel.
     */
    override fun accept(client: Any, taskSource: TaskCompletionSource<Any?>) {
        when (kind) {
            10 -> {
                // Kind 10: first holds the sign-in client and second the BeginSignInRequest.
                val signInClient = first as SignInClient
                val gmsClient: GmsClient = client as SignInClientImpl
                val callback = SignInCallback(signInClient, taskSource, 1)
                val service: BinderProxy = gmsClient.getService() as SignInService
                val request = second as BeginSignInRequest
                val metadata = ApiMetadataProvider.getDefault()
                val parcel = service.obtainParcel()
                parcel.writeStrongBinder(callback)
                ParcelUtils.writeParcelable(parcel, request)
                ParcelUtils.writeParcelable(parcel, metadata)
                service.transact(parcel, 1)
            }
            else -> {
                // Other kinds: first holds the request and second the PendingIntent.
                val request = first as zzb
                val pendingIntent = second as PendingIntent
                val gmsClient: GmsClient = client as LocationClientImpl
                val taskCallback = TaskCallback(taskSource, 12)
                // Checked before any parcel is obtained, so a null intent fails without touching
                // the service.
                ClientPreconditions.checkNotNull(pendingIntent, "PendingIntent must be specified.")
                val statusCallback = com.google.android.gms.common.api.internal.q_2(taskCallback)
                val service: BinderProxy = gmsClient.getService() as LocationService
                val parcel = service.obtainRequestParcel()
                ParcelWriter.writeParcelable(parcel, request)
                ParcelWriter.writeParcelable(parcel, pendingIntent)
                ParcelWriter.writeBinder(parcel, statusCallback)
                service.transactRequest(parcel, 70)
            }
        }
    }

    override fun isStarProjection(projection: TypeProjection): Boolean {
        return TypeSystemUtils.isStarProjection(projection)
    }

    override fun asSimpleType(type: GeneralTypeMarker): KotlinType? {
        return TypeSystemUtils.asSimpleType(type)
    }

    override fun isNothingConstructor(constructor: TypeConstructorMarker): Boolean {
        return TypeSystemUtils.isNothingConstructor(constructor)
    }

    override fun lowerBound(type: FlexibleTypeMarker): KotlinType? {
        return TypeSystemUtils.lowerBound(type)
    }

    override fun projection(constructor: CapturedTypeConstructor): TypeProjection {
        return TypeSystemUtils.projection(constructor)
    }

    override fun createCapturedType(type: RigidTypeMarker): CapturedSimpleType {
        return TypeSystemUtils.createCapturedType(this, type)
    }

    override fun checkRawType(type: GeneralTypeMarker) {
        val flexible = TypeSystemUtils.asFlexibleType(type)
        if (flexible != null) {
            TypeSystemUtils.asRawType(flexible)
        }
    }

    override fun hasFlexibleNullability(type: KotlinTypeMarker): Boolean {
        return TypeSystemUtils.isMarkedNullable(lowerBoundIfFlexible(type)) !=
            TypeSystemUtils.isMarkedNullable(upperBoundIfFlexible(type))
    }

    override fun checkAbbreviatedType(type: RigidTypeMarker) {
        TypeSystemUtils.checkAbbreviatedType(type)
    }

    override fun makeDefinitelyNotNullOrNotNull(type: GeneralTypeMarker): KotlinTypeMarker {
        return TypeSystemUtils.makeDefinitelyNotNullOrNotNull(type)
    }

    override fun isAnyConstructor(constructor: TypeConstructorMarker): Boolean {
        return TypeSystemUtils.isAnyConstructor(constructor)
    }

    override fun isClassType(type: RigidTypeMarker): Boolean {
        return TypeSystemUtils.isClassTypeConstructor(TypeSystemUtils.typeConstructor(type))
    }

    /**
     * Each call builds a new EventStore with fresh clocks and the schema manager obtained from the
     * provider in first. The provider in second is passed through without being called.
     */
    override fun get(): Any {
        val wallClock = WallClock(13)
        val monotonicClock = MonotonicClock(13)
        val schemaManager = (first as Provider<*>).get()
        val packageName = second as Provider<*>
        return EventStore(wallClock, monotonicClock, EventStoreConfig.DEFAULT, schemaManager as SchemaManager, packageName)
    }

    override fun prepareType(type: GeneralTypeMarker): GeneralTypeMarker {
        return TypeSystemUtils.prepareType(this, type)
    }

    override fun getVariance(parameter: TypeParameterDescriptor): TypeVariance {
        return TypeSystemUtils.getVariance(parameter)
    }

    /**
     * Returns null instead of failing for an out-of-range index: with 2 arguments, index 2 or -1
     * gives null.
     */
    override fun getArgumentOrNull(type: RigidTypeMarker, index: Int): TypeProjection? {
        if (index >= 0 && index < TypeSystemUtils.argumentsCount(type)) {
            return TypeSystemUtils.getArgument(type, index)
        }
        return null
    }

    override fun isProjectionNotNull(type: CapturedTypeMarker): Boolean {
        return TypeSystemUtils.isProjectionNotNull(type)
    }

    override fun getParameter(constructor: TypeConstructorMarker, index: Int): TypeParameterDescriptor {
        return TypeSystemUtils.getParameter(constructor, index)
    }

    override fun flexibleUpperBound(type: FlexibleTypeMarker): KotlinType? {
        return TypeSystemUtils.upperBound(type)
    }

    override fun projectionVariance(projection: TypeProjection): TypeVariance {
        return TypeSystemUtils.projectionVariance(projection)
    }

    override fun lowerBoundIfFlexible(type: GeneralTypeMarker): KotlinType {
        val flexible = TypeSystemUtils.asFlexibleType(type)
        if (flexible != null) {
            val lower = TypeSystemUtils.lowerBound(flexible)
            if (lower != null) {
                return lower
            }
        }
        return TypeSystemUtils.asSimpleType(type)!!
    }

    override fun captureFromArguments(type: RigidTypeMarker, status: CaptureStatus): KotlinType {
        return TypeSystemUtils.captureFromArguments(type, status)
    }

    override fun asArgumentList(type: RigidTypeMarker): TypeArgumentListMarker {
        return TypeSystemUtils.asArgumentList(type)
    }

    override fun flexibleLowerBound(type: FlexibleTypeMarker): KotlinType? {
        return TypeSystemUtils.lowerBound(type)
    }

    override fun isMarkedNullable(type: GeneralTypeMarker): Boolean {
        return TypeSystemUtils.isMarkedNullable(type)
    }

    override fun createPlaylistParser(
        multivariantPlaylist: MultivariantPlaylist,
        previousMediaPlaylist: MediaPlaylist
    ): PlaylistParser {
        return DispatchDelegate(
            24,
            (first as LoaderFactory).createPlaylistParser(multivariantPlaylist, previousMediaPlaylist),
            second as List<*>
        )
    }

    override fun checkStubType(type: RigidTypeMarker) {
        TypeSystemUtils.checkStubType(type)
    }

    override fun supertypes(constructor: TypeConstructorMarker): Collection<*> {
        return TypeSystemUtils.supertypes(constructor)
    }

    /**
     * Nullable Nothing does not count; only a non-nullable type with the Nothing constructor does.
     */
    override fun isNothing(type: RigidTypeMarker): Boolean {
        return TypeSystemUtils.isNothingConstructor(typeConstructor(type)) && !TypeSystemUtils.isNullableType(type)
    }

    /**
     * Handles a failed future by kind. Kind 5 only logs, and kind 8 handles the audio source's
     * request for an input buffer. Any other kind removes the input buffer from the encoder and
     * reports an error, passing 1 for a MediaCodec.CodecException and 0 otherwise.
     */
    override fun onFailure(t: Throwable) {
        when (kind) {
            5 -> Logger.d("Recorder", "Error in ReadyToReleaseFuture: $t")
            8 -> {
                val audioSource = second as androidx.camera.video.internal.audio.d_2
                // The failure is acted on only if the audio source still uses the BufferProvider
                // this callback was made for. An IllegalStateException is only logged; other
                // errors go to the source's callback on its executor when both are set.
                if (audioSource.l === first as BufferProvider) {
                    Logger.d(
                        "AudioSource",
                        "Unable to get input buffer, the BufferProvider could be transitioning to INACTIVE state."
                    )
                    if (t !is IllegalStateException) {
                        val executor = audioSource.j
                        val callback = audioSource.k
                        if (executor != null && callback != null) {
                            executor.execute(DispatchRunnable(17, callback, t))
                        }
                    }
                }
            }
            else -> {
                val encoder = (second as PlaybackControl).encoder
                encoder.n.remove(first as InputBuffer)
                if (t is MediaCodec.CodecException) {
                    encoder.b(1, t.message, t)
                } else {
                    encoder.b(0, t.message, t)
                }
            }
        }
    }

    /**
     * Handles a completed future by kind. Kind 5 releases the recorder's video encoder, and kind 8
     * fills and submits an audio input buffer. Any other kind only removes the buffer from the
     * encoder's set.
     */
    override fun onSuccess(result: Any?) {
        when (kind) {
            5 -> {
                val releasedEncoder = result as Encoder?
                val recorder = second as androidx.camera.video.g_2
                Logger.d("Recorder", "VideoEncoder can be released: $releasedEncoder")
                if (releasedEncoder != null) {
                    // g_2.q is called only if the pending future in a0 could be cancelled and F is
                    // still the released encoder.
                    val releaseFuture = recorder.a0
                    if (releaseFuture != null && releaseFuture.cancel(false)) {
                        val videoEncoder = recorder.F
                        if (videoEncoder != null && videoEncoder === releasedEncoder) {
                            androidx.camera.video.g_2.q(videoEncoder)
                        }
                    }
                    recorder.d0 = first as androidx.camera.video.l
                    recorder.B(null)
                    recorder.u(recorder.n())
                }
            }
            8 -> {
                val inputBuffer = result as InputBufferImpl
                val audioSource = second as androidx.camera.video.internal.audio.d_2
                val isStarted = audioSource.i
                val silentStream = audioSource.e
                var activeStream: PacketAudioStream = silentStream
                val audioStream = audioSource.d
                // A buffer is filled only while the source is started and still tied to the same
                // BufferProvider; otherwise it is cancelled.
                if (isStarted && audioSource.l === first as BufferProvider) {
                    // While o is set, reads come from the silent stream. Once System.nanoTime()
                    // minus p reaches f, starting the real stream is retried. Success clears o and
                    // marks the silent stream as not started. Failure resets p, so the next retry
                    // waits another f.
                    if (audioSource.o) {
                        Checks.checkState(null, audioSource.p > 0L)
                        if (System.nanoTime() - audioSource.p >= audioSource.f) {
                            Checks.checkState(null, audioSource.o)
                            try {
                                audioStream.start()
                                Logger.d("AudioSource", "Retry start AudioStream succeed")
                                silentStream.checkNotReleased()
                                silentStream.started.set(false)
                                audioSource.o = false
                            } catch (e: AudioStream.AudioStreamException) {
                                Logger.w("AudioSource", "Retry start AudioStream failed", e)
                                audioSource.p = System.nanoTime()
                            }
                        }
                    }
                    if (!audioSource.o) {
                        activeStream = audioStream
                    }
                    // terminated is checked before the read and again before submitting, because a
                    // buffer that was already submitted or cancelled must not be used.
                    if (inputBuffer.terminated.get()) {
                        throw IllegalStateException("The buffer is submitted or canceled.")
                    }
                    val byteBuffer: ByteBuffer = inputBuffer.byteBuffer
                    val packetInfo = activeStream.read(byteBuffer)
                    val sizeInBytes = packetInfo.sizeInBytes
                    val timestampNs = packetInfo.timestampNs
                    // A read of zero or fewer bytes cancels the buffer instead of submitting it.
                    if (sizeInBytes > 0) {
                        if (audioSource.r) {
                            // Muted: overwrite the read data with zeros.
                            val zeroBytes = audioSource.s
                            // The zero array is reused and only ever grown. For example, reading
                            // 4096 bytes after an earlier 2048-byte array allocates a new
                            // 4096-byte array.
                            if (zeroBytes == null || zeroBytes.size < sizeInBytes) {
                                audioSource.s = ByteArray(sizeInBytes)
                            }
                            val position = byteBuffer.position()
                            // Writing the zeros advances the position, so the limit and position
                            // are then set to cover exactly the zeroed bytes.
                            byteBuffer.put(audioSource.s, 0, sizeInBytes)
                            (byteBuffer as Buffer).limit(byteBuffer.position()).position(position)
                        }
                        val executor = audioSource.j
                        // The amplitude is sampled only when the timestamp is at least 200 past
                        // the last sampled one in u, and it is computed only when v is 2.
                        if (executor != null && timestampNs - audioSource.u >= 200L) {
                            audioSource.u = timestampNs
                            val callback = audioSource.k
                            if (audioSource.v == 2) {
                                // Reads the samples as 16-bit values from the buffer's position to
                                // its limit and scales the largest magnitude by 32767. A peak of
                                // -16384 gives about 0.5, and a sample of -32768 gives slightly
                                // over 1.
                                val shortBuffer = byteBuffer.asShortBuffer()
                                var maxAmplitude = 0.0
                                while (shortBuffer.hasRemaining()) {
                                    maxAmplitude = Math.max(maxAmplitude, Math.abs(shortBuffer.get().toInt()).toDouble())
                                }
                                audioSource.t = maxAmplitude / 32767.0
                                if (callback != null) {
                                    executor.execute(DispatchRunnable(19, audioSource, callback))
                                }
                            }
                        }
                        (byteBuffer as Buffer).limit(byteBuffer.position() + sizeInBytes)
                        // The limit was set to the position plus the bytes read. The time is
                        // converted from nanoseconds and must not be negative.
                        val timestampUs = TimeUnit.NANOSECONDS.toMicros(timestampNs)
                        if (inputBuffer.terminated.get()) {
                            throw IllegalStateException("The buffer is submitted or canceled.")
                        }
                        Checks.checkArgument(timestampUs >= 0L)
                        inputBuffer.presentationTimeUs = timestampUs
                        inputBuffer.submit()
                    } else {
                        Logger.w("AudioSource", "Unable to read data from AudioStream.")
                        inputBuffer.cancel()
                    }
                    // Runs after every buffer handled in this branch, whether it was submitted or
                    // cancelled for lack of data.
                    audioSource.c()
                } else {
                    inputBuffer.cancel()
                }
            }
            else -> {
                (second as PlaybackControl).encoder.n.remove(first as InputBuffer)
            }
        }
    }

    override fun makeNullable(type: RigidTypeMarker): KotlinType {
        return TypeSystemUtils.withNullability(type, true)
    }

    /**
     * Simple types are indexed through TypeSystemUtils and an ArgumentList directly; any other
     * marker throws IllegalStateException.
     */
    override fun argumentAt(list: TypeArgumentListMarker, index: Int): TypeProjection {
        if (list is SimpleTypeMarker) {
            return TypeSystemUtils.getArgument(list, index)
        }
        if (list !is ArgumentList) {
            throw IllegalStateException("unknown type argument list type: $list, ${list::class}")
        }
        return list[index] as TypeProjection
    }

    /**
     * A non-simple type uses the constructor of its lower bound.
     */
    override fun typeConstructor(type: GeneralTypeMarker): TypeConstructor {
        val simple = TypeSystemUtils.asSimpleType(type)
        return TypeSystemUtils.typeConstructor(simple ?: lowerBoundIfFlexible(type))
    }

    override fun createFlexibleType(lowerBound: SimpleTypeMarker, upperBound: SimpleTypeMarker): KotlinTypeMarker {
        return TypeSystemUtils.createFlexibleType(this, lowerBound, upperBound)
    }

    override fun rigidTypeConstructor(type: RigidTypeMarker): TypeConstructor {
        return TypeSystemUtils.typeConstructor(type)
    }

    override fun simpleTypeOf(type: TypeMarker): KotlinType? {
        return TypeSystemUtils.asSimpleType(type)
    }

    override fun isDefinitelyNotNullType(type: GeneralTypeMarker): Boolean {
        val simple = TypeSystemUtils.asSimpleType(type)
        return (if (simple != null) TypeSystemUtils.asDefinitelyNotNullType(simple) else null) != null
    }

    override fun attachConstructor(type: RigidTypeMarker, constructor: TypeConstructorMarker) {
    }

    override fun captureStatus(type: CapturedTypeMarker): CaptureStatus {
        return TypeSystemUtils.captureStatus(type)
    }

    /**
     * Empties the shared packet buffer so nothing from the previous window remains. The next
     * searchForTimestamp resets it to its own window size.
     */
    override fun onSeekFinished() {
        val packetBuffer = second as ParsableByteArray
        val emptyBytes = NetworkDefaults.EMPTY_BYTE_ARRAY
        packetBuffer.reset(emptyBytes.size, emptyBytes)
    }

    /**
     * Kind 26 lists the groups from most to least recent as key and value count, for example
     * "GroupedLinkedMap( {a:2}, {b:0} )". The trailing ", " is removed only after at least one
     * group, so an empty list gives "GroupedLinkedMap(  )". Kind 29 prints both dimensions, and
     * other kinds use the default.
     */
    override fun toString(): String {
        return when (kind) {
            26 -> {
                val builder = StringBuilder("GroupedLinkedMap( ")
                val head = first as LinkedEntry
                var current = head.next
                var hadAtLeastOneItem = false
                while (current != head) {
                    builder.append('{')
                    builder.append(current.key)
                    builder.append(':')
                    val values = current.values
                    builder.append(values?.size ?: 0)
                    builder.append("}, ")
                    current = current.next
                    hadAtLeastOneItem = true
                }
                if (hadAtLeastOneItem) {
                    builder.delete(builder.length - 2, builder.length)
                }
                builder.append(" )").toString()
            }
            29 -> "ImageSize{width=" + (first as Dimension) + ", height=" + (second as Dimension) + "}"
            else -> super.toString()
        }
    }

    override fun lowerType(type: CapturedTypeMarker): KotlinTypeMarker {
        return TypeSystemUtils.lowerType(type)
    }

    /**
     * Afterwards, any method that casts first or second to a non-null type fails until the slots
     * are set again.
     */
    fun clear() {
        first = null
        second = null
    }

    override fun asFlexibleType(type: GeneralTypeMarker): FlexibleTypeMarker? {
        return TypeSystemUtils.asFlexibleType(type)
    }

    /**
     * True when the flags in first include event. The event-time array built by the constructor is
     * not consulted.
     */
    fun contains(event: Int): Boolean {
        return (first as Flags).flags.get(event)
    }

    override fun isIntegerLiteralType(type: RigidTypeMarker): Boolean {
        return TypeSystemUtils.isIntegerLiteralTypeConstructor(TypeSystemUtils.typeConstructor(type))
    }

    /**
     * Creates the named codec and wraps it in an AsynchronousCodecAdapter, taking the threads from
     * the suppliers in first and second, then initializes it. If anything throws, the adapter is
     * released if it exists and otherwise the bare codec, and the exception is rethrown.
     */
    @Throws(IOException::class)
    override fun createAdapter(configuration: CodecConfiguration): AsynchronousCodecAdapter {
        val codecName = (configuration.codecInfo as CodecInfo).name
        var adapter: AsynchronousCodecAdapter? = null
        var codec: MediaCodec? = null
        try {
            Trace.beginSection("createCodec:$codecName")
            codec = MediaCodec.createByCodecName(codecName)
            val bufferEnqueuer = BufferEnqueuer(codec, (second as CallbackThreadSupplier).get() as HandlerThread)
            adapter = AsynchronousCodecAdapter(
                codec,
                (first as CallbackThreadSupplier).get() as HandlerThread,
                bufferEnqueuer,
                configuration.loudnessController as LoudnessController
            )
            Trace.endSection()
            val surface = configuration.surface as Surface?
            // Without an output surface, detached-surface mode is requested on API 35+.
            val flags = if (surface == null && (configuration.codecInfo as CodecInfo).detachedSurfaceSupported &&
                Build.VERSION.SDK_INT >= 35
            ) 8 else 0
            AsynchronousCodecAdapter.initialize(
                adapter,
                configuration.mediaFormat as MediaFormat,
                surface,
                configuration.crypto as MediaCrypto?,
                flags
            )
            return adapter
        } catch (e: Exception) {
            val createdAdapter = adapter
            if (createdAdapter == null) {
                codec?.release()
            } else {
                createdAdapter.release()
            }
            throw e
        }
    }

    override fun isOldCapturedType(type: CapturedTypeMarker): Boolean {
        return type is CapturedType
    }

    /**
     * Decodes the first length bytes of data and carries an incomplete trailing sequence to the
     * next call through second. If decoding fails, one to three bytes are trimmed from the end one
     * at a time and the decode is retried; the trimmed bytes become the leftover. With UTF-8, a
     * call ending in two bytes of a three-byte character decodes the rest and saves those two,
     * which the next call prepends. If all four attempts fail, the result is "".
     */
    fun decode(length: Int, data: ByteArray): String {
        var size = length
        var bytes = data
        val remainder = second as ByteArray?
        if (remainder != null) {
            // Prepend the bytes left over from the previous call.
            val combined = ByteArray(remainder.size + size)
            System.arraycopy(remainder, 0, combined, 0, remainder.size)
            System.arraycopy(bytes, 0, combined, remainder.size, size)
            size += remainder.size
            bytes = combined
        }
        var buffer = ByteBuffer.wrap(bytes, 0, size)
        var leftover: ByteArray? = null
        var decoded = false
        var trimmed = 0
        var charBuffer: CharBuffer? = null
        // Four attempts at most: the full buffer, then one, two and three bytes shorter.
        while (!decoded && trimmed < 4) {
            try {
                charBuffer = (first as CharsetDecoder).decode(buffer)
                decoded = true
            } catch (e: CharacterCodingException) {
                trimmed++
                buffer = ByteBuffer.wrap(bytes, 0, size - trimmed)
            }
        }
        if (decoded && trimmed > 0) {
            leftover = ByteArray(trimmed)
            System.arraycopy(bytes, size - trimmed, leftover, 0, trimmed)
        }
        // Set before the failure check, so a failed call also discards any earlier leftover.
        second = leftover
        var result = ""
        if (!decoded) {
            FLogger.warn("ReactNative", "failed to decode string from byte array")
            return ""
        }
        if (charBuffer != null) {
            val chars = charBuffer.array()
            val charCount = charBuffer.length
            result = String(chars, 0, charCount)
        }
        return result
    }

    override fun possibleIntegerTypes(type: RigidTypeMarker): Collection<*> {
        return TypeSystemUtils.possibleIntegerTypes(this, type)
    }

    /**
     * Removes and returns the most recently added value for key, and moves its group to the head,
     * making it the most recent. An unknown key gets a new, empty group that is linked in, and the
     * call returns null. For a known key, the stored key is kept and the passed instance is
     * offered back.
     */
    fun get(key: Poolable): Any? {
        val entries = second as HashMap<Poolable, LinkedEntry>
        var entry = entries[key]
        if (entry == null) {
            entry = LinkedEntry(key)
            entries[key] = entry
        } else {
            key.offer()
        }
        // Move the entry to the head of the list.
        val prev = entry.prev
        prev.next = entry.next
        entry.next.prev = prev
        val head = first as LinkedEntry
        entry.prev = head
        entry.next = head.next
        entry.next.prev = entry
        entry.prev.next = entry
        val values = entry.values
        val size = values?.size ?: 0
        if (size > 0) {
            return entry.values.removeAt(size - 1)
        }
        return null
    }

    override fun asDynamicType(type: GeneralTypeMarker): DynamicType? {
        return TypeSystemUtils.asDynamicType(type)
    }

    /**
     * Reads the current value of the snapshot-backed holder set by the kind 6 constructor.
     */
    fun getMeasurePolicy(): MeasurePolicy {
        return (second as SnapshotMutableValue).value as MeasurePolicy
    }

    /**
     * Builds a ContextualService from the owner's context held in first and a dependency made by
     * the factory in second. Each call creates a new dependency.
     */
    override fun create(): Any {
        val context = ((first as CacheStore).owner as AppContextHolder).context
        val dependency = (second as TrackerFactory).create()
        return ContextualService(context, dependency as ServiceDependency)
    }
}
