/*
 * Routes calls from many unrelated interfaces to one untyped delegate, and the only state they
 * share is that public, mutable field. Each member works only when the delegate has the type it
 * casts to. The Layout-backed members answer line geometry and colour questions. The list members
 * grow the ArrayList made by the capacity constructor. The metadata visitor members write parsed
 * values into a MetadataHeaderReader. parseRemoteConfig runs bytes through a ByteCodec, then JSON
 * parsing, then defaulting into a Settings2, and recoverMissingLibraries checks the native library
 * directory and marks loader sources.
 */
package app.adapter

import splitting.SplitOptions

import util.ConfigMode
import util.JsonFields

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.os.Parcel
import android.text.Layout
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.MenuItem

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.X_2

import com.adjust.sdk.OnIsEnabledListener
import com.facebook.fresco.animation.factory.AnimatedFactoryV2Impl
import com.facebook.react.bridge.Callback
import com.facebook.soloader.SoLoaderULError
import com.google.android.gms.auth.blockstore.restorecredential.GetRestoreCredentialRequest
import com.google.android.gms.tasks.TaskCompletionSource

import events.EventSink

import io.sentry.android.core.V_2

import java.io.File
import java.util.ArrayList
import java.util.Collections
import java.util.Locale

import device.SecondaryEnabledKey
import device.PrimaryEnabledKey
import device.FeatureFlagKey
import device.SecondaryDurationKey
import device.PrimaryDurationKey
import device.ModeKey
import app.device.Success
import device.SecondaryCountKey
import device.PrimaryCountKey
import app.device.Settings2
import app.device.ByteCodec
import app.device.Failure
import device.OptInFlagKey
import device.ExtraFeatureFlagKey
import app.device.ConfigHolder
import device.MatchedModeName
import device.IntervalKey
import device.SecondaryLimitKey
import device.PrimaryLimitKey
import app.device.DeviceInfoCollector2
import device.StepKey
import app.device.Result2
import device.SettingsSectionKey
import device.MatchedMode
import device.DefaultMode
import app.flags.FlagProviders
import app.dispatch4.ComponentHolder
import app.text.matcher.CharSplitterIterator
import menu.MenuCallback
import menu.PopupMenuBuilder
import animation.DrawableBackend
import animation.DrawableBackendProvider
import metadata.MetadataArgumentVisitor
import metadata.MetadataArrayVisitor
import headers.MetadataArrayCollector
import headers.MetadataHeaderReader
import names.ClassRef
import names.SymbolName
import literals.ClassLiteral
import recovery.LinkErrorRecovery
import blockstore.RestoreCredentialCallback
import blockstore.RestoreCredentialClient
import blockstore.RestoreCredentialServiceProxy
import parcelling.ParcelSupport

import kotlin.jvm.internal.Intrinsics
import kotlin.text.Charsets

import org.json.JSONObject

/**
 * Adapter that holds a single [delegate] and implements several callback interfaces;
 * each member casts the delegate to the type it needs.
 */
class DelegatingAdapter(
    @JvmField var delegate: Any?,
) : EventSink,
    io.sentry.android.replay.util.i_2,
    DrawableBackendProvider,
    com.google.android.gms.common.api.internal.p_2,
    MenuCallback,
    MetadataArgumentVisitor,
    LinkErrorRecovery,
    OnIsEnabledListener {
    /**
     * Holds one shared adapter reference; it starts null and nothing in this class assigns it.
     */
    companion object {
        @JvmField
        var sharedInstance: DelegatingAdapter? = null
    }

    /**
     * Wraps a new ArrayList sized to capacity, which is the delegate shape that addItem and
     * addAllSpread cast to.
     */
    constructor(capacity: Int) : this(ArrayList<Any?>(capacity)) {}
    /**
     * Starts with a null delegate. Members that cast to a non-null type throw on it, while
     * onIsEnabledRead simply skips the call.
     */
    constructor() : this(null) {}

    /**
     * Accepts only a null or empty first string; anything else throws. The other path passes the
     * bundle to the delegate's J1 with the literal strings "auto" and "_err", and the second
     * string is ignored.
     */
    override fun logEvent(
        str: String?,
        str2: String?,
        bundle: Bundle?,
    ) {
        val measurementInternal = delegate as com.google.android.gms.measurement.internal.b_2
        if (!TextUtils.isEmpty(str)) {
            throw IllegalStateException("Unexpected call on client side")
        }
        measurementInternal.J1("auto", "_err", bundle)
    }

    override fun accept(
        callback: Any,
        taskCompletionSource: Any,
    ) {
        // All three casts run before any parcel work, so a wrong delegate or argument type fails
        // before a Parcel is obtained.
        val getRestoreCredentialRequest = delegate as GetRestoreCredentialRequest
        val getRestoreCredentialResponseCallback = callback as RestoreCredentialClient
        val taskCompletionSource2 = taskCompletionSource as TaskCompletionSource<*>
        // Wraps the task completion source in a callback object that is written into the parcel as
        // a binder below, so the reply goes back through it.
        val getRestoreCredentialSessionCallback =
            RestoreCredentialCallback(1, taskCompletionSource2)
        val getRestoreCredentialServiceCallbacks =
            getRestoreCredentialResponseCallback.getService() as RestoreCredentialServiceProxy
        val obtain = Parcel.obtain()
        // The interface token must come first in the parcel, ahead of the payload, because the
        // receiving side checks it before reading anything else.
        obtain.writeInterfaceToken("com.google.android.gms.auth.blockstore.restorecredential.internal.IRestoreCredentialService")
        val bool = ParcelSupport.flag
        // Writes a 0 or 1 presence marker before the request, following the usual Parcelable
        // convention so the reader knows whether a request body follows.
        if (getRestoreCredentialRequest == null) {
            obtain.writeInt(0)
        } else {
            obtain.writeInt(1)
            getRestoreCredentialRequest.writeToParcel(obtain, 0)
        }
        obtain.writeStrongBinder(getRestoreCredentialSessionCallback)
        // Hands the filled parcel to the service proxy with transaction code 2; this method does
        // not read or recycle any reply here.
        getRestoreCredentialServiceCallbacks.transact(obtain, 2)
    }

    /**
     * Decodes the payload and reads the settings section of the JSON config;
     * missing values fall back to fixed defaults.
     */
    fun parseRemoteConfig(plainText: ByteArray): Result2 {
        val defaultSettings: Settings2 = DeviceInfoCollector2.defaultSettings
        var result: Result2
        try {
            // Runs the raw bytes through the delegate's codec. A wrong delegate type or a codec
            // exception becomes a Failure instead of propagating.
            val decoded = (delegate as ByteCodec).encrypt(plainText)
            result = Success(decoded)
        } catch (error: Throwable) {
            result = Failure(error)
        }
        if (result is Success) {
            val bytes = result.value as ByteArray
            try {
                // Treats the codec output as UTF-8 JSON text. A malformed document throws inside
                // this try and turns the result into a Failure.
                val config = JSONObject(String(bytes, Charsets.UTF_8))
                val modeName =
                    JsonFields.readString(
                        ModeKey.instance
                            .value(),
                        config,
                    )
                // Only the config side is lowercased with Locale.ROOT before the comparison, so
                // "ABC" and "abc" in the config behave alike. A missing mode key gives null, which
                // never equals the value, so it selects DefaultMode.
                val mode: ConfigMode =
                    if (Intrinsics.areEqual(
                            modeName?.lowercase(Locale.ROOT),
                            MatchedModeName.instance
                                .value(),
                        )
                    ) {
                        MatchedMode
                    } else {
                        DefaultMode()
                    }
                // If the settings section is absent or not an object, json is null. Every field
                // below then stays null and falls through to its default.
                val json = config.optJSONObject(SettingsSectionKey.instance.value())
                // Each of the following reads is independent: a missing or unreadable key yields
                // null for that field alone and leaves the others unaffected.
                val primaryEnabled =
                    if (json != null) {
                        JsonFields.readBoolean(
                            PrimaryEnabledKey.instance
                                .value(),
                            json,
                        )
                    } else {
                        null
                    }
                val primaryDuration =
                    if (json != null) {
                        JsonFields.readLong(
                            PrimaryDurationKey.instance
                                .value(),
                            json,
                        )
                    } else {
                        null
                    }
                val primaryCount =
                    if (json != null) {
                        JsonFields.readInt(
                            PrimaryCountKey.instance
                                .value(),
                            json,
                        )
                    } else {
                        null
                    }
                val primaryLimit =
                    if (json != null) {
                        JsonFields.readInt(
                            PrimaryLimitKey.instance
                                .value(),
                            json,
                        )
                    } else {
                        null
                    }
                val secondaryEnabled =
                    if (json != null) {
                        JsonFields.readBoolean(
                            SecondaryEnabledKey.instance
                                .value(),
                            json,
                        )
                    } else {
                        null
                    }
                val secondaryDuration =
                    if (json != null) {
                        JsonFields.readLong(
                            SecondaryDurationKey.instance
                                .value(),
                            json,
                        )
                    } else {
                        null
                    }
                val secondaryCount =
                    if (json != null) {
                        JsonFields.readInt(
                            SecondaryCountKey.instance
                                .value(),
                            json,
                        )
                    } else {
                        null
                    }
                val secondaryLimit =
                    if (json != null) {
                        JsonFields.readInt(
                            SecondaryLimitKey.instance
                                .value(),
                            json,
                        )
                    } else {
                        null
                    }
                val featureFlag =
                    if (json != null) {
                        JsonFields.readBoolean(
                            FeatureFlagKey.instance
                                .value(),
                            json,
                        )
                    } else {
                        null
                    }
                val extraFeatureFlag =
                    if (json != null) {
                        JsonFields.readBoolean(
                            ExtraFeatureFlagKey.instance
                                .value(),
                            json,
                        )
                    } else {
                        null
                    }
                val interval =
                    if (json != null) {
                        JsonFields.readLong(
                            IntervalKey.instance
                                .value(),
                            json,
                        )
                    } else {
                        null
                    }
                val step =
                    if (json != null) {
                        JsonFields.readInt(
                            StepKey.instance
                                .value(),
                            json,
                        )
                    } else {
                        null
                    }
                val optInFlag =
                    if (json != null) {
                        JsonFields.readBoolean(
                            OptInFlagKey.instance
                                .value(),
                            json,
                        )
                    } else {
                        null
                    }
                // Applies a fixed default to every null field. For example, a section holding only
                // the primary enabled key set to true gives primaryEnabled true, primaryDuration
                // 1500, primaryCount 30 and primaryLimit 5000, with the remaining fields also
                // taking their defaults.
                result =
                    Success(
                        ConfigHolder(
                            Settings2(
                                primaryEnabled ?: false,
                                primaryDuration ?: 1500L,
                                primaryCount ?: 30,
                                primaryLimit ?: 5000,
                                secondaryEnabled ?: false,
                                secondaryDuration ?: 1500L,
                                secondaryCount ?: 30,
                                secondaryLimit ?: 5000,
                                featureFlag ?: true,
                                extraFeatureFlag ?: true,
                                interval ?: 100L,
                                step ?: 1,
                                optInFlag ?: false,
                            ),
                            mode,
                        ),
                    )
            } catch (error: Throwable) {
                // A failure while reading fields or building the settings replaces the earlier
                // Success, so callers never get half-parsed settings.
                result = Failure(error)
            }
        } else if (result !is Failure) {
            throw NoWhenBranchMatchedException()
        }
        return result
    }

    /**
     * Returns the top pixel offset of the given line straight from the Layout delegate.
     */
    override fun c(line: Int): Int = (delegate as Layout).getLineTop(line)

    /**
     * Needs the delegate to be the ArrayList created by the capacity constructor, or the cast
     * throws.
     */
    fun addItem(element: Any?) {
        @Suppress("UNCHECKED_CAST")
        (delegate as ArrayList<Any?>).add(element)
    }

    /**
     * Handles only SoLoaderULError and returns false for every other link error, leaving recovery
     * to the caller.
     */
    override fun recoverMissingLibraries(
        error: UnsatisfiedLinkError,
        sources: Array<com.facebook.soloader.t_2>,
    ): Boolean {
        if (error is SoLoaderULError) {
            V_2.g("SoLoader", "Checking /data/app missing libraries.")
            // Looks for libraries in the application's native library directory taken from the
            // Context delegate.
            val file =
                File(
                    (delegate as Context).applicationInfo.nativeLibraryDir,
                )

            if (!file.exists()) {
                V_2.g("SoLoader", "Native library directory $file does not exist, exiting /data/app recovery.")
                return false
            }

            // Check for missing libraries in the current installation:
            val missingLibraries: MutableList<String?> = ArrayList<String?>()
            // Only the first source of type b_2 is examined. The break after the try stops the
            // loop once that source has been handled.
            for (source in sources) {
                if (source is com.facebook.soloader.b_2) {
                    try {
                        // Every entry whose name (field a) has no matching file in the directory
                        // is collected, so the log lists all missing names and not just the first.
                        for (lib in source.f()) {
                            if (!File(file, lib.a).exists()) {
                                missingLibraries.add(lib.a)
                            }
                        }

                        // If no missing libraries, exit.
                        if (missingLibraries.isEmpty()) {
                            V_2.g("SoLoader", "No libraries missing from $file")
                            return false
                        }

                        V_2.g(
                            "SoLoader",
                            "Missing libraries from $file: $missingLibraries" +
                                ", will run prepare on tbe backup so source",
                        )
                        // Runs d(0) on that source once at least one library is missing. Any
                        // exception from the listing or from d returns false before the marking
                        // below.
                        source.d(0)
                    } catch (exception: Exception) {
                        V_2.h(
                            "SoLoader",
                            "Encountered an exception while recovering from /data/app failure ",
                            exception,
                        )
                        return false
                    }
                    break
                }
            }

            // Set flag bit 1 on every other directory source.
            var index: Int = 0
            val identifiersLength = sources.size
            while (index < identifiersLength) {
                val source = sources[index]
                if (source is com.facebook.soloader.e_2 && source !is com.facebook.soloader.b_2) {
                    source.b = source.b or 1
                }
                index++
            }

            V_2.g("SoLoader", "Successfully recovered from /data/app disk failure.")
            return true
        }
        return false
    }

    /**
     * Returns false for every item and builder, including null arguments.
     */
    override fun onMenuItemClick(
        builder: PopupMenuBuilder?,
        item: MenuItem?,
    ): Boolean = false

    /**
     * Reports the Layout delegate's total line count.
     */
    override fun g(): Int = (delegate as Layout).lineCount

    /**
     * The list cast happens before the null check, so a non-list delegate throws even when
     * elements is null.
     */
    fun addAllSpread(elements: Any?) {
        @Suppress("UNCHECKED_CAST")
        val list = delegate as ArrayList<Any?>
        if (elements == null) {
            return
        }
        // Matches only object arrays. Primitive arrays such as IntArray are not Array<*> and fall
        // through to the exception at the end.
        if (elements is Array<*>) {
            if (elements.isNotEmpty()) {
                @Suppress("UNCHECKED_CAST")
                val elemTypeArray = elements as Array<Any?>
                // Grows the list once before adding, so a large array does not trigger repeated
                // resizing. Empty arrays skip this step entirely.
                list.ensureCapacity(list.size + elemTypeArray.size)
                Collections.addAll(list, *elemTypeArray)
            }
        } else if (elements is Collection<*>) {
            list.addAll(elements)
        } else if (elements is Iterable<*>) {
            val iterator = elements.iterator()
            while (iterator.hasNext()) {
                val t = iterator.next()
                list.add(t)
            }
        } else if (elements is Iterator<*>) {
            val iterator2 = elements as Iterator<*>
            while (iterator2.hasNext()) {
                val t2 = iterator2.next()
                list.add(t2)
            }
        } else {
            throw UnsupportedOperationException("Don't know how to spread ${elements::class.java}")
        }
    }

    /**
     * Passes this adapter itself into the iterator together with the options and the text.
     */
    fun iterateMatches(
        options: SplitOptions,
        sequence: CharSequence,
    ): Iterator<*> = CharSplitterIterator(this, options, sequence)

    /**
     * Uses the ellipsized width as the right edge only when it is positive and narrower than the
     * layout. For example, a width of 300 with an ellipsized width of 200 returns 200f, whereas an
     * ellipsized width of 0 or 300 returns the line's own right edge.
     */
    override fun j(line: Int): Float {
        val layout = delegate as Layout
        return if (layout.getEllipsizedWidth() > 0 &&
            layout.getEllipsizedWidth() <
            layout.getWidth()
        ) {
            layout.getEllipsizedWidth().toFloat()
        } else {
            layout.getLineRight(line)
        }
    }

    /**
     * Picks the colour of the longest ForegroundColorSpan, or returns null if the text is not
     * Spanned or has no attached spans.
     */
    override fun l(): Int? {
        val layout = delegate as Layout
        if (layout.getText() !is Spanned) {
            return null
        }
        val spanned = layout.getText() as Spanned
        val foregroundColorSpans: Array<ForegroundColorSpan> =
            spanned.getSpans(0, layout.getText().length, ForegroundColorSpan::class.java)
        var maxSpanLength = Int.MIN_VALUE
        var maxForegroundColor: Int? = null
        for (span in foregroundColorSpans) {
            val spanned2 = layout.getText() as Spanned
            val spanStart: Int = spanned2.getSpanStart(span)
            val spanned3 = layout.getText() as Spanned
            val spanEnd: Int = spanned3.getSpanEnd(span)
            // Skips spans whose start or end is -1, which is what Spanned reports for spans no
            // longer attached to the text.
            if (spanStart != -1 && spanEnd != -1) {
                val spanLength: Int = spanEnd - spanStart
                // The strict comparison keeps the first span found among equally long ones. For
                // spans of lengths 4, 7 and 7, the colour comes from the first span of length 7.
                if (spanLength > maxSpanLength) {
                    maxForegroundColor = span.getForegroundColor()
                    maxSpanLength = spanLength
                }
            }
        }
        if (maxForegroundColor != null) {
            // ORs in the top byte to force full alpha, so a colour of 0x00FF0000 is returned as
            // 0xFFFF0000.
            return maxForegroundColor.toInt() or -16777216
        }
        return null
    }

    /**
     * Forwards the builder to each provider in toolbar.G.b unless a presenter exists and its m()
     * returns true. It then also forwards it to toolbar.O when that is set.
     */
    override fun prepareMenu(builder: PopupMenuBuilder?) {
        val toolbar = delegate as Toolbar
        val presenter = toolbar.a.t
        if (presenter == null || !presenter.m()) {
            for (provider in toolbar.G.b) {
                provider as X_2
                provider.a.t(builder)
            }
        }
        if (toolbar.O != null) {
            toolbar.O!!.m(builder)
        }
    }

    override fun visitEnd() {}

    override fun createBackend(
        bitmapReference: ComponentHolder,
        rect: Rect,
    ): DrawableBackend {
        val animatedDrawableFactoryProvider = delegate as AnimatedFactoryV2Impl
        // Creates g lazily on the first call and stores it on the delegate, so later calls reuse
        // the same instance.
        if (animatedDrawableFactoryProvider.g == null) {
            animatedDrawableFactoryProvider.g = FlagProviders(28)
        }
        val animatedImageFactory = animatedDrawableFactoryProvider.g
        val scaleToBounds = animatedDrawableFactoryProvider.d
        return DrawableBackend(animatedImageFactory, bitmapReference, rect, scaleToBounds)
    }

    /**
     * A null delegate makes this a no-op; otherwise the flag is passed as the callback's single
     * argument.
     */
    override fun onIsEnabledRead(isEnabled: Boolean) {
        val callback = delegate as Callback?
        callback?.invoke(isEnabled)
    }

    override fun visitField(
        name: SymbolName,
        value: ClassLiteral,
    ) {}

    /**
     * Mirrors j: when the line is ellipsized within a narrower width, the left edge is pinned at
     * 0f; otherwise the line's own left position is used.
     */
    override fun q(line: Int): Float {
        val layout = delegate as Layout
        return if (layout.getEllipsizedWidth() > 0 &&
            layout.getEllipsizedWidth() <
            layout.getWidth()
        ) {
            0.0f
        } else {
            layout.getLineLeft(line)
        }
    }

    override fun visitNestedClass(
        name: SymbolName,
        classRef: ClassRef,
        entryName: SymbolName,
    ) {}

    /**
     * Writes into the MetadataHeaderReader delegate by argument name, and names other than the two
     * checked here are ignored.
     */
    override fun visitValue(name: SymbolName, value: Any?) {
        val kotlinMetadataWriter = delegate as MetadataHeaderReader
        val kind = name.asText()
        if ("version" == kind) {
            // A "version" value that is not an IntArray is dropped, leaving any earlier
            // metadataVersion in place.
            if (value is IntArray) {
                kotlinMetadataWriter.metadataVersion = value
                return
            }
        } else if ("multifileClassName" == kind) {
            // Any non-String value stores null here, overwriting a class name set earlier.
            kotlinMetadataWriter.multifileClassName =
                value as? String
        }
    }

    /**
     * Returns the bottom pixel offset of the given line from the Layout delegate.
     */
    override fun t(line: Int): Int = (delegate as Layout).getLineBottom(line)

    /**
     * Returns a collector in mode 0 for "data" and "filePartClassNames", and in mode 1 for
     * "strings". Every other name returns null, meaning no collector is provided.
     */
    override fun visitAnnotation(name: SymbolName): MetadataArrayVisitor? {
        val kind = name.asText()
        return if (!"data"
                .equals(kind) &&
            !"filePartClassNames"
                .equals(kind)
        ) {
            if ("strings" == kind) {
                MetadataArrayCollector(this, 1)
            } else {
                null
            }
        } else {
            MetadataArrayCollector(this, 0)
        }
    }

    /**
     * Always returns null, so nested argument visits get no visitor from this adapter.
     */
    override fun visitInner(
        classRef: ClassRef,
        name: SymbolName,
    ): MetadataArgumentVisitor? = null
}
