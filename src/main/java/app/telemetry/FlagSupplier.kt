/*
 * Implements many unrelated interfaces in one class: bitmap allocation, map construction, codec
 * setup, logging, leak reporting and flag lookup. The integer flagType is fixed at construction
 * and selects what getFlagValue reads. The companion keeps one preset instance per handled type,
 * alongside static helpers. startCodec calls createCodec, then configures and starts the codec
 * inside trace sections, releasing it if either step throws. Both log methods map their
 * java.util.logging level through toAndroidLogPriority before writing under the tag EventBus.
 */
package app.telemetry

import android.graphics.Bitmap
import android.media.MediaCodec
import android.media.MediaCrypto
import android.media.MediaFormat
import android.os.Build
import android.os.Trace
import android.text.TextUtils
import android.util.Log
import android.view.Surface
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.camera.core.impl.c_2
import androidx.fragment.app.i0_2

import app.adapters.CodecConfig
import app.adapter2.CameraRegistry

import clients.ClientResolver

import codec.BarcodeMessage
import codec.CodecAdapter
import codec.CodecAdapterFactory
import codec.CodecInfo
import codec.ProxyCodes

import com.google.android.gms.internal.measurement.G1_2
import com.google.android.gms.internal.measurement.I1_2
import com.google.android.gms.internal.measurement.R0_2
import com.google.android.gms.internal.measurement.T0_2
import com.google.android.gms.internal.measurement.X0_2
import com.google.android.gms.internal.measurement.Y0_2
import com.google.android.gms.internal.measurement.a1_2
import com.google.android.gms.internal.measurement.w1_2
import com.google.android.gms.internal.measurement.x1_2
import com.google.android.gms.internal.measurement.y1_2
import com.google.gson.internal.ObjectConstructor

import diagnostics.FormattedLog

import dispatch.CheckedChangeListener
import dispatch2.FlagRegistry
import dispatch2.FlagValueSource

import io.github.lukmccall.pika.PVisibility

import logging.EventLogger

import pool.BitmapPool

import references.CloseableReference
import references.LeakHandler
import references.SharedReference

import java.io.IOException
import java.util.logging.Level

import ui.ButtonClickLambda

open class FlagSupplier(@JvmField val flagType: Int) : LeakHandler,
    EventLogger,
    CodecAdapterFactory,
    ObjectConstructor<Any>,
    BitmapPool,
    kotlin.coroutines.f_2,
    FlagValueSource,
    ClientResolver,
    ButtonClickLambda {

    /**
     * Both allocation methods create a fresh bitmap on every call; no earlier bitmap is reused.
     */
    override fun createBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    override fun allocateBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    /**
     * Frees the bitmap's pixel memory at once, so the caller must not draw or read it afterwards.
     */
    override fun recycle(bitmap: Bitmap) {
        bitmap.recycle()
    }

    /**
     * Every call returns a new empty mutable map, so constructed objects share no state.
     */
    override fun construct(): Any = mutableMapOf<Any?, Any?>()

    override fun reset() = Unit

    override fun trim(level: Int) = Unit

    /**
     * These constructors ignore their arguments and fix flagType to 7 or 26. Neither value has its
     * own branch in getFlagValue, so both reach the else branch.
     */
    constructor(name: String, visibility: PVisibility) : this(7)
    constructor(changer: CameraRegistry?, type: i0_2?) : this(26)

    /**
     * Each branch's last expression is the result, so the return type varies by flagType: Boolean
     * for 15 and 21, String for 16, Long for 17 and 18, Int for 19 and 20.
     */
    override fun getFlagValue(): Any? {

        // The shared flag list and the provider lookups are read for their initialization side effects.
        return when (flagType) {
            // Every cast here throws ClassCastException on a mismatched type. The non-null Boolean
            // cast also throws if get() yields null.
            15 -> {
                X0_2.b.a.get() as Y0_2
                a1_2.b.get() as Boolean
            }
            16 -> {
                FlagRegistry.flags
                R0_2.b.get() as T0_2
                T0_2.a.h(78, "measurement.upload.url", "https://app-measurement.com/a").get() as String?
            }
            17 -> {
                FlagRegistry.flags
                R0_2.b.get() as T0_2
                T0_2.a.f(40, "measurement.sgtm.batch.long_queuing_threshold", 240000L).get() as Long?
            }
            18 -> {
                FlagRegistry.flags
                R0_2.b.get() as T0_2
                T0_2.a.f(73, "measurement.upload.max_queue_time", 518400000L).get() as Long?
            }
            // Branches 19 and 20 cast to a non-null Long before toInt, so a null value throws,
            // while 17 and 18 pass null through Long?. toInt keeps only the low 32 bits, so a
            // stored 500 stays 500.
            19 -> {
                FlagRegistry.flags
                R0_2.b.get() as T0_2
                (T0_2.a.f(19, "measurement.upload.max_event_parameter_value_length", 500L).get() as Long).toInt()
            }
            20 -> {
                FlagRegistry.flags
                R0_2.b.get() as T0_2
                (T0_2.a.f(75, "measurement.upload.max_batch_size", 65536L).get() as Long).toInt()
            }
            21 -> {
                FlagRegistry.flags
                w1_2.b.a.get() as x1_2
                y1_2.a.get() as Boolean?
            }
            else -> {
                FlagRegistry.flags
                G1_2.b.get() as I1_2
                I1_2.a.b(2, "measurement.rb.attribution.service.trigger_uris_high_priority", true).get() as Boolean?
            }
        }
    }

    companion object {
        @JvmField
        var sharedInstance: FlagSupplier? = null

        /**
         * Each preset carries the flagType of one getFlagValue branch and is created once, when
         * the companion initializes.
         */
        @JvmField
        val attributionEnabled = FlagSupplier(15)
        @JvmField
        val uploadUrl = FlagSupplier(16)
        @JvmField
        val sgtmBatchQueuingThreshold = FlagSupplier(17)
        @JvmField
        val maxUploadQueueTime = FlagSupplier(18)
        @JvmField
        val maxEventParamValueLength = FlagSupplier(19)
        @JvmField
        val maxBatchSize = FlagSupplier(20)
        @JvmField
        val serviceFlagEnabled = FlagSupplier(21)
        @JvmField
        val triggerUrisHighPriority = FlagSupplier(22)

        /**
         * Two separate edits run: first the preference keyed by id is removed, then the id is
         * deleted from the comma-separated list under all_notification_ids. An empty list skips
         * the second write.
         */
        @JvmStatic
        fun removeNotificationId(id: String) {
            val ready = CheckedChangeListener.instance
            // remove unwanted id
            ready.preferences().edit().remove(id).apply()
            val ids = ready.preferences().getString("all_notification_ids", "")!!
            if (ids.isNotEmpty()) {
                // The lookbehind matches id only at the start or right after a comma, and escape
                // treats id literally. Only an entry followed by a comma matches. Example:
                // removing "b" from "a,ab,b," leaves "a,ab,".
                val updated = ids.replace(Regex("(?<=^|,)" + Regex.escape(id) + ","), "")
                // store updated id's
                ready.preferences().edit().putString("all_notification_ids", updated)
                    .apply()
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun createCodec(config: CodecConfig): MediaCodec {
            // The trace section wraps only the creation by name. The codec info must be a
            // CodecInfo or the cast throws.
            val name = (config.codecInfo as CodecInfo).name
            Trace.beginSection("createCodec:$name")
            val codec = MediaCodec.createByCodecName(name)
            Trace.endSection()
            return codec
        }

        /**
         * Scans direct children only and returns the first TextView whose text equals the toolbar
         * title, or null. TextUtils.equals treats two nulls as equal.
         */
        @JvmStatic
        fun findTitleView(toolbar: Toolbar): TextView? {
            for (i in 0 until toolbar.childCount) {
                val view = toolbar.getChildAt(i)
                if (view is TextView && TextUtils.equals(view.text, toolbar.title)) {
                    return view
                }
            }
            return null
        }

        /**
         * A name already shaped like lib*.so is returned as is. Otherwise the platform adds its
         * prefix and suffix, so "foo" becomes "libfoo.so" on Android.
         */
        @JvmStatic
        fun toLibraryFileName(libName: String): String {
            return if (libName.startsWith("lib") && libName.endsWith(".so")) {
                libName
            } else {
                System.mapLibraryName(libName)
            }
        }

        /**
         * Compares numeric level values against each threshold in turn. FINEST and FINER become
         * VERBOSE, FINE and CONFIG become DEBUG, INFO becomes INFO, WARNING becomes WARN, and
         * SEVERE or higher becomes ERROR.
         */
        @JvmStatic
        fun toAndroidLogPriority(level: Level): Int =
            when {
                level.intValue() < Level.FINE.intValue() -> Log.VERBOSE
                level.intValue() < Level.INFO.intValue() -> Log.DEBUG
                level.intValue() < Level.WARNING.intValue() -> Log.INFO
                level.intValue() < Level.SEVERE.intValue() -> Log.WARN
                else -> Log.ERROR
            }
    }

    /**
     * The try covers configure and start. On any exception the codec is released before
     * rethrowing, so callers never receive a half-set-up codec.
     */
    @Throws(IOException::class)
    override fun startCodec(config: CodecConfig): CodecAdapter {
        val codec = createCodec(config)
        try {
            Trace.beginSection("configureCodec")
            val surface = config.surface as Surface?
            var flags = 0
            // Without an output surface, configure the codec for a detached surface where supported.
            if (surface == null && Build.VERSION.SDK_INT >= 35 && (config.codecInfo as CodecInfo).detachedSurfaceSupported) {
                flags = 8
            }
            // The format and crypto are passed through nullable casts, so either may be null here.
            codec.configure(config.mediaFormat as MediaFormat?, surface, config.crypto as MediaCrypto?, flags)
            Trace.endSection()

            Trace.beginSection("startCodec")
            codec.start()
            Trace.endSection()
            // The returned adapter wraps the started codec together with the config's proxy codes,
            // which must be non-null.
            return BarcodeMessage(codec, config.proxyCodes as ProxyCodes)
        } catch (e: Exception) {
            codec.release()
            throw e
        }
    }

    /**
     * Returns null for any argument.
     */
    override fun resolveClient(value: com.google.android.gms.common.api.m?): Any? {
        return null
    }

    /**
     * Writes the message, a newline, then the throwable's stack trace; Log.getStackTraceString
     * gives an empty string for null. Level.OFF suppresses output.
     */
    override fun log(level: Level, message: String, throwable: Throwable?) {
        if (level != Level.OFF) {
            Log.println(
                toAndroidLogPriority(level), "EventBus",
                c_2.w(message, "\n").append(Log.getStackTraceString(throwable)).toString()
            )
        }
    }

    /**
     * FINE sits below INFO, so these messages are logged at Log.DEBUG.
     */
    override fun log(message: String) {
        val level = Level.FINE
        if (level != Level.OFF) {
            Log.println(toAndroidLogPriority(level), "EventBus", message)
        }
    }

    /**
     * Logs this object's and the reference's identity hashes in hex, plus the held value's class
     * name, or null if get() returns null.
     */
    override fun reportUnclosed(reference: SharedReference, throwable: Throwable?) {
        val result = reference.get()
        FormattedLog.warn(
            CloseableReference::class.java, "Finalized without closing: %x %x (type = %s)",
            System.identityHashCode(this),
            System.identityHashCode(reference),
            if (result != null) result::class.java.name else null
        )
    }

    /**
     * Log writes go straight to Log.println, so there is nothing to flush.
     */
    override fun flush() {}

}
