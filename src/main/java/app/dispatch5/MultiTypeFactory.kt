/*
 * Gathers several small, unrelated implementations behind one class, and the constructor's kind
 * value selects the behaviour where it matters. That value chooses the map type built by construct
 * and the flag read by get, and the companion holds one preset instance for each flag kind. The
 * rest serves other interfaces through fixed MIME-type tables, pass-through loader and data-source
 * helpers, chaining stubs, and a one-time startup timestamp. The companion also offers static
 * helpers for deleting text together with whole atomic spans, and for finding a curve parameter by
 * arc length.
 */
package app.dispatch5

import geometry.PackedFloats

import layout.IntPairs

import loading.ChunkLoadSpec
import loading.LoadMode
import loading.LoadOptions
import loading.LoaderFactory

import app.adapters.CodecConfig
import app.adapters.InstanceFactory
import app.dispatch4.ComponentHolder
import app.dispatch4.Dispatcher
import app.media.ContextComponent
import app.util.VectorUtils
import app.viewmodel.Initializable

import androidx.media3.common.Format

import com.bumptech.glide.load.resource.bitmap.C_2
import com.google.android.gms.internal.measurement.A2_2
import com.google.android.gms.internal.measurement.D1_2
import com.google.android.gms.internal.measurement.D5_2
import com.google.android.gms.internal.measurement.F1
import com.google.android.gms.internal.measurement.G1_2
import com.google.android.gms.internal.measurement.G5_2
import com.google.android.gms.internal.measurement.I1_2
import com.google.android.gms.internal.measurement.R0_2
import com.google.android.gms.internal.measurement.T0_2
import com.google.android.gms.internal.measurement.n1_2
import com.google.android.gms.internal.measurement.p1_2
import com.google.android.gms.internal.measurement.s2_2
import com.google.firebase.messaging.s_2
import com.google.gson.internal.ObjectConstructor

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import android.text.Editable
import android.text.Selection

import dispatch2.ValueProvider

import dvb.DvbCueParser

import events.EventDescriptor

import handlers.ActionHandler

import input.BatchEditor

import listeners.StateListener

import mp4vtt.Mp4VttCueParser

import saveable.SaverScope
import saveable.StateSaver

import saved.SavedEntry

import spans.AtomicSpan

import ssa.SsaCueParser

import subrip.SubripCueParser

import subtitle.CueParser
import subtitle.CueParserFactory

import timing.StartupClock

import ttml.TtmlCueParser

import tx3g.Tx3gCueParser

import java.util.TreeMap
import java.util.concurrent.ConcurrentSkipListMap
import java.util.concurrent.atomic.AtomicReferenceArray

import chunks.ChunkSpec
import chunks.MediaChunk

import kotlin.collections.z_2

import curves.CubicCurve

/**
 * The kind value is the only state an instance has; every method that branches on it reads it, and
 * no method changes it.
 */
class MultiTypeFactory(@JvmField val kind: Int) : StateSaver, CueParserFactory, EventDescriptor, LoaderFactory, Initializable, C_2, ObjectConstructor<Any>, eightbitlab.com.blurview.a_2, ValueProvider, InstanceFactory, MediaChunk, ActionHandler, StateListener {

    /**
     * Kind 6 gives a TreeMap, and every other kind gives a ConcurrentSkipListMap. Both are sorted
     * maps, so callers get ordered keys either way, but only the second can be shared across
     * threads.
     */
    override fun construct(): Any {
        return when (kind) {
            6 -> TreeMap<Any, Any>()
            else -> ConcurrentSkipListMap<Any, Any>()
        }
    }

    /**
     * Each branch reads one named measurement flag with its default value, and the branch result
     * is what get returns. Kinds outside 15 to 20, including 21, all fall to the trigger-redaction
     * boolean.
     */
    override fun get(): Any {
        return when (this.kind) {
            15 -> {
                R0_2.b.get() as T0_2
                (T0_2.a.f(68, "measurement.upload.max_conversions_per_day", 10000L).get() as Long).toInt()
            }
            16 -> {
                R0_2.b.get() as T0_2
                T0_2.a.f(50, "measurement.sgtm.upload.min_delay_after_startup", 5000L).get() as Long
            }
            17 -> {
                R0_2.b.get() as T0_2
                T0_2.a.h(8, "measurement.config.url_scheme", "https").get() as String
            }
            18 -> {
                // The test double flag is cached lazily in slot 2 of an AtomicReferenceArray, so
                // it is built at most once for each cache and then reused.
                D1_2.b.get() as F1
                val flags: s2_2 = F1.a
                val cache = flags.b as AtomicReferenceArray<Any?>
                var flag = cache.get(2) as G5_2?
                if (flag == null) {
                    val source = (flags.c as A2_2).b as com.google.android.gms.common.api.internal.m
                    flag = D5_2("measurement.test.double_flag", source)
                    // Publish the new flag unless another thread already stored one
                    do {
                        if (cache.compareAndSet(2, null, flag)) {
                            return flag.get() as Double
                        }
                    } while (cache.get(2) == null)
                    flag = cache.get(2) as G5_2
                }
                flag.get() as Double
            }
            19 -> {
                R0_2.b.get() as T0_2
                T0_2.a.h(80, "measurement.rb.attribution.user_properties", "_npa,npa|_fot,fot").get() as String
            }
            20 -> {
                n1_2.b.a.get() as p1_2
                p1_2.b.get() as Boolean
            }
            else -> {
                G1_2.b.get() as I1_2
                I1_2.a.b(7, "measurement.rb.attribution.enable_trigger_redaction", true).get() as Boolean
            }
        }
    }

    override val eventName: String
        get() = "topWillAppear"

    /**
     * Flattens the entry into an eight-item list, and restore reads it back in the same order.
     * Each packed Long is split into its high and low 32 bits. For example, 0x0000000500000007
     * becomes 5 and then 7.
     */
    override fun save(saver: SaverScope, value: Any?): Any {
        val item = value as SavedEntry
        val firstPair = item.firstPair
        val secondPair = item.secondPair
        return z_2.j(
            item.id,
            item.firstText,
            item.secondText,
            (firstPair shr 32).toInt(),
            (firstPair and 4294967295L).toInt(),
            (secondPair shr 32).toInt(),
            (secondPair and 4294967295L).toInt(),
            item.time
        )
    }

    /**
     * The positions 0 to 7 must match the order used by save, because any reorder makes the casts
     * throw or swaps fields. The two int pairs are passed back through IntPairs.pack.
     */
    override fun restore(value: Any?): Any {
        val item = value as List<*>
        return SavedEntry(item[0] as Int, item[1] as String, item[2] as String, IntPairs.pack(item[3] as Int, item[4] as Int), IntPairs.pack(item[5] as Int, item[6] as Int), item[7] as Long, false, 64)
    }

    companion object {
        /**
         * The holder for the current instance is a plain mutable static field with no
         * synchronization.
         */
        @JvmField
        var current: MultiTypeFactory? = null

        /**
         * The presets for kinds 15 to 21 each map to one branch of get.
         */
        @JvmField
        val MAX_CONVERSIONS_PER_DAY = MultiTypeFactory(15)

        @JvmField
        val SGTM_MIN_DELAY_AFTER_STARTUP = MultiTypeFactory(16)

        @JvmField
        val URL_SCHEME = MultiTypeFactory(17)

        @JvmField
        val TEST_DOUBLE_FLAG = MultiTypeFactory(18)

        @JvmField
        val ATTRIBUTION_USER_PROPERTIES = MultiTypeFactory(19)

        @JvmField
        val FEATURE_ENABLED = MultiTypeFactory(20)

        @JvmField
        val TRIGGER_REDACTION_ENABLED = MultiTypeFactory(21)

        /**
         * A thread with no Looper gets null here, and null never equals the main looper, so such a
         * thread reports false.
         */
        @JvmStatic
        fun isOnMainThread(): Boolean {
            return Looper.myLooper() == Looper.getMainLooper()
        }

        @JvmStatic
        fun deleteSpannedText(
            batch: BatchEditor,
            editable: Editable?,
            beforeLength: Int,
            afterLength: Int,
            codePoint: Boolean
        ): Boolean {
            // Any text, a negative length, an unknown selection or a non-empty selection returns
            // false, and the text is left untouched.
            if (editable == null || beforeLength < 0 || afterLength < 0) return false
            val selectionStart = Selection.getSelectionStart(editable)
            val selectionEnd = Selection.getSelectionEnd(editable)
            if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd) {
                return false
            }

            var deletionStart = 0
            var deletionEnd = 0
            if (codePoint) {
                // Walk backwards over whole code points; an unpaired surrogate makes the range invalid
                val textLengthBefore = editable.length
                var index = selectionStart
                var lengthToDelete = maxOf(beforeLength, 0)
                deletionStart = -1
                if (index >= 0 && textLengthBefore >= index && lengthToDelete >= 0) {
                    var expectingHighSurrogate = false
                    while (true) {
                        if (lengthToDelete == 0) {
                            deletionStart = index
                            break
                        }
                        index -= 1
                        if (index < 0) {
                            // Reaching the start of the text ends the range at 0, unless a low
                            // surrogate there is still waiting for its pair.
                            if (!expectingHighSurrogate) deletionStart = 0
                            break
                        }
                        val ch = editable[index]
                        if (expectingHighSurrogate) {
                            if (!Character.isHighSurrogate(ch)) break
                            lengthToDelete -= 1
                            expectingHighSurrogate = false
                        } else if (!Character.isSurrogate(ch)) {
                            lengthToDelete -= 1
                        } else if (Character.isHighSurrogate(ch)) {
                            break
                        } else {
                            expectingHighSurrogate = true
                        }
                    }
                }

                // Walk forwards over whole code points in the same way
                val textLengthAfter = editable.length
                index = selectionEnd
                lengthToDelete = maxOf(afterLength, 0)
                deletionEnd = -1
                if (index >= 0 && textLengthAfter >= index && lengthToDelete >= 0) {
                    var expectingLowSurrogate = false
                    while (true) {
                        if (lengthToDelete == 0) {
                            deletionEnd = index
                            break
                        }
                        if (index >= textLengthAfter) {
                            // Running past the end clamps the range to the text length, again
                            // unless a surrogate is left unpaired.
                            if (!expectingLowSurrogate) deletionEnd = textLengthAfter
                            break
                        }
                        val ch = editable[index]
                        if (expectingLowSurrogate) {
                            if (!Character.isLowSurrogate(ch)) break
                            lengthToDelete -= 1
                            index += 1
                            expectingLowSurrogate = false
                        } else if (!Character.isSurrogate(ch)) {
                            lengthToDelete -= 1
                            index += 1
                        } else if (Character.isLowSurrogate(ch)) {
                            break
                        } else {
                            index += 1
                            expectingLowSurrogate = true
                        }
                    }
                }

                if (deletionStart == -1 || deletionEnd == -1) return false
            } else {
                // Plain UTF-16 counts are clamped to the text bounds. For example, cursor 5 and
                // beforeLength 10 give a start of 0.
                deletionStart = maxOf(selectionStart - beforeLength, 0)
                deletionEnd = minOf(selectionEnd + afterLength, editable.length)
            }

            val spans = editable.getSpans(deletionStart, deletionEnd, AtomicSpan::class.java)
            // Deletion happens only when at least one AtomicSpan overlaps the range. Without one,
            // the method returns false so that the caller's normal deletion can run.
            if (spans == null || spans.isEmpty()) return false

            // Widens the range so that each overlapping atomic span is removed whole and never cut
            // in part.
            spans.forEach { span ->
                val spanStart = editable.getSpanStart(span)
                val spanEnd = editable.getSpanEnd(span)
                deletionStart = minOf(spanStart, deletionStart)
                deletionEnd = maxOf(spanEnd, deletionEnd)
            }

            deletionStart = maxOf(deletionStart, 0)
            deletionEnd = minOf(deletionEnd, editable.length)

            // Wrapping the delete in a batch edit groups the change into one update for the
            // editor.
            batch.beginBatchEdit()
            editable.delete(deletionStart, deletionEnd)
            batch.endBatchEdit()
            return true
        }

        @JvmStatic
        fun findParameterAtDistance(curve: CubicCurve, targetDistance: Float): Long {
            val points = curve.points
            var prevPoint = PackedFloats.pack(points[0], points[1])
            var remaining = targetDistance
            var accumulated = 0f

            // Approximates the curve by three straight segments
            for (i in 1..3) {
                val param = i / 3f
                val point = curve.pointAt(param)
                val segmentVec = VectorUtils.subtract(point, prevPoint)
                val segmentLength = VectorUtils.length(segmentVec)
                if (segmentLength >= remaining) {
                    // Interpolates linearly within the chord. For example, with chords of length 3
                    // and a target of 4, the second chord is left with 1, so the result is 2/3 -
                    // (1 - 1/3)/3 = 4/9. A target of 0 on a non-empty first chord gives 0.
                    val global = param - (1f - remaining / segmentLength) / 3f
                    return PackedFloats.pack(global, targetDistance)
                }
                remaining -= segmentLength
                accumulated += segmentLength
                prevPoint = point
            }
            // A target beyond the total chord length returns parameter 1 with the length actually
            // covered.
            return PackedFloats.pack(1f, accumulated)
        }
    }

    /**
     * Records the startup time at most once. The outer lock serializes callers, so readTime runs
     * outside the inner lock but still only once.
     */
    override fun markStart() {
        synchronized(StartupClock.outerLock) {
            val lock = StartupClock.lock
            synchronized(lock) {
                if (StartupClock.initialized) return
            }
            val time = StartupClock.readTime()
            synchronized(lock) {
                SystemClock.elapsedRealtime()
                StartupClock.startTime = time
                StartupClock.initialized = true
            }
        }
    }

    /**
     * The blur callbacks do nothing here, and drawing reports true.
     */
    override fun o(canvas: Canvas): Boolean {
        return true
    }

    override fun m() {
    }

    override fun r() {
    }

    /**
     * The media source must be a ParcelFileDescriptor, or the cast throws ClassCastException; its
     * file descriptor becomes the retriever's source.
     */
    override fun s(retriever: MediaMetadataRetriever, mediaSource: Any?) {
        retriever.setDataSource((mediaSource as ParcelFileDescriptor).fileDescriptor)
    }

    /**
     * The nine MIME types here must stay identical to those handled by createParser and
     * replacementMode, because those two throw for any other type.
     */
    override fun supportsFormat(format: Format): Boolean {
        val mimeType = format.n
        return mimeType == "text/x-ssa" || mimeType == "text/vtt" ||
                mimeType == "application/x-mp4-vtt" || mimeType == "application/x-subrip" ||
                mimeType == "application/x-quicktime-tx3g" || mimeType == "application/pgs" ||
                mimeType == "application/vobsub" || mimeType == "application/dvbsubs" ||
                mimeType == "application/ttml+xml"
    }

    /**
     * The initialization data from the format is passed only to the parsers that take it.
     */
    override fun createParser(format: Format): CueParser {
        val mimeType = format.n
        val initializationData = format.q
        return when (mimeType) {
            "text/x-ssa" -> SsaCueParser(initializationData)
            "text/vtt" -> Dispatcher(17)
            "application/x-mp4-vtt" -> Mp4VttCueParser()
            "application/x-subrip" -> SubripCueParser()
            "application/x-quicktime-tx3g" -> Tx3gCueParser(initializationData)
            "application/pgs" -> s_2(6)
            "application/vobsub" -> ComponentHolder(initializationData)
            "application/dvbsubs" -> DvbCueParser(initializationData)
            "application/ttml+xml" -> TtmlCueParser()
            else -> throw IllegalArgumentException("Unsupported MIME type: $mimeType")
        }
    }

    /**
     * The supported types are split between mode 1 and mode 2, and unsupported types throw just as
     * createParser does.
     */
    override fun replacementMode(format: Format): Int {
        val mimeType = format.n
        return when (mimeType) {
            "text/x-ssa", "text/vtt", "application/x-subrip", "application/ttml+xml" -> 1
            "application/x-mp4-vtt", "application/x-quicktime-tx3g", "application/pgs", "application/vobsub", "application/dvbsubs" -> 2
            else -> throw IllegalArgumentException("Unsupported MIME type: $mimeType")
        }
    }

    /**
     * The default loader uses LoadMode.DEFAULT with no options.
     */
    override fun createDefaultLoader(): ChunkSpec {
        return ChunkLoadSpec(LoadMode.DEFAULT, null)
    }

    override fun createLoader(mode: LoadMode, config: LoadOptions): ChunkSpec {
        return ChunkLoadSpec(mode, config)
    }

    /**
     * The builder-style setters ignore their argument and return this, so chained calls still
     * work.
     */
    override fun l(drawable: Drawable): eightbitlab.com.blurview.a_2 {
        return this
    }

    override fun e(allowed: Boolean): eightbitlab.com.blurview.a_2 {
        return this
    }

    override fun i(autoUpdate: Boolean): eightbitlab.com.blurview.a_2 {
        return this
    }

    override fun p(radius: Float): eightbitlab.com.blurview.a_2 {
        return this
    }

    override fun b(overlayColor: Int): eightbitlab.com.blurview.a_2 {
        return this
    }

    override fun destroy() {
    }

    /**
     * Expects the config to hold a Context, which it wraps in a new ContextComponent.
     */
    override fun createInstance(config: CodecConfig): Any {
        val context = config.get(Context::class.java) as Context
        return ContextComponent(context)
    }

    /**
     * Like s, this requires a ParcelFileDescriptor source, and here it feeds a MediaExtractor.
     */
    override fun j(extractor: MediaExtractor, mediaSource: Any?) {
        extractor.setDataSource((mediaSource as ParcelFileDescriptor).fileDescriptor)
    }

    /**
     * The name "onWillAppear" is the partner of the "topWillAppear" event name above.
     */
    override val name: String
        get() = "onWillAppear"

}
