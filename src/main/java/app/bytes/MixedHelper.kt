/*
 * Provides one class whose instances stand in for many small callback and factory interfaces, plus
 * companion helpers for tasks, byte strings and HTML tags. The helpers build completed or
 * executor-backed tasks and decode UTF-8, Base64 and hex text into ByteString values. Each
 * instance carries an integer kind, which read() and construct() use to pick their result. The
 * other overrides do fixed work that ignores kind, such as releasing bitmaps, loading native
 * libraries, returning dismiss event names or setting media data sources from a ByteBuffer.
 */
package app.bytes

import resources.ResourceReleaser
import storage.StorageManager
import dispatch.DispatchRunnable
import tasks.Task
import tasks.TaskCompletionSource
import events.NamedEvent
import android.graphics.Bitmap
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import com.bumptech.glide.load.resource.bitmap.B_2
import com.bumptech.glide.load.resource.bitmap.C_2
import com.facebook.react.runtime.internal.bolts.ExecutorException
import com.google.android.gms.internal.measurement.D1_2
import com.google.android.gms.internal.measurement.F1
import com.google.android.gms.internal.measurement.G1_2
import com.google.android.gms.internal.measurement.I1_2
import com.google.android.gms.internal.measurement.R0_2
import com.google.android.gms.internal.measurement.T0_2
import com.google.android.gms.tasks.OnFailureListener
import com.google.gson.internal.ObjectConstructor
import loading.LibraryLoader
import flags.FlagSource
import flags.FlagRegistry
import modules.ModuleContext
import io.sentry.android.core.V_2
import java.io.IOException
import java.nio.ByteBuffer
import java.util.ArrayDeque
import java.util.Arrays
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentSkipListMap
import java.util.concurrent.Executor
import callbacks.ValueCallback
import kotlin.collections.v_2
import kotlin.text.Charsets
import okio.ByteString
import menus.Menu
import menus.MenuCallback
import cleanup.Disposable
import components.ComponentContainer
import components.ComponentFactory
import lifecycle.Startable
import markers.Marker
import logging.LoggerFactory
import logging.LoggerRegistry
import logging.LoggingOptions
import services.ServiceComponent
import encoding.Base64Table
import encoding.ByteChecks
import hex.HexDigits
import html.HtmlElement

/**
 * The kind passed here is the only per-instance state, and just read() and construct() look at it.
 */
class MixedHelper(val kind: Int) :
        NamedEvent,
        Disposable,
        ResourceReleaser,
        C_2,
        ObjectConstructor<Any>,
        LibraryLoader,
        ComponentFactory,
        kotlin.coroutines.f_2,
        FlagSource,
        OnFailureListener,
        ValueCallback,
        Startable,
        MenuCallback,
        Marker {

    companion object {
        /**
         * These shared instances differ only in kind, and that kind picks which flag read()
         * returns for each of them.
         */
        val maxErrorEventsPerDay = MixedHelper(15)
        val maxQueuedBatches = MixedHelper(16)
        val blacklistRefreshInterval = MixedHelper(17)
        val cachedLongFlag = MixedHelper(18)
        val engagementInterval = MixedHelper(19)
        val numericKeyFlag = MixedHelper(20)
        val attributionFlag = MixedHelper(21)

        var instance: MixedHelper? = null

        /**
         * Builds an instance with kind 28 on the first call, then keeps returning it; kind 28
         * falls to read()'s Boolean branch and construct()'s ArrayDeque.
         */
        fun getLazyInstance(): MixedHelper = instance ?: MixedHelper(28).also { instance = it }

        /**
         * Null and Boolean results reuse the shared completed tasks, so only other values allocate
         * a new Task, which is completed at once with that value.
         */
        fun forResult(result: Any?): Task<*> {
            if (result == null) return Task.TASK_NULL
            if (result is Boolean) {
                return if (result) Task.TASK_TRUE else Task.TASK_FALSE
            }
            val task = Task<Any?>()
            if (!task.trySetResult(result)) {
                throw IllegalStateException("Cannot set the result of a completed task.")
            }
            return task
        }

        /**
         * Completes a fresh task with the given error, which may be null, and wakes any threads
         * waiting on its lock before its continuations run.
         */
        fun forError(e: Exception?): Task<*> {
            val task = Task<Any?>()
            // The complete flag, the stored error and notifyAll all happen under the task's lock,
            // so a waiter woken here sees the error already set.
            synchronized(task.lock) {
                if (!task.complete) {
                    task.complete = true
                    task.error = e
                    (task.lock as java.lang.Object).notifyAll()
                    task.runContinuations()
                    return task
                }
            }
            throw IllegalStateException("Cannot set the error on a completed task.")
        }

        /**
         * Returns right away; the task completes later when the DispatchRunnable runs the callable
         * on the executor.
         */
        fun submit(executor: Executor, callable: Callable<*>): Task<*> {
            val task = TaskCompletionSource<Any?>()
            try {
                executor.execute(DispatchRunnable(5, callable, task))
            } catch (e: Exception) {
                // A rejection or other exception from execute() comes back as a failed task
                // wrapped in ExecutorException, not as an exception thrown to the caller.
                task.setError(ExecutorException(e))
            }
            return task.task
        }

        fun encodeUtf8(c: String): ByteString {
            val byte = c.toByteArray(Charsets.UTF_8)
            // The source string is stored on the ByteString next to its UTF-8 bytes.
            return ByteString(byte).also { it.utf8 = c }
        }

        /**
         * Accepts both the standard alphabet and the URL-safe one ('-' and '_'), skips whitespace,
         * and returns null for any other character, including '=' anywhere but the trimmed tail.
         */
        fun decodeBase64(s: String): ByteString? {
            Base64Table.BASE64
            // Trailing padding and whitespace are trimmed first, so "TWE=" is decoded as three
            // characters.
            var limit = s.length
            while (limit > 0) {
                val c = s[limit - 1]
                if (c != '=' && c != '\n' && c != '\r' && c != ' ' && c != '\t') {
                    break
                }
                limit--
            }
            // Each character carries 6 bits, so the buffer holds limit*6/8 bytes; for "TWE=" that
            // is 3*6/8 = 2, and inner whitespace only leaves it too large, never too small.
            val out = ByteArray((limit * 6L / 8L).toInt())
            var word = 0
            var pos = 0
            var bitCount = 0
            var i = 0
            while (true) {
                if (i < limit) {
                    val c = s[i]
                    // Maps a character to its 6-bit value: 'A'-'Z' to 0-25, 'a'-'z' to 26-51 (for
                    // example 97-71=26) and '0'-'9' to 52-61 (48+4=52).
                    val code = when (c.code) {
                        in 65..90 -> c.code - 65
                        in 97..122 -> c.code - 71
                        in 48..57 -> c.code + 4
                        43, 45 -> 62
                        47, 95 -> 63
                        10, 13, 32, 9 -> {
                            i++
                            continue
                        }
                        else -> return null
                    }
                    // Shifts the new 6 bits into word; after four characters the low 24 bits of
                    // word hold three full bytes.
                    word = (word shl 6) or code
                    bitCount++
                    if (bitCount % 4 == 0) {
                        // Writes those three bytes from high to low; any higher bits left over in
                        // word are dropped by the toByte() truncation.
                        out[pos] = (word shr 16).toByte()
                        out[pos+1] = (word shr 8).toByte()
                        out[pos+2] = (word shr 0).toByte()
                        pos += 3
                    }
                    i++
                    continue
                }

                // Flush the bits left over from an incomplete final quantum
                when (bitCount % 4) {
                    // One leftover character gives only 6 bits, too few for a byte, so the input
                    // is rejected.
                    1 -> return null
                    // Two leftover characters give 12 bits and one byte: "TQ==" gives 19 and 16,
                    // and shifting left 12 and right 16 keeps the top 8 bits, 0x4D.
                    2 -> {
                        out[pos++] = (word shl 12 shr 16).toByte()
                    }
                    // Three leftover characters give 18 bits and two bytes: for "TWE", word
                    // shifted left 6 yields 0x4D and 0x61.
                    3 -> {
                        word = word shl 6
                        out[pos++] = (word shr 16).toByte()
                        out[pos++] = (word shr 8).toByte()
                    }
                }

                // The buffer is shortened with copyOf only when whitespace made it too large.
                return if (pos == out.size) ByteString(out) else ByteString(Arrays.copyOf(out, pos))
            }
        }

        /**
         * An odd length fails the require check with IllegalArgumentException before anything is
         * decoded.
         */
        fun decodeHex(s: String): ByteString {
            require(s.length % 2 == 0) { "Unexpected hex string: $s" }
            val result = ByteArray(s.length / 2)
            for (i in result.indices) {
                // The first digit of each pair forms the high nibble, so the digit values 4 and 13
                // make 4 shl 4 + 13 = 77.
                val d1 = HexDigits.decodeHexDigit(s[i * 2]) shl 4
                val d2 = HexDigits.decodeHexDigit(s[i * 2 + 1])
                result[i] = (d1 + d2).toByte()
            }
            return ByteString(result)
        }

        fun wrap(bytes: ByteArray): ByteString {
            ByteString.EMPTY
            val offset = 0
            val size = bytes.size
            // Offset 0 and the full length are checked, so the whole array goes into the
            // ByteString.
            ByteChecks.checkOffsetAndCount(bytes.size.toLong(), offset.toLong(), size.toLong())
            return ByteString(v_2.l(bytes, offset, offset + size))
        }

        /**
         * Maps a few void HTML tags to plain text and returns null for every other tag.
         */
        fun tagToText(f: HtmlElement): String? {
            val tag = f.tag as String
            // An img with a missing or empty alt attribute becomes U+FFFC, the object replacement
            // character, and an iframe becomes a non-breaking space.
            if ("br" == tag) {
                return "\n"
            } else if ("img" == tag) {
                val alt = f.attributes()["alt"] as String?
                return if (alt != null && alt.isNotEmpty()) alt else "\uFFFC"
            } else if ("iframe" == tag) {
                return "\u00A0"
            }
            return null
        }
    }

    /**
     * Returns a new ServiceComponent(0) once the logger factory is in place.
     */
    override fun create(parser: ComponentContainer): Any {
        val instance = parser.get(ModuleContext::class.java)
        val builderClass = LoggerRegistry::class.java
        synchronized(builderClass) {
            // Both required properties (bit 1 and bit 2) are always set here
            val flags = (1 or 2).toByte()
            if (flags != 3.toByte()) {
                val sb = StringBuilder()
                if ((flags.toInt() and 1) == 0) sb.append(" enableFirelog")
                if ((flags.toInt() and 2) == 0) sb.append(" firelogEventType")
                throw IllegalStateException("Missing required properties:" + sb.toString())
            }

            val firelogService = LoggingOptions()
            synchronized(builderClass) {
                // The shared factory is made only when still null, under the LoggerRegistry class
                // lock, so two threads calling create() don't both build one.
                if (LoggerRegistry.factory == null) LoggerRegistry.factory = LoggerFactory(0)
                val builder = LoggerRegistry.factory.create(firelogService)
            }
        }
        return ServiceComponent(0)
    }

    /**
     * A data argument that is not a ByteBuffer ends in a ClassCastException.
     */
    @Throws(IOException::class)
    override fun j(retriever: MediaExtractor, data: Any) {
        retriever.setDataSource(B_2(data as ByteBuffer))
    }

    override fun s(retriever: MediaMetadataRetriever, data: Any) {
        retriever.setDataSource(B_2(data as ByteBuffer))
    }

    override fun onCloseMenu(menu: Menu?, closing: Boolean) {
    }

    override fun onOpenSubMenu(menu: Menu): Boolean {
        return false
    }

    /**
     * Returns true only if System.loadLibrary succeeds; if it fails it throws UnsatisfiedLinkError
     * rather than returning false.
     */
    override fun loadLibrary(s: String): Boolean {
        System.loadLibrary(s)
        return true
    }

    /**
     * This name and getNativeEventName() form a pair for the same dismiss event.
     */
    override fun getEventName(): String {
        return "topDismiss"
    }

    override fun getNativeEventName(): String {
        return "onDismiss"
    }

    /**
     * Only logs the failure under the "OptionalModuleUtils" tag; nothing is retried.
     */
    override fun onFailure(e: Exception) {
        V_2.h("OptionalModuleUtils", "Failed to request modules install request", e)
    }

    override fun dispose() {
    }

    /**
     * The resource must be a Bitmap, and once recycled its pixels can no longer be used.
     */
    override fun release(resource: Any) {
        (resource as Bitmap).recycle()
    }

    override fun start() {
    }

    override fun onValue(index: Int, value: Any?) {
    }

    /**
     * Kinds 15 and 16 narrow their Long flag to Int, kinds 17 to 20 return the Long as is, and
     * every other kind returns the Boolean attribution flag.
     */
    override fun read(): Any {
        return when (kind) {
            // Each branch reads its flag with the default value shown, which applies when no other
            // value is set.
            15 -> {
                FlagRegistry.ALL
                R0_2.b.get()
                (T0_2.a.f(69, "measurement.upload.max_error_events_per_day", 1000L).get() as Long).toInt()
            }
            16 -> {
                FlagRegistry.ALL
                R0_2.b.get()
                (T0_2.a.f(47, "measurement.sgtm.upload.max_queued_batches", 5000L).get() as Long).toInt()
            }
            17 -> {
                FlagRegistry.ALL
                R0_2.b.get()
                T0_2.a.f(34, "measurement.upload.refresh_blacklisted_config_interval", 604800000L).get() as Long
            }
            18 -> {
                FlagRegistry.ALL
                D1_2.b.get()
                F1.a.f(1, "measurement.test.cached_long_flag", -1L).get() as Long
            }
            19 -> {
                FlagRegistry.ALL
                R0_2.b.get()
                T0_2.a.f(12, "measurement.session.engagement_interval", 3600000L).get() as Long
            }
            20 -> {
                FlagRegistry.ALL
                R0_2.b.get()
                T0_2.a.f(11, "45769094", 3600000L).get() as Long
            }
            else -> {
                FlagRegistry.ALL
                G1_2.b.get()
                I1_2.a.b(1, "measurement.rb.attribution.client2", true).get() as Boolean
            }
        }
    }

    /**
     * Only kind 6 builds a sorted concurrent map; every other kind gets a new ArrayDeque.
     */
    override fun construct(): Any {
        return when (kind) {
            6 -> ConcurrentSkipListMap<Any, Any>()
            else -> ArrayDeque<Any>()
        }
    }

    /**
     * Makes an instance of kind 2, so read() returns the Boolean flag and construct() returns an
     * ArrayDeque.
     */
    constructor(storageManager: StorageManager, samWithReceiverResolvers: List<*>) : this(2) {
        StorageManager.NAME
        ConcurrentHashMap<Any, Any>(3, 1.0f, 2)
    }
}
