/*
 * Supplies one class whose behaviour is picked by the integer `kind` given at construction, so a
 * single type can stand in for many callback, factory, cache, encoder and flag interfaces. Event
 * and callback names, component creation and flag reading each switch on `kind`; the companion's
 * shared instances use kinds 15 to 22, which are exactly the values getFlagValue branches on.
 * Other members work the same for every kind: markup block spacing, a lazily created shared
 * Registry, copying GIF bytes to a file, and recovering native libraries missing from unpacked
 * directories. The frame-cache members keep nothing and report nothing cached.
 */
package app.media

import android.util.Log
import app.adapters.CodecConfig
import app.adapters.ComponentFactory
import bytes.ByteBufferWriter
import callbacks.ValueCallback
import com.bumptech.glide.load.EncodeStrategy
import com.facebook.soloader.SoLoaderULError
import com.facebook.soloader.t_2
import com.facebook.soloader.z_2
import com.google.android.gms.internal.measurement.C1_2
import com.google.android.gms.internal.measurement.D1_2
import com.google.android.gms.internal.measurement.F1
import com.google.android.gms.internal.measurement.R0_2
import com.google.android.gms.internal.measurement.T0_2
import com.google.android.gms.internal.measurement.e1_2
import com.google.android.gms.internal.measurement.g1_2
import com.google.android.gms.internal.measurement.z1_2
import dispatch2.FlagDefinitions
import dispatch2.FlagSupplier
import encoding.DataEncoder
import encoding.EncodeOptions
import events.EventDescriptor
import factories.InstanceFactory
import framecache.FrameCache
import gif.AnimatedImage
import gif.FrameSource
import io.sentry.android.core.V_2
import loader.RecoveryStrategy
import markup.FieldDescriptor
import modules.ModuleBundle
import modules.ModuleProvider
import providers.InstanceProvider
import refs.BitmapRef
import registry.Registry
import render.MarkupVisitor
import render.SecurityModuleSpecCompanion
import resources.ResourceHandle
import writer.BlockWriter
import java.io.File
import java.io.IOException
import java.util.LinkedHashSet

/**
 * The single-argument constructor is the primary one; the two-argument form drops its first value
 * and only forwards kind.
 */
open class ModuleDispatcher(@JvmField val kind: Int) : InstanceProvider, InstanceFactory, EventDescriptor,
    ComponentFactory, FrameCache, FlagSupplier, DataEncoder, RecoveryStrategy, ValueCallback {

    constructor(ignored: Any?, kind: Int) : this(kind)

    /**
     * After ensureTrailingNewline, one more newline is appended only when node.next is non-null,
     * so every node except the last in its chain is followed by an extra line break.
     */
    public fun blockEnd(visitor: MarkupVisitor, node: FieldDescriptor) {
        val writer = visitor as BlockWriter
        if (node.next != null) {
            writer.ensureTrailingNewline()
            (writer.output as SecurityModuleSpecCompanion).append('\n')
        }
    }

    public fun blockStart(visitor: MarkupVisitor, node: FieldDescriptor) {
        (visitor as BlockWriter).ensureTrailingNewline()
    }

    /**
     * Shared preset instances whose kinds 15 to 22 each select one branch of getFlagValue; kind 22
     * reaches that method's else branch.
     */
    companion object {
        @JvmField public val STRING_PROVIDER: ModuleDispatcher = ModuleDispatcher(15)
        @JvmField public val SGTM_RETRY_INTERVAL: ModuleDispatcher = ModuleDispatcher(16)
        @JvmField public val UPLOAD_MIN_DELAY: ModuleDispatcher = ModuleDispatcher(17)
        @JvmField public val TEST_STRING_FLAG: ModuleDispatcher = ModuleDispatcher(18)
        @JvmField public val ATTRIBUTION_URI_SCHEME: ModuleDispatcher = ModuleDispatcher(19)
        @JvmField public val TRIGGER_URIS_NOTIFY: ModuleDispatcher = ModuleDispatcher(20)
        @JvmField public val MAX_EVENTS_PER_BUNDLE: ModuleDispatcher = ModuleDispatcher(21)
        @JvmField public val BOOLEAN_FLAG: ModuleDispatcher = ModuleDispatcher(22)
    }

    override fun accept(param: Any?) {
    }

    override fun getEventName(): String {
        // Only kind 12 gets the will-appear name; every other kind, including all companion
        // presets, gets the tab-selection-rejected name.
        return when (kind) {
            12 -> "topWillAppear"
            else -> "topTabSelectionRejected"
        }
    }

    override fun getCallbackName(): String {
        return when (kind) {
            12 -> "onWillAppear"
            else -> "onTabSelectionRejected"
        }
    }

    override fun isCached(position: Int): Boolean {
        return false
    }

    override fun getBitmapAt(position: Int): BitmapRef? {
        return null
    }

    override fun onBitmapLoaded(index: Int, bitmapReference: BitmapRef) {
    }

    override fun onBitmapRemoved(index: Int, bitmapReference: BitmapRef) {
    }

    override fun clear() {
    }

    override fun getDefaultBitmap(): BitmapRef? {
        return null
    }

    override fun getPlaceholder(): BitmapRef? {
        return null
    }

    /**
     * Double-checked creation: the unlocked read is the fast path, and the second read inside the
     * lock stops two threads that both saw null from each creating and publishing their own
     * Registry.
     */
    override fun getInstance(): Registry {
        val existing = Registry.instance
        if (existing != null) return existing
        synchronized(this) {
            var instance = Registry.instance
            if (instance == null) {
                instance = Registry()
                Registry.instance = instance
            }
            return instance
        }
    }

    override fun construct(): Any {
        // A new empty set on every call; LinkedHashSet keeps elements in insertion order.
        return LinkedHashSet<Any?>()
    }
    override fun getEncodeStrategy(options: EncodeOptions): EncodeStrategy? {
        return EncodeStrategy.SOURCE
    }

    override fun encodeToFile(
        data: Any,
        file: java.io.File,
        options: EncodeOptions
    ): Boolean {
        // Casts throw if data is not a ResourceHandle wrapping an AnimatedImage or the loader is
        // not a FrameSource; those exceptions are not caught below.
        val gifDrawable = (data as ResourceHandle).get() as AnimatedImage
        try {
            // asReadOnlyBuffer gives a separate view with its own position, so writing it out
            // leaves the decoder's buffer position untouched.
            val buffer = (gifDrawable.state.loader as FrameSource).decoder.data.asReadOnlyBuffer()
            ByteBufferWriter.toFile(buffer, file)
            return true
        } catch (e: java.io.IOException) {
            if (android.util.Log.isLoggable("GifEncoder", android.util.Log.WARN)) {
                V_2.s(
                    "GifEncoder",
                    "Failed to encode GIF drawable data",
                    e
                )
            }
            // Only IOException turns into false; the warning is logged just when the GifEncoder
            // tag is loggable at WARN.
            return false
        }
    }

    override fun createComponent(
        componentDescriptorProvider: CodecConfig
    ): Any {
        when (kind) {
            // Kind 13 asks for a provider of CacheDependency rather than an instance and wraps it;
            // every other kind fetches three instances and bundles them.
            13 -> {
                val factory = componentDescriptorProvider.getProvider(CacheDependency::class.java)
                return HybridAppCacheModuleSpecCompanion(factory)
            }
            else -> {
                val moduleProvider = componentDescriptorProvider.get(ModuleProvider::class.java)
                val logger = componentDescriptorProvider.get(HybridAppCacheModuleSpecCompanion::class.java)
                val uiHandler = componentDescriptorProvider.get(CheckedChangeListener::class.java)
                return ModuleBundle(moduleProvider, logger, uiHandler)
            }
        }
    }

    override fun getFlagValue(): Any? {
        // Each branch first reads FlagDefinitions.list and a holder's get() and discards the
        // results; the casts there still throw if the holder returns a different type. The value
        // returned is the get() of the object built from a number, a dotted name and a value.
        return when (kind) {
            15 -> {
                FlagDefinitions.list
                e1_2.b.a.get() as g1_2
                val value = g1_2.a.get() as String?
                value
            }
            16 -> {
                FlagDefinitions.list
                R0_2.b.get() as T0_2
                val flag = T0_2.a.f(41, "measurement.sgtm.batch.retry_interval", 1800000L)
                val value = flag.get() as Long?
                value
            }
            17 -> {
                FlagDefinitions.list
                R0_2.b.get() as T0_2
                val flag = T0_2.a.f(28, "measurement.upload.minimum_delay", 500L)
                val value = flag.get() as Long?
                value
            }
            18 -> {
                FlagDefinitions.list
                D1_2.b.get() as F1
                val flag = F1.a.h(5, "measurement.test.string_flag", "---")
                val value = flag.get() as String?
                value
            }
            19 -> {
                FlagDefinitions.list
                R0_2.b.get() as T0_2
                val flag = T0_2.a.h(60, "measurement.rb.attribution.uri_scheme", "https")
                val value = flag.get() as String?
                value
            }
            20 -> {
                FlagDefinitions.list
                R0_2.b.get() as T0_2
                val flag = T0_2.a.b(31, "measurement.config.notify_trigger_uris_on_backgrounded", true)
                val value = flag.get() as Boolean?
                value
            }
            21 -> {
                FlagDefinitions.list
                R0_2.b.get() as T0_2
                val flag = T0_2.a.f(70, "measurement.upload.max_events_per_bundle", 1000L)
                // Unlike the other branches this casts to a non-null Long and returns an Int, so
                // with the value 1000L the caller receives 1000.
                val value = flag.get() as Long
                value.toInt()
            }
            else -> {
                // Reached by kind 22 and by any kind outside 15 to 21, returning a Boolean.
                z1_2.b.a.get() as C1_2
                val value = C1_2.a.get() as Boolean
                value
            }
        }
    }

    override fun recoverMissingLibraries(
        e: java.lang.UnsatisfiedLinkError,
        units: Array<out t_2?>
    ): Boolean {
        // Any UnsatisfiedLinkError other than SoLoaderULError is left unrecovered.
        if (e !is SoLoaderULError) {
            return false
        }
        V_2.g("SoLoader", "Checking /data/data missing libraries.")
        var missingLibrariesFound = false
        for (unit in units) {
            // Only units of type z_2 are checked, and those that are also b_2 are skipped.
            if (unit !is z_2 || unit is com.facebook.soloader.b_2) {
                continue
            }
            val mappingFile = unit
            try {
                val libraries = mappingFile.f()
                for (library in libraries) {
                    val file = java.io.File(
                        mappingFile.a,
                        library.a
                    ).takeIf { it.exists() }
                    // The first library whose file is absent under mappingFile.a triggers d(2) and
                    // ends the scan of that unit; the outer loop still goes on to later units.
                    if (file == null) {
                        V_2.g(
                            "SoLoader",
                            "Missing " + library.a + " from " +
                                    mappingFile.b() + ", will force prepare."
                        )
                        mappingFile.d(2)
                        missingLibrariesFound = true
                        break
                    }
                }
            } catch (e3: Exception) {
                V_2.h(
                    "SoLoader",
                    "Encountered an exception while recovering from " +
                            "/data/data failure ",
                    e3
                )
                // An exception in any unit returns false at once, even if earlier units were
                // already marked with d(2).
                return false
            }
        }
        if (missingLibrariesFound) {
            V_2.g(
                "SoLoader",
                "Successfully recovered from /data/data disk failure."
            )
            // True only when at least one unit had a missing library; finding none falls through
            // to false.
            return true
        } else {
            V_2.g(
                "SoLoader",
                "No libraries missing from unpacking so paths while recovering /data/data failure"
            )
        }
        return false
    }

}
