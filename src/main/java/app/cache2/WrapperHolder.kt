/*
 * Wraps one object of many kinds behind a single class: the int type fixed by the constructor
 * names the role an instance plays, and delegate holds the object that each method casts and works
 * on. Every method assumes that the constructor for its own role was used, so a method whose cast
 * does not fit delegate fails at that cast. Some roles keep state across calls. The EBML block
 * reader keeps its progress in the extractor's J, M, N and O fields. The subscription runner may
 * replace delegate with a promoted manager. The digest role reuses one 8-byte buffer on every
 * call.
 */
package app.cache2

import A6.C_2
import G2.u_2
import G4.d_2
import I3.g_2
import T0.T
import T0.W_2
import T0.e0_2
import T0.j0_2
import T0.w0_2
import Tb.l
import Tb.s_2
import Ve.k_2
import Wb.x4_2
import X.h_2
import Xb.n3_2
import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Parcel
import android.util.Log
import android.util.SparseArray
import android.view.MenuItem
import android.view.View
import android.view.WindowInsetsController
import androidx.camera.camera2.internal.compat.quirk.SmallDisplaySizeQuirk
import androidx.core.view.f0_2
import androidx.media3.common.ParserException
import androidx.viewpager2.widget.ViewPager2
import c7.e_2
import c9.f_2
import com.airbnb.lottie.network.FileExtension
import com.google.android.gms.common.api.internal.p_2
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.behavior.SwipeDismissBehavior
import ed.i_2
import app.adapter.q_2
import dispatch2.J_2
import dispatch2.c0_2
import dispatch2.n0_2
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.nio.Buffer
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.Arrays
import java.util.WeakHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import java.util.zip.GZIPInputStream
import java.util.zip.ZipInputStream
import o4.E_2
import o4.o_2
import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface
import p.j_2
import q1.L_2
import z3.m

/**
 * Multi-purpose holder: [type] selects the role and [delegate] holds the wrapped object.
 */
class WrapperHolder : u_2,
    e1.c_2,
    Mg.b_2,
    f_2,
    m,
    j_2,
    p_2,
    OnSuccessListener<Any?>,
    OnFailureListener,
    OnCanceledListener,
    k_2,
    e_2,
    fd.c_2 {
    /**
     * Role selector fixed at construction; among the methods only g reads it, and the others rely
     * on the runtime type of delegate instead.
     */
    @JvmField
    val type: Int

    /**
     * The wrapped object. Most constructors set it once, runWithSubscriptions can swap it for a
     * promoted manager, and the (type, flag) constructor leaves it null.
     */
    @JvmField
    var delegate: Any? = null

    /**
     * Maps the point (x, y) through the float array in delegate: both coordinates are packed into
     * one Long, x in the high 32 bits and y in the low 32, passed to L_2.b, and the returned Long
     * is split the same way before h_2.a builds the result.
     */
    override fun a(x: Float, y: Float): Long {
        val matrix = delegate as FloatArray?
        val packedX = java.lang.Float.floatToRawIntBits(x).toLong()
        // y is masked to 32 bits before the OR because a negative float has a negative int
        // pattern, and its sign extension would fill the high half and overwrite x. x needs no
        // mask because shl 32 pushes its sign bits out.
        val mapped =
            L_2.b(
                (java.lang.Float.floatToRawIntBits(y).toLong() and 0xFFFFFFFFL) or (packedX shl 32),
                matrix,
            )
        // (mapped shr 32).toInt() keeps the high word, and toInt on the masked value keeps the low
        // word, in the same order as the packing.
        return h_2.a(
            java.lang.Float.intBitsToFloat((mapped shr 32).toInt()),
            java.lang.Float.intBitsToFloat((mapped and 0xFFFFFFFFL).toInt()),
        )
    }

    /**
     * Sends the location settings request held in delegate to the client's service. The parcel
     * carries the request, then a callback that wraps the task completion source, then a null
     * string, and it is sent with code 63.
     */
    override fun accept(
        clientObject: Any?,
        taskSource: Any?,
    ) {
        val request = delegate as LocationSettingsRequest?
        val client: tb.e_2 = clientObject as l
        val taskCompletionSource = taskSource as TaskCompletionSource<*>?
        val service: Mb.a_2 = client.m() as s_2
        val callback = Tb.f_2(2, taskCompletionSource)
        // The writes go in a fixed order (request, callback, null string); reordering them changes
        // the parcel layout that the call sends.
        val parcel: Parcel = service.c0()
        Tb.e_2.c(parcel, request)
        Tb.e_2.d(parcel, callback)
        parcel.writeString(null)
        service.e0(parcel, 63)
    }

    /**
     * Feeds a cache key into the digest: first keyBytes, then the eight big-endian bytes of value,
     * which must be a Long or the cast throws.
     */
    override fun c(
        keyBytes: ByteArray,
        value: Any?,
        messageDigest: MessageDigest,
    ) {
        val longValue: Long = value as Long
        messageDigest.update(keyBytes)
        // The 8-byte buffer from the type-23 constructor is shared by all calls on this instance,
        // so it stays locked while it is rewound, filled and read. position(0) is needed because
        // putLong moves the position to 8, and a second putLong without a rewind would overflow
        // the buffer.
        synchronized(delegate as ByteBuffer) {
            ((delegate as ByteBuffer) as Buffer).position(0)
            messageDigest.update((delegate as ByteBuffer).putLong(longValue).array())
        }
    }

    /**
     * Creates an instance through the no-argument constructor held in delegate and rethrows every
     * reflective failure as a RuntimeException. For InvocationTargetException the attached cause
     * is the exception the constructor itself threw, not the wrapper.
     */
    override fun construct(): Any? {
        val constructor: Constructor<*> = delegate as Constructor<*>
        try {
            return constructor.newInstance()
        } catch (e: InstantiationException) {
            throw RuntimeException("Failed to invoke constructor '" + Ye.c_2.b(constructor) + "' with no args", e)
        } catch (e2: InvocationTargetException) {
            throw RuntimeException("Failed to invoke constructor '" + Ye.c_2.b(constructor) + "' with no args", e2.cause)
        } catch (e3: IllegalAccessException) {
            val accessor: n3_2 = Ye.c_2.a
            throw RuntimeException(
                "Unexpected IllegalAccessException occurred (Gson 2.10.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                e3,
            )
        }
    }

    /**
     * Returns true only when delegate's e is set and pg.f_2.d reports false for the item; a null e
     * yields false without looking at the item.
     */
    override fun f(
        menu: p.l?,
        item: MenuItem?,
    ): Boolean {
        val e = (delegate as Dc.e_2).e
        return e != null &&
                !pg.f_2.d(
                    (
                            (e as expo.modules.location.taskConsumers.b_2).b
                                    as
                                    pg.f_2
                            ),
                    item,
                )
    }

    /**
     * Behaviour depends on type: type 2 shifts and hides the view through the swipe-dismiss
     * behaviour, and any other type moves a ViewPager2 forward by one page.
     */
    override fun g(view: View): Boolean {
        return when (type) {
            2 -> {
                val swipeDismissBehavior: SwipeDismissBehavior<*> =
                    delegate as SwipeDismissBehavior<*>
                var z = true
                // When a(view) reports false, the view is left alone and g returns false.
                val a1 = swipeDismissBehavior.a(view)
                var i = 0
                if (a1) {
                    // i becomes 1 for right-to-left layout (layoutDirection 1) and stays 0
                    // otherwise.
                    if (view.layoutDirection == 1) {
                        i = 1
                    }
                    val i1 = swipeDismissBehavior.e
                    // The view moves by its full width. The shift is to the left (negative) when e
                    // is 0 in RTL or e is 1 in LTR, and to the right otherwise. Example: with e 0,
                    // an LTR view 300 wide moves by +300 and the same view in RTL moves by -300.
                    val width =
                        if ((i1 == 0 && i != 0) ||
                            (i1 == 1 && i == 0)
                        ) {
                            -view.width
                        } else {
                            view.width
                        }
                    val viewCompatMap: WeakHashMap<*, *> = f0_2.a
                    view.offsetLeftAndRight(width)
                    // Alpha 0 hides the view once it has been shifted by its width.
                    view.alpha = 0.0f
                } else {
                    z = false
                }
                z
            }

            else -> {
                val viewPager2: ViewPager2 = view as ViewPager2
                val host = delegate as com.google.firebase.messaging.s_2
                // The next index comes from the ViewPager2 passed in, but the page change is
                // requested on host.d and only when d.r is true; g returns true either way.
                val currentItem: Int = viewPager2.currentItem + 1
                val d: ViewPager2 = host.d as ViewPager2
                if (d.r) {
                    d.d(currentItem, true)
                }
                true
            }
        }
    }

    /**
     * Parses an animation from inputStream as ZIP, GZIP or plain JSON, chosen from the content
     * type and from the part of str before any '?'. With a non-null cacheKey the stream is first
     * written to the cache directory under a temporary name, parsed back from that file, and the
     * file is renamed to its final name after a successful parse. With a null cacheKey the stream
     * is parsed directly and nothing is cached.
     */
    @Throws(IOException::class)
    fun loadComposition(
        context: Context?,
        str: String,
        inputStream: InputStream,
        str2In: String?,
        cacheKey: String?,
    ): C_2 {
        val cacheStore = delegate as CacheStore
        // A missing content type counts as JSON, so only the suffix of str can still select ZIP or
        // GZIP. Example: content type null and str "anim.lottie?v=2" split to "anim.lottie", which
        // ends in .lottie and takes the ZIP branch.
        val str2 = str2In ?: "application/json"
        val extension: FileExtension
        val result: C_2
        if (!str2.contains("application/zip") &&
            !str2.contains("application/x-zip") &&
            !str2.contains("application/x-zip-compressed") &&
            !str.split("\\?".toRegex()).toTypedArray()[0].endsWith(".lottie")
        ) {
            if (!str2.contains("application/gzip") &&
                !str2.contains("application/x-gzip") &&
                !str.split("\\?".toRegex()).toTypedArray()[0].endsWith(".tgs")
            ) {
                N6.d_2.a()
                extension = FileExtension.JSON
                // In each branch the cached variant passes str as the parser key and the uncached
                // variant passes null.
                if (cacheKey != null) {
                    val writeToCache: File = cacheStore.writeToCache(str, inputStream, extension)
                    val absolutePath = writeToCache.absolutePath
                    result = A6.o_2.d(x4_2.c(FileInputStream(absolutePath), absolutePath), str)
                } else {
                    result = A6.o_2.d(inputStream, null)
                }
            } else {
                N6.d_2.a()
                extension = FileExtension.GZIP
                if (cacheKey != null) {
                    val writeToCache: File = cacheStore.writeToCache(str, inputStream, extension)
                    result = A6.o_2.d(GZIPInputStream(e0_2.i(writeToCache, writeToCache)), str)
                } else {
                    result = A6.o_2.d(GZIPInputStream(inputStream), null)
                }
            }
        } else {
            N6.d_2.a()
            extension = FileExtension.ZIP
            if (cacheKey != null) {
                val writeToCache: File = cacheStore.writeToCache(str, inputStream, extension)
                // Only the ZIP parser receives context.
                result = A6.o_2.g(context, ZipInputStream(e0_2.i(writeToCache, writeToCache)), str)
            } else {
                result = A6.o_2.g(context, ZipInputStream(inputStream), null)
            }
        }
        // Only a parse that produced a result (result.a non-null) promotes the cache file; a
        // failed parse leaves the file under its temporary name.
        if (cacheKey != null && result.a != null) {
            // Move the temporary cache file to its final name
            val tempName = CacheStore.fileNameFor(str, extension, true)
            val tempFile = File(cacheStore.cacheDirectory(), tempName)
            // replace removes every ".temp" in the whole absolute path, not just the suffix.
            // Example: ".../x.json.temp" becomes ".../x.json".
            val finalPath = tempFile.absolutePath.replace(".temp", "")
            val finalFile = File(finalPath)
            val renamed = tempFile.renameTo(finalFile)
            finalFile.toString()
            N6.d_2.a()
            // A failed rename is only logged, and the parsed result is still returned.
            if (!renamed) {
                N6.d_2.b(
                    "Unable to rename cache file " + tempFile.absolutePath + " to " + finalFile.absolutePath +
                            ".",
                )
            }
        }
        return result
    }

    override fun m(menu: p.l?) {}

    /**
     * All three task callbacks count down the same latch from the type-16 constructor, so a
     * waiting thread wakes on success, failure or cancellation alike, and the latch alone does not
     * show which one happened.
     */
    override fun onCanceled() {
        (delegate as CountDownLatch).countDown()
    }

    override fun onFailure(exc: Exception) {
        (delegate as CountDownLatch).countDown()
    }

    override fun onSuccess(obj: Any?) {
        (delegate as CountDownLatch).countDown()
    }

    /**
     * Requires delegate to be a CacheStore whose own delegate is an ed.e_2, and builds a new i_2
     * from that object's a on every call.
     */
    override fun zza(): Any {
        val context = ((delegate as CacheStore).delegate as ed.e_2).a
        return i_2(context)
    }

    /**
     * Returns the wrapped object as it is, null included.
     */
    override fun get(): Any? {
        return delegate
    }

    /**
     * flag is ignored and delegate stays null, so any method that casts delegate to a non-null
     * type fails on such an instance.
     */
    constructor(type: Int, flag: Boolean) {
        this.type = type
    }

    constructor(delegate: Any?, type: Int) {
        this.type = type
        this.delegate = delegate
    }

    /**
     * host is not kept; only b is stored, under type 29.
     */
    constructor(
        host: n0_2?,
        b: c0_2?,
    ) {
        this.type = 29
        this.delegate = b
    }

    /**
     * tag is not kept; b becomes delegate under type 0.
     */
    constructor(
        b: CacheStore?,
        tag: Vb.j_2?,
    ) {
        this.type = 0
        this.delegate = b
    }

    /**
     * Sizes a Picasso object at one seventh of the app's memory class in bytes. largeMemoryClass
     * is used when that bit of applicationInfo.flags is set. The product is computed as a Long so
     * that large memory classes cannot overflow an Int. Example: 256 gives 256 * 1048576 / 7 =
     * 38347922.
     */
    constructor(context: Context) {
        this.type = 25
        val builder: StringBuilder = com.squareup.picasso.C_2.a
        val activityManager = context.getSystemService("activity") as ActivityManager
        val memoryClass: Int =
            if ((context.applicationInfo.flags and 0x100000) != 0) {
                activityManager.largeMemoryClass
            } else {
                activityManager.memoryClass
            }
        delegate = com.squareup.picasso.m((memoryClass * 1048576L / 7L).toInt())
    }

    /**
     * Type 21 holds the flag in an AtomicBoolean so that it can be read and changed across
     * threads.
     */
    constructor(z: Boolean) {
        this.type = 21
        this.delegate = AtomicBoolean(z)
    }

    /**
     * Chooses delegate from the role number; any number not listed falls to the quirk lookup,
     * whose result may be null.
     */
    constructor(i: Int) {
        this.type = i
        when (i) {
            7 -> {
                // The store is entered at most once: nothing happens if b is already set.
                // Otherwise, a store already marked by c reports the double-install message before
                // b() runs and c is set to true.
                val store = androidx.lifecycle.j_2(1)
                delegate = store
                if (!store.b) {
                    if (store.c) {
                        f1.a_2.a("ManagedValuesStore tried to enter composition twice. Did you attempt to install the same store multiple times or into two compositions?")
                    }
                    store.b()
                    store.c = true
                }
            }

            16 -> {
                delegate = CountDownLatch(1)
            }

            23 -> {
                // Eight bytes is exactly one Long, the amount c() writes on each call.
                delegate = ByteBuffer.allocate(8)
            }

            28 -> {
                delegate = q_2(500L)
            }

            else -> {
                delegate = A.b_2.a.get(SmallDisplaySizeQuirk::class.java) as SmallDisplaySizeQuirk?
            }
        }
    }

    constructor(c1: View) {
        this.type = 22
        // From API 30 the view gets a controller that keeps the view in c; older versions use a
        // CacheStore built on the view, so the class of delegate depends on the platform version.
        if (Build.VERSION.SDK_INT >= 30) {
            val controller = androidx.core.view.L_2(c1, 21)
            controller.c = c1
            delegate = controller
        } else {
            delegate = CacheStore(c1, 21)
        }
    }

    /**
     * Same type 22 as the View constructor, but this controller has no view and keeps the given
     * WindowInsetsController in d.
     */
    constructor(d: WindowInsetsController) {
        this.type = 22
        val controller = androidx.core.view.L_2(null, 21)
        controller.d = d
        delegate = controller
    }

    companion object {
        @JvmStatic
        fun wrap(instance: Any?): WrapperHolder {
            if (instance == null) {
                throw NullPointerException("instance cannot be null")
            }
            return WrapperHolder(instance, 8)
        }
    }

    /**
     * These four setters require delegate to be the WebView settings boundary object and pass
     * their value straight to it.
     */
    fun enablePaymentRequests(z: Boolean) {
        (delegate as WebSettingsBoundaryInterface).setPaymentRequestEnabled(z)
    }

    fun allowAlgorithmicDarkening() {
        (delegate as WebSettingsBoundaryInterface).setAlgorithmicDarkeningAllowed(true)
    }

    /**
     * Passes the fixed value 2 as the force-dark behaviour.
     */
    fun setForceDarkBehaviorAuto() {
        (delegate as WebSettingsBoundaryInterface).setForceDarkBehavior(2)
    }

    fun setForceDarkMode(i: Int) {
        (delegate as WebSettingsBoundaryInterface).setForceDark(i)
    }

    /**
     * Reads the binary payload of one EBML element given by id and size. Block ids 161 and 163
     * keep their progress in extractor.J: 0 means the block header is unread, 1 means the track
     * number is read and the lacing header comes next, and 2 means the frame sizes are known, with
     * M as the next frame to read. Other ids copy or skip raw bytes for the current track, and
     * unknown ids throw ParserException.
     */
    @Throws(ParserException::class)
    fun readBlock(
        id: Int,
        size: Int,
        input: o_2,
    ) {
        val extractor = this.delegate as d_2
        val varintReader: G4.f_2 = extractor.b
        val tracks: SparseArray<*> = extractor.c
        val idScratch: L3.u_2 = extractor.k
        val blockScratch: L3.u_2 = extractor.i
        when (id) {
            161, 163 -> {
                if (extractor.J == 0) {
                    // Reads the track-number varint. Q records how many bytes it took, so that
                    // later sizes can exclude it. L is set to the sentinel and G(0) is called on
                    // blockScratch.
                    extractor.P = varintReader.b(input, false, true, 8).toInt()
                    extractor.Q = varintReader.c
                    extractor.L = -9223372036854775807L
                    extractor.J = 1
                    blockScratch.G(0)
                }
                val track = tracks.get(extractor.P) as G4.c_2?
                if (track == null) {
                    input.v(size - extractor.Q)
                    extractor.J = 0
                    return
                }
                // The !! throws when the track has no Z, so a block for such a track fails here.
                track.Z!!
                if (extractor.J == 1) {
                    // After k(input, 3), bytes 0 to 2 of blockScratch are read as a 16-bit
                    // timecode and a flags byte.
                    extractor.k(input, 3)
                    // Bits 1 and 2 of the flags byte select the lacing: 0 none, 1 Xiph, 2 fixed
                    // size, 3 EBML. Example: flags 0x06 gives (6 and 6) shr 1 = 3.
                    val lacing: Int = (blockScratch.a[2].toInt() and 6) shr 1
                    if (lacing == 0) {
                        extractor.N = 1
                        // O is reused across blocks and only grows, to at least twice its old
                        // length, so it can be longer than N; only the first N entries count.
                        var sizes = extractor.O
                        if (sizes == null) {
                            sizes = IntArray(1)
                        } else if (sizes.size < 1) {
                            sizes = IntArray(Math.max(sizes.size * 2, 1))
                        }
                        extractor.O = sizes
                        // Without lacing, the single frame is the whole element minus the track
                        // varint and the three header bytes. Example: size 120 with Q 1 gives 116.
                        sizes[0] = size - extractor.Q - 3
                    } else {
                        extractor.k(input, 4)
                        // The byte after the flags holds the frame count minus one, so 0 means one
                        // frame and 255 means 256.
                        val frameCount: Int = (blockScratch.a[3].toInt() and 0xff) + 1
                        extractor.N = frameCount
                        var sizes = extractor.O
                        if (sizes == null) {
                            sizes = IntArray(frameCount)
                        } else if (sizes.size < frameCount) {
                            sizes = IntArray(Math.max(sizes.size * 2, frameCount))
                        }
                        extractor.O = sizes
                        if (lacing != 2) {
                            if (lacing == 1) {
                                // Xiph lacing: each size is a run of 255 bytes ended by a smaller byte
                                var frame = 0
                                var totalSize = 0
                                var offset = 4
                                // Each of the first N-1 sizes adds bytes until a byte other than
                                // 255 ends it. Example: bytes 255, 255, 12 give 522.
                                while (frame < extractor.N - 1) {
                                    extractor.O[frame] = 0
                                    while (true) {
                                        val next = offset + 1
                                        extractor.k(input, next)
                                        val value: Int = blockScratch.a[offset].toInt() and 0xff
                                        extractor.O[frame] += value
                                        val frameSize = extractor.O[frame]
                                        offset = next
                                        if (value != 255) {
                                            totalSize += frameSize
                                            frame++
                                            break
                                        }
                                    }
                                }
                                // The last frame gets what is left after the varint, the lacing
                                // bytes up to offset and the earlier frames. Example: size 1000, Q
                                // 1, offset 6 and totalSize 700 leave 293.
                                extractor.O[extractor.N - 1] = size - extractor.Q - offset - totalSize
                            } else {
                                if (lacing != 3) {
                                    throw ParserException.a(
                                        null,
                                        "Unexpected lacing value: $lacing",
                                    )
                                }
                                // EBML lacing: sizes are varints, later ones stored as signed differences
                                var frame = 0
                                var totalSize = 0
                                var offset = 4
                                while (frame < extractor.N - 1) {
                                    extractor.O[frame] = 0
                                    var next = offset + 1
                                    extractor.k(input, next)
                                    // A zero first byte has no marker bit, so the length of the
                                    // varint cannot be found.
                                    if (blockScratch.a[offset].toInt() == 0) {
                                        throw ParserException.a(
                                            null,
                                            "No valid varint length mask found",
                                        )
                                    }
                                    var bit = 0
                                    var end = next
                                    var value = 0L
                                    // The first set bit from the top gives the varint length (bit
                                    // 0 means 1 byte, bit 1 means 2 bytes). That bit is cleared
                                    // and the following bytes are appended big-endian.
                                    while (bit < 8) {
                                        val mask: Int = 1 shl (7 - bit)
                                        if ((blockScratch.a[offset].toInt() and mask) != 0) {
                                            end = next + bit
                                            extractor.k(input, end)
                                            value = (blockScratch.a[offset].toInt() and 0xff and mask.inv()).toLong()
                                            while (next < end) {
                                                value = (value shl 8) or (blockScratch.a[next].toInt() and 0xff).toLong()
                                                next++
                                            }
                                            if (frame > 0) {
                                                // Sizes after the first are signed differences:
                                                // subtracting (1 shl (7*bit + 6)) - 1 centres the
                                                // unsigned range on zero. Example: a one-byte 0xC6
                                                // has bit 0, masked value 70, and 70 - 63 gives +7.
                                                value -= (1L shl (bit * 7 + 6)) - 1L
                                            }
                                            break
                                        }
                                        bit++
                                    }
                                    // The value must fit an Int before it is added to the previous
                                    // size.
                                    if (value < -2147483648L || value > 2147483647L) {
                                        throw ParserException.a(
                                            null,
                                            "EBML lacing sample size out of range.",
                                        )
                                    }
                                    var frameSize: Int = value.toInt()
                                    val frameSizes = extractor.O
                                    if (frame != 0) {
                                        // Each later size is the previous frame's size plus the
                                        // difference; for example, 400 followed by +7 gives 407.
                                        frameSize += frameSizes[frame - 1]
                                    }
                                    frameSizes[frame] = frameSize
                                    totalSize += frameSize
                                    frame++
                                    offset = end
                                }
                                extractor.O[extractor.N - 1] = size - extractor.Q - offset - totalSize
                            }
                        } else {
                            // Fixed-size lacing
                            val contentSize = size - extractor.Q - 4
                            val count: Int = extractor.N
                            Arrays.fill(sizes, 0, count, contentSize / count)
                        }
                    }
                    val header = blockScratch.a
                    // Big-endian signed 16-bit timecode: header[0] keeps its sign through toInt
                    // and header[1] is masked to stay unsigned, so the bytes 0xFF 0xFE give -2.
                    val timecode: Int = (header[1].toInt() and 0xff) or (header[0].toInt() shl 8)
                    val clusterTime: Long = extractor.E
                    // K is the block's absolute time: the relative timecode converted by m, added
                    // to the cluster time E.
                    extractor.K = extractor.m(timecode.toLong()) + clusterTime
                    // R is 1 when track.e equals 2, or when id is 163 and the top bit of the flags
                    // byte is set; all other blocks get 0.
                    extractor.R =
                        if (track.e != 2 && (id != 163 || (blockScratch.a[2].toInt() and 0x80) != 128)) 0 else 1
                    extractor.J = 2
                    extractor.M = 0
                }
                // For id 163, each frame is read with n(..., false) and reported through g at K
                // plus M times track.f / 1000, and the state then returns to 0. Example: K 5000, f
                // 20000 and frame 2 give 5040.
                if (id == 163) {
                    while (true) {
                        val index: Int = extractor.M
                        if (index >= extractor.N) break
                        val written: Int = extractor.n(input, track, extractor.O[index], false)
                        val blockTime: Long = extractor.K
                        extractor.g(track, extractor.M * track.f / 1000 + blockTime, extractor.R, written, 0)
                        extractor.M++
                    }
                    extractor.J = 0
                    return
                }
                // For id 161, n(..., true) only replaces each entry of O with n's return value,
                // nothing is reported, and J stays 2, the state that id 165 checks for.
                while (true) {
                    val index: Int = extractor.M
                    if (index >= extractor.N) {
                        return
                    }
                    val frameSizes = extractor.O
                    frameSizes[index] = extractor.n(input, track, frameSizes[index], true)
                    extractor.M++
                }
            }

            165 -> {
                // When J is not 2, the bytes of this element are neither read nor skipped here.
                if (extractor.J == 2) {
                    val track = tracks.get(extractor.P) as G4.c_2?
                    val blockAdditionalId: Int = extractor.S
                    val additionalData: L3.u_2 = extractor.p
                    // Only additional-id 4 on a track with codec "V_VP9" keeps the payload, read
                    // into p after G(size); every other case is skipped with v(size).
                    if (blockAdditionalId == 4 && "V_VP9" == track!!.c) {
                        additionalData.G(size)
                        input.readFully(additionalData.a, 0, size)
                        return
                    }
                    input.v(size)
                    return
                }
            }

            else -> {
                when (id) {
                    16877 -> {
                        extractor.e(id)
                        val track: G4.c_2 = extractor.x
                        val codecFourCc: Int = track.h
                        // The payload is kept only for these two values of track.h; for any other
                        // value the bytes are skipped.
                        if (codecFourCc != 1685485123 && codecFourCc != 1685480259) {
                            input.v(size)
                            return
                        }
                        track.P = ByteArray(size)
                        input.readFully(track.P, 0, size)
                        return
                    }

                    16981 -> {
                        extractor.e(id)
                        extractor.x.j = ByteArray(size)
                        input.readFully(extractor.x.j, 0, size)
                        return
                    }

                    18402 -> {
                        // Here the bytes are read before e(id), unlike the neighbouring cases, and
                        // then wrapped as E_2(1, bytes, 0, 0).
                        val bytes = ByteArray(size)
                        input.readFully(bytes, 0, size)
                        extractor.e(id)
                        extractor.x.k = E_2(1, bytes, 0, 0)
                        return
                    }

                    21419 -> {
                        // The scratch is zeroed and the payload is written right-aligned into its
                        // 4 bytes: a size of 2 fills indices 2 and 3 and leaves 0 and 1 at zero.
                        // size must be 0 to 4 for the offset 4 - size to stay in range.
                        Arrays.fill(idScratch.a, 0.toByte())
                        input.readFully(idScratch.a, 4 - size, size)
                        idScratch.J(0)
                        extractor.z = idScratch.z().toInt()
                        return
                    }

                    25506 -> {
                        extractor.e(id)
                        extractor.x.l = ByteArray(size)
                        input.readFully(extractor.x.l, 0, size)
                        return
                    }

                    30322 -> {
                        extractor.e(id)
                        extractor.x.x = ByteArray(size)
                        input.readFully(extractor.x.x, 0, size)
                        return
                    }

                    else -> throw ParserException.a(
                        null,
                        "Unexpected id: $id",
                    )
                }
            }
        }
    }

    /**
     * Runs function0 while the manager in delegate watches channel, and returns function0's
     * result. A w0_2 already bound to another channel is first promoted: a W_2 receives every
     * subscription of the old manager, each paired with the old channel. The W_2 takes over
     * through g1, the old manager is released through i1, and delegate is replaced so that later
     * calls use the promoted manager.
     */
    fun runWithSubscriptions(
        channel: kj.e_2,
        function0: Function0<*>,
    ): Any? {
        // A disposed manager is one whose delegate is null; j0_2.b receives the message for that
        // case.
        if ((this.delegate as H6.g_2?) == null) {
            j0_2.b("Called runAndWatch on a manager that has been disposed of")
        }
        val manager = this.delegate as H6.g_2?
        if (manager is w0_2) {
            val current = manager.g
            if (current != null && current != channel) {
                val promoted = W_2()
                val previous = manager.g
                if (previous == null) {
                    j0_2.b(
                        "promote must only be called when a manager is managing subscriptions for one channel and needs to start managing them for a second",
                    )
                }
                val subscriptions = manager.e
                val list = promoted.d
                // With no subscription set, the single subscription is the one in c, which must be
                // non-null here.
                if (subscriptions == null) {
                    list.add(T(manager.c!!, previous))
                } else {
                    // The set stores elements in groups of 8 slots, with one metadata Long per
                    // group and one byte per slot. A slot whose byte is below 128 holds an element
                    // at index group * 8 + slot; for example, group 2 slot 5 is element 21.
                    val elements = subscriptions.b
                    val metadata = subscriptions.a
                    val lastGroup = metadata.size - 2
                    if (lastGroup >= 0) {
                        var group = 0
                        while (true) {
                            var slots = metadata[group]
                            // Skip groups in which every slot is empty or deleted
                            if (((slots.inv() shl 7) and slots and -9187201950435737472L) != -9187201950435737472L) {
                                // slotCount is 8 for groups before lastGroup and 7 for lastGroup.
                                // A negative difference has a non-negative inv(), so ushr 31 gives
                                // 0; at lastGroup, inv() of 0 is -1, and ushr 31 gives 1.
                                val slotCount = 8 - ((group - lastGroup).inv() ushr 31)
                                for (slot in 0 until slotCount) {
                                    if ((slots and 0xffL) < 128L) {
                                        list.add(T(elements[(group shl 3) + slot], previous))
                                    }
                                    slots = slots shr 8
                                }
                                // Only the last group scans fewer than 8 slots, so this ends the
                                // loop after it.
                                if (slotCount != 8) {
                                    break
                                }
                            }
                            if (group == lastGroup) {
                                break
                            }
                            group++
                        }
                    }
                }
                promoted.g1()
                manager.i1()
                this.delegate = promoted
            }
        }
        // delegate may now be the promoted manager, so it is read again instead of reusing
        // manager.
        val active = delegate as H6.g_2
        val observer = active.w1(channel)
        // function0 runs inside a nested snapshot that carries the manager's observer. The
        // previous snapshot is restored in the inner finally, and c() disposes the nested one in
        // the outer finally, even when function0 throws.
        val snapshot = h1.j_2.j().u(observer)
        active.f1(channel)
        val result =
            try {
                val previousSnapshot = snapshot.j()
                try {
                    function0.invoke()
                } finally {
                    h1.f_2.q(previousSnapshot)
                }
            } finally {
                snapshot.c()
            }
        // g1 runs only when function0 returns normally; an exception skips it.
        active.g1()
        return result
    }

    /**
     * Copies the shared timestamp d into target.M, read under the lock on l4.c_2.b so that c and d
     * are seen together. While c is false the fixed sentinel is stored instead, and B(true) is
     * called afterwards.
     */
    fun syncTimestamp() {
        val target = delegate as V3.g_2
        val timestamp: Long =
            synchronized(l4.c_2.b) {
                if (l4.c_2.c) {
                    l4.c_2.d
                } else {
                    -9223372036854775807L
                }
            }
        target.M = timestamp
        target.B(true)
    }

    /**
     * Applies one integer EBML element to the extractor in delegate. Version and encoding ids are
     * checks that throw ParserException unless the value is the one accepted; for the read
     * version, 1 and 2 are both accepted. The other ids store the value, usually after e(id), into
     * the track being built in x or into extractor fields, some through m or a remapping, and
     * unlisted ids are ignored.
     */
    @Throws(ParserException::class)
    fun onIntegerElement(
        id: Int,
        value: Long,
    ) {
        val b: d_2 = this.delegate as d_2
        when (id) {
            20529 ->
                if (value != 0L) {
                    throw ParserException.a(null, "ContentEncodingOrder $value not supported")
                }
            20530 ->
                if (value != 1L) {
                    throw ParserException.a(null, "ContentEncodingScope $value not supported")
                }
            131 -> {
                b.e(id)
                b.x.e = value.toInt()
            }
            136 -> {
                b.e(id)
                b.x.X = value == 1L
            }
            // The values for 155, 179 and 231 pass through m before they are stored, as the block
            // timecode does.
            155 -> b.L = b.m(value)
            159 -> {
                b.e(id)
                b.x.Q = value.toInt()
            }
            176 -> {
                b.e(id)
                b.x.n = value.toInt()
            }
            179 -> {
                b.a(id)
                b.F.a(b.m(value))
            }
            186 -> {
                b.e(id)
                b.x.o = value.toInt()
            }
            215 -> {
                b.e(id)
                b.x.d = value.toInt()
            }
            231 -> b.E = b.m(value)
            238 -> b.S = value.toInt()
            241 ->
                if (!b.H) {
                    b.a(id)
                    b.G.a(value)
                    b.H = true
                }
            251 -> b.T = true
            16871 -> {
                b.e(id)
                b.x.h = value.toInt()
            }
            16980 ->
                if (value != 3L) {
                    throw ParserException.a(null, "ContentCompAlgo $value not supported")
                }
            17029 ->
                if (value < 1L || value > 2L) {
                    throw ParserException.a(null, "DocTypeReadVersion $value not supported")
                }
            17143 ->
                if (value != 1L) {
                    throw ParserException.a(null, "EBMLReadVersion $value not supported")
                }
            18401 ->
                if (value != 5L) {
                    throw ParserException.a(null, "ContentEncAlgo $value not supported")
                }
            18408 ->
                if (value != 1L) {
                    throw ParserException.a(null, "AESSettingsCipherMode $value not supported")
                }
            // Stored relative to s: 500 with s 1000 gives 1500.
            21420 -> b.A = value + b.s
            21432 -> {
                // Remapped: 0 stays 0, 1 becomes 2, 3 becomes 1 and 15 becomes 3; any other value
                // leaves y unchanged.
                val mode = value.toInt()
                b.e(id)
                if (mode == 0) {
                    b.x.y = 0
                } else if (mode == 1) {
                    b.x.y = 2
                } else if (mode == 3) {
                    b.x.y = 1
                } else if (mode == 15) {
                    b.x.y = 3
                }
            }
            21680 -> {
                b.e(id)
                b.x.q = value.toInt()
            }
            21682 -> {
                b.e(id)
                b.x.s = value.toInt()
            }
            21690 -> {
                b.e(id)
                b.x.r = value.toInt()
            }
            21930 -> {
                b.e(id)
                b.x.W = value == 1L
            }
            21938 -> {
                b.e(id)
                val track: G4.c_2 = b.x
                track.z = true
                track.p = value.toInt()
            }
            21998 -> {
                b.e(id)
                b.x.g = value.toInt()
            }
            22186 -> {
                b.e(id)
                b.x.T = value
            }
            22203 -> {
                b.e(id)
                b.x.U = value
            }
            25188 -> {
                b.e(id)
                b.x.R = value.toInt()
            }
            30114 -> b.U = value
            30321 -> {
                b.e(id)
                // Only 0 to 3 are copied into t; other values leave it unchanged.
                val projection = value.toInt()
                if (projection == 0) {
                    b.x.t = 0
                } else if (projection == 1) {
                    b.x.t = 1
                } else if (projection == 2) {
                    b.x.t = 2
                } else if (projection == 3) {
                    b.x.t = 3
                }
            }
            2352003 -> {
                b.e(id)
                b.x.f = value.toInt()
            }
            2807729 -> b.t = value
            else ->
                when (id) {
                    21945 -> {
                        b.e(id)
                        val range = value.toInt()
                        // 1 and 2 are swapped into C; other values leave it unchanged.
                        if (range == 1) {
                            b.x.C = 2
                        } else if (range == 2) {
                            b.x.C = 1
                        }
                    }
                    21946 -> {
                        b.e(id)
                        // -1 from g_2.g or g_2.f means the value has no mapping, and the field
                        // keeps its previous value.
                        val colorTransfer = g_2.g(value.toInt())
                        if (colorTransfer != -1) {
                            b.x.B = colorTransfer
                        }
                    }
                    21947 -> {
                        b.e(id)
                        b.x.z = true
                        val colorSpace = g_2.f(value.toInt())
                        if (colorSpace != -1) {
                            b.x.A = colorSpace
                        }
                    }
                    21948 -> {
                        b.e(id)
                        b.x.D = value.toInt()
                    }
                    21949 -> {
                        b.e(id)
                        b.x.E = value.toInt()
                    }
                }
        }
    }

    /**
     * Checks whether the tag of the c0_2 delegate's logger is enabled at DEBUG level (3); c0_2.h
     * is called on the logger before its tag is read.
     */
    fun isLoggable(): Boolean {
        val logger: J_2 = (this.delegate as c0_2).f
        c0_2.h(logger)
        return Log.isLoggable(logger.P1(), 3)
    }
}
