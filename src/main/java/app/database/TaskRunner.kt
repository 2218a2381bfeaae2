/*
 * Executes one deferred job per instance. invoke switches on kind, casts payload to the type that
 * case expects, and returns that case's value, or Unit for cases run only for their effect. Apart
 * from the two constructor fields, the cases share no instance state. The larger cases decode an
 * animated GIF into a drawable, render an SVG into a bitmap sized from the request options, and
 * flush invalidated keys from a list of observer entries.
 */
package app.database

import activity.BaseActivity
import adapters.ModelAdapter
import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.database.sqlite.SQLiteOpenHelper
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Movie
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.widget.EditText
import androidx.compose.foundation.gestures.Orientation
import androidx.core.view.z0_2
import animation.AnimationCallback
import buffering.BufferedByteSource
import buffering.ByteSource
import buffering.SourceBuffers
import coil.size.Scale
import coil.transform.PixelOpacity
import com.caverock.androidsvg.l
import com.caverock.androidsvg.m
import com.facebook.react.bridge.ReactContext
import com.facebook.react.modules.appearance.AppearanceModule
import com.google.android.gms.internal.measurement.p7_2
import app.bridge.util.StreamCloser
import decoding.DecodeResult
import decoding.FetchRequest
import decoding.ResponseBodySource
import decoding.SourceAdapter
import delegates.DelegatedProperties
import descriptors.ContextDescriptor
import descriptors.Descriptor
import descriptors.DescriptorImpl
import descriptors.PolyKind
import drawables.AnimatedDrawable
import drivers.ConnectionDriver
import geometry.Bounds
import geometry.Box
import graphics.BitmapConfigs
import hashing.DescriptorHashes
import helpers.DataStoreFiles
import app.util.SerialDescriptorBuilder
import holders.RefHolder
import app.edittext.CursorPreDrawListener
import stackconfig.MultiLambda
import layoutnodes.LayoutInfo
import metrics.PackedHolder
import metrics.PackedProvider
import metrics.ScaleConverter
import models.Model
import nodes.NodeLookup
import numeric.Rounding
import observers.Entry
import observers.Flusher
import owners.HostObserver
import owners.LifecycleHost
import request.Options
import runtime.ObservableState
import scatter.SlotSet
import scrolling.ScrollNode
import scrolling.SelectionHandle
import serializers.PolySerializer
import sizing.TargetSize
import sqliteframework.FrameworkOpenHelper
import statements.SharedStatement
import storage.PreferenceStore
import tasks.Task
import toggles.ToggleNode
import units.PixelSizes
import vectors.ObjectVector
import views.ViewWrapper
import java.io.File
import java.util.concurrent.Callable

/** Runs one of several deferred actions on [payload], chosen by [kind]. */
class TaskRunner(
    @JvmField val payload: Any?,
    @JvmField val kind: Int,
) : () -> Any? {

    /**
     * Each case casts payload to the one type it expects, so a kind paired with the wrong payload
     * throws ClassCastException before any work is done.
     */
    override fun invoke(): Any? {
        when (kind) {
            // The Callable's result, or its exception, passes straight through.
            0 -> return (payload as Callable<*>).call()
            1 -> {
                (payload as Task).run()
                return Unit
            }
            2 -> {
                val statement = payload as SharedStatement
                val s: String = statement.createQuery()
                val roomDatabase = statement.database as androidx.room.c_2
                roomDatabase.a()
                roomDatabase.b()
                return roomDatabase.k().E0().q0(s)
            }
            3 -> {
                return coil.decode.a_2.b(payload as coil.decode.a_2)
            }
            4 -> {
                val req: FetchRequest = payload as FetchRequest
                val source: ResponseBodySource = req.source
                val options: Options = req.options
                // The response source is wrapped and then buffered, and the buffered stream is the
                // object closed on both the success path and the failure path.
                val fetchSource: SourceAdapter = SourceAdapter(source.openSource())
                val buffered: BufferedByteSource = SourceBuffers.buffer(fetchSource)
                val movie: Movie? = try {
                    Movie.decodeStream(buffered.inputStream())
                } catch (e1: Throwable) {
                    try {
                        throw e1
                    } finally {
                        StreamCloser.closeFinally(buffered, e1)
                    }
                }
                buffered.close()
                // A null Movie, or one whose width or height is zero or negative, ends in the same
                // IllegalStateException from one of three else branches, after the stream has
                // already been closed.
                if (movie != null) {
                    if (movie.width() > 0) {
                        if (movie.height() > 0) {
                            val preferredConfig: Bitmap.Config
                            // An opaque GIF with allowRgb565 gets RGB_565 even when options.config
                            // is hardware. A non-opaque GIF with a hardware config gets ARGB_8888.
                            // Otherwise the requested config is kept.
                            if (movie.isOpaque() && options.allowRgb565) {
                                preferredConfig = Bitmap.Config.RGB_565
                            } else if (BitmapConfigs.isHardware(options.config)) {
                                preferredConfig = Bitmap.Config.ARGB_8888
                            } else {
                                preferredConfig = options.config
                            }
                            val scale: Scale = options.scale
                            val parameters = options.extras
                            val drawable: AnimatedDrawable =
                                AnimatedDrawable(movie, preferredConfig, scale)
                            val repeatCount: Int =
                                (parameters.get("coil#repeat_count") as Int?) ?: -1
                            // A missing repeat-count extra defaults to -1. Only values below -1
                            // are rejected, so -2 throws, while -1, 0 and 5 are stored as given.
                            if (repeatCount < -1) {
                                throw IllegalArgumentException(("Invalid repeatCount: " + repeatCount).toString())
                            } else {
                                drawable.repeatCount = repeatCount
                                val onStart: (() -> Unit)? =
                                    parameters.get("coil#animation_start_callback") as (() -> Unit)?
                                val onEnd: (() -> Unit)? =
                                    parameters.get("coil#animation_end_callback") as (() -> Unit)?
                                if (onStart != null || onEnd != null) {
                                    drawable.callbacks.add(AnimationCallback(onStart, onEnd))
                                }
                                if (parameters.get("coil#animated_transformation") != null) {
                                    throw ClassCastException()
                                }
                                // The drawable is returned stopped, with no transformation and
                                // unchanged pixel opacity, and is invalidated so it redraws with
                                // these settings.
                                drawable.transformation = null
                                drawable.pixelOpacity = PixelOpacity.UNCHANGED
                                drawable.isRunning = false
                                drawable.invalidateSelf()
                                return DecodeResult(drawable, false)
                            }
                        } else {
                            throw IllegalStateException("Failed to decode GIF.")
                        }
                    } else {
                        throw IllegalStateException("Failed to decode GIF.")
                    }
                } else {
                    throw IllegalStateException("Failed to decode GIF.")
                }
            }
            5 -> {
                val req: FetchRequest = payload as FetchRequest
                val source: ResponseBodySource = req.source
                val options: Options = req.options
                // Unlike the GIF case, this source is read without a separate buffer, and it is
                // the object closed on both paths.
                val fetchSource: ByteSource = source.openSource()
                val svg: l = try {
                    l.d(fetchSource.inputStream())
                } catch (e1: Throwable) {
                    try {
                        throw e1
                    } finally {
                        StreamCloser.closeFinally(fetchSource, e1)
                    }
                }
                fetchSource.close()
                val viewBox: RectF? = svg.b()
                val intrinsicWidth: Float
                val intrinsicHeight: Float
                // Intrinsic size comes from the rectangle returned by b() when there is one, and
                // otherwise from d and e of a(). A null a raises IllegalArgumentException.
                if (viewBox != null) {
                    intrinsicWidth = viewBox.width()
                    intrinsicHeight = viewBox.height()
                } else {
                    if (svg.a == null) {
                        throw IllegalArgumentException("SVG document is empty")
                    }
                    intrinsicWidth = svg.a().d
                    if (svg.a == null) {
                        throw IllegalArgumentException("SVG document is empty")
                    }
                    intrinsicHeight = svg.a().e
                }
                val scale: Scale = options.scale
                val size: TargetSize = options.size
                val widthPx: Float
                val heightPx: Float
                // With ORIGINAL the target is the intrinsic size, but a dimension that is not
                // positive falls back to 512; an intrinsic size of 0 by 300 targets 512 by 300.
                // Any other size is converted to pixels under the requested scale.
                if (size == TargetSize.ORIGINAL) {
                    val documentHeight =
                        if (intrinsicHeight > 0.0f) intrinsicHeight else 512.0f
                    val documentWidth =
                        if (intrinsicWidth > 0.0f) intrinsicWidth else 512.0f
                    widthPx = documentWidth
                    heightPx = documentHeight
                } else {
                    widthPx = PixelSizes.toPx(size.width, scale)
                    heightPx = PixelSizes.toPx(size.height, scale)
                }
                val canvasWidth: Int
                val canvasHeight: Int
                // When both intrinsic dimensions are known, a single factor keeps the aspect
                // ratio. For 100 by 50 into a 400 by 400 target, the width scale is 4 and the
                // height scale is 8. FIT takes 4 for a 400 by 200 canvas, and FILL takes 8 for 800
                // by 400.
                if (intrinsicWidth > 0.0f && intrinsicHeight > 0.0f) {
                    val widthScale = widthPx / intrinsicWidth
                    val heightScale = heightPx / intrinsicHeight
                    val scaleFactor: Float = when (options.scale) {
                        Scale.FILL -> Math.max(widthScale, heightScale)
                        Scale.FIT -> Math.min(widthScale, heightScale)
                    }

                    // The products are truncated, not rounded. FIT with an intrinsic size of 1000
                    // by 1 into 100 by 100 gives a factor of 0.1 and a canvas of 100 by 0, which
                    // Bitmap.createBitmap rejects with IllegalArgumentException.
                    canvasWidth = (scaleFactor * intrinsicWidth).toInt()
                    canvasHeight = (scaleFactor * intrinsicHeight).toInt()
                } else {
                    // Without a known intrinsic size, the target is used directly, rounded to the
                    // nearest integer; under ORIGINAL this keeps the 512 fallback.
                    canvasWidth = Rounding.roundToInt(widthPx)
                    canvasHeight = Rounding.roundToInt(heightPx)
                }

                // A box matching the intrinsic size is attached only when the document had no
                // rectangle of its own and both dimensions are positive.
                if (viewBox == null && intrinsicWidth > 0.0f && intrinsicHeight > 0.0f) {
                    val root = svg.a ?: throw IllegalArgumentException("SVG document is empty")
                    val rect = Box(0.0f, 0.0f, intrinsicWidth, intrinsicHeight)
                    root.viewBox = rect
                }

                // The root is looked up again before each of the two assignments and must still be
                // non-null both times.
                val widthRoot = svg.a ?: throw IllegalArgumentException("SVG document is empty")
                widthRoot.width = com.caverock.androidsvg.q_2.s("100%")

                val heightRoot = svg.a ?: throw IllegalArgumentException("SVG document is empty")
                heightRoot.height = com.caverock.androidsvg.q_2.s("100%")

                // The bitmap takes the canvas dimensions computed above, and its config is passed
                // through toSoftwareConfig rather than used as given.
                val bitmap: Bitmap = Bitmap.createBitmap(
                    canvasWidth,
                    canvasHeight,
                    PixelSizes.toSoftwareConfig(options.config)
                )
                val parameters = options.extras
                val css: String? = parameters.get("coil#css") as String?
                var renderOptions: com.caverock.androidsvg.g_2? = null
                // With a coil#css extra, a new options object is created and given the string
                // through a(). Without one, an empty object is created below, so the render call
                // never receives null.
                if (css != null) {
                    renderOptions = com.caverock.androidsvg.g_2()
                    renderOptions.a(css)
                }
                val canvas: Canvas = Canvas(bitmap)
                if (renderOptions == null) {
                    renderOptions = com.caverock.androidsvg.g_2()
                }
                // A viewport covering the whole bitmap is supplied only when b is still null, so a
                // value already in b is kept.
                if (renderOptions.b == null) {
                    val viewport: Box = Box(
                        0.0f,
                        0.0f,
                        canvas.getWidth().toFloat(),
                        canvas.getHeight().toFloat()
                    )
                    renderOptions.b = viewport
                }
                m(canvas).J(svg, renderOptions)
                val resources: Resources = options.context.getResources()
                // Unlike the GIF result, this result is built with true as its second argument.
                return DecodeResult(BitmapDrawable(resources, bitmap), true)
            }
            6 -> {
                val wrapper: ViewWrapper = payload as ViewWrapper
                val context: Context = wrapper.view.getContext()
                val reactContext: ReactContext? = if (context is ReactContext) {
                    context
                } else {
                    null
                }
                val currentActivity: Activity? = reactContext?.getCurrentActivity()
                val hostActivity: BaseActivity? =
                    if (currentActivity is BaseActivity) currentActivity else null
                // A context that is not a ReactContext, no current activity, or an activity that
                // is not a BaseActivity each lead to no call here; the case still returns Unit.
                if (hostActivity != null) {
                    hostActivity.getOnBackPressedDispatcher()?.d()
                }
                return Unit
            }
            7 -> {
                val flusher: Flusher = payload as Flusher
                // Each pass delivers pending keys under the lock unless another pass already has
                // sending set. drainChanges then decides whether to go round again, and the loop
                // ends on its first false.
                while (true) {
                    synchronized(flusher.lock) {
                        if (!flusher.sending) {
                            flusher.sending = true
                            // sending is reset on both exits. Without the reset in the catch, a
                            // throwing callback would leave every later pass skipping delivery.
                            try {
                                val scopeMaps: ObjectVector = flusher.scopeMaps
                                val array = scopeMaps.content
                                val elements: Int = scopeMaps.size
                                for (index in 0..<elements) {
                                    val entry: Entry = array[index] as Entry
                                    val invalidated: SlotSet = entry.invalidated
                                    val onChanged = entry.onChanged
                                    val keys = invalidated.elements
                                    val metadata: LongArray = invalidated.metadata
                                    // Only words 0 through size minus 2 are scanned. With fewer
                                    // than two metadata words, last is negative and no keys are
                                    // delivered, although the set is still cleared.
                                    val last: Int = metadata.size - 2
                                    if (last >= 0) {
                                        var i: Int = 0
                                        // Each metadata word covers 8 slots; a slot byte below 0x80 is occupied.
                                        while (true) {
                                            var slot: Long = metadata[i]
                                            // Words that fail this test are skipped without the
                                            // byte-by-byte pass.
                                            if ((slot and (slot.inv() shl 7) and -9187201950435737472L) != -9187201950435737472L) {
                                                val shift: Int = 8
                                                // bitCount is 8 for every word before last and 7 on
                                                // last. When i is below last, i - last is negative,
                                                // its inverse has a clear sign bit, and the shift
                                                // gives 0. At i == last the inverse is -1 and the
                                                // shift gives 1.
                                                val bitCount: Int = 8 - ((i - last).inv() ushr 31)
                                                for (j: Int in 0..<bitCount) {
                                                    if ((slot and 255L) < 128L) {
                                                        // Slot j of word i maps to element i * 8 + j, so
                                                        // word 2, slot 3 is keys[19]. Slot bytes are read
                                                        // from the low end, shifting 8 bits after each one.
                                                        onChanged(keys[(i shl 3) + j])
                                                    }
                                                    slot = slot shr shift
                                                }
                                                // A short count happens only on the last word, so
                                                // this break ends the scan there. If the last word
                                                // fails the mask test, the i == last check stops the
                                                // scan instead.
                                                if (bitCount != shift) {
                                                    break
                                                }
                                            }
                                            if (i == last) {
                                                break
                                            }
                                            ++i
                                        }
                                    }
                                    // Each set is cleared after its keys are delivered. If
                                    // onChanged throws, this entry and all later entries keep
                                    // their keys.
                                    invalidated.clear()
                                }
                            } catch (e: Throwable) {
                                flusher.sending = false
                                throw e
                            }
                            flusher.sending = false
                        }
                    }
                    // drainChanges runs outside the lock, including after a pass that skipped
                    // delivery because sending was already set.
                    if (!flusher.drainChanges()) {
                        break
                    }
                }
                return Unit
            }
            8 -> {
                // ":memory:" is SQLite's name for a private in-memory database rather than a file
                // path.
                return (payload as ConnectionDriver).open(":memory:")
            }
            9 -> {
                val pending = payload as androidx.room.coroutines.c_2
                return pending.a.open(pending.b)
            }
            10 -> {
                return (payload as ScaleConverter).convert(125)
            }
            11 -> {
                // Cases 11 and 12 return a new iterator. An Array sent with kind 12, or a List
                // sent with kind 11, fails the cast.
                return (payload as Array<*>).iterator()
            }
            12 -> {
                return (payload as Iterable<*>).iterator()
            }
            13 -> {
                val widget = payload as androidx.glance.appwidget.d_2
                (widget.j as ObservableState).value
                return Unit
            }
            14 -> {
                val manager = payload as androidx.glance.appwidget.f_2
                // The whole check-and-create runs under a lock on d, so concurrent callers of this
                // case create at most one store. Later calls return the value cached in f.
                synchronized(androidx.glance.appwidget.f_2.d) {
                    var multiProcessDatastore: PreferenceStore? = androidx.glance.appwidget.f_2.f
                    if (multiProcessDatastore == null) {
                        val dataStoreFile: File = DataStoreFiles.fileFor(manager.a, "GlanceAppWidgetManager")
                        // An existing file by this name is deleted only while f is still null,
                        // that is, before the first store is created here.
                        if (dataStoreFile.exists()) {
                            dataStoreFile.delete()
                        }
                        val context: Context = manager.a
                        multiProcessDatastore = androidx.glance.appwidget.f_2.e.getValue(
                            context,
                            DelegatedProperties.properties[0]
                        ) as PreferenceStore
                        androidx.glance.appwidget.f_2.f = multiProcessDatastore
                    }
                    return multiProcessDatastore
                }
            }
            15 -> {
                val host: LifecycleHost = payload as LifecycleHost
                // A new HostObserver is built on every call, and nothing here checks whether one
                // was already passed.
                host.lifecycle.a(HostObserver(host))
                return Unit
            }
            16 -> {
                return AppearanceModule.b(payload as AppearanceModule)
            }
            17 -> {
                val holder: p7_2 = payload as p7_2
                (holder.e as EditText).viewTreeObserver.removeOnPreDrawListener(holder.g as CursorPreDrawListener)
                return Unit
            }
            18 -> {
                val config: FrameworkOpenHelper = payload as FrameworkOpenHelper
                val name: String? = config.name
                val helper: SQLiteOpenHelper
                // The no-backup directory is used only when a name is set and useNoBackupDirectory
                // is true, so app.db becomes app.db under getNoBackupFilesDir. Otherwise the name
                // is passed unchanged, null included.
                if (name != null && config.useNoBackupDirectory) {
                    val context: Context = config.context
                    val noBackupFilesDir: File = context.getNoBackupFilesDir()
                    val f: File = File(noBackupFilesDir, name)
                    val destination: String = f.absolutePath
                    helper = androidx.sqlite.db.framework.a_2(
                        config.context,
                        destination,
                        RefHolder(7),
                        config.callback,
                        config.allowDataLossOnRecovery
                    )
                } else {
                    helper = androidx.sqlite.db.framework.a_2(
                        config.context,
                        config.name,
                        RefHolder(7),
                        config.callback,
                        config.allowDataLossOnRecovery
                    )
                }
                // The WAL setting is applied in both branches before the helper is returned.
                helper.setWriteAheadLoggingEnabled(config.writeAheadLoggingEnabled)
                return helper
            }
            19 -> {
                val insets = payload as z0_2
                return insets.a.u().d.toFloat()
            }
            20 -> {
                return ModelAdapter(payload as Model)
            }
            21 -> {
                val serializer: PolySerializer = payload as PolySerializer
                // The descriptor is built under the name kotlinx.serialization.Polymorphic with
                // OPEN kind and no element descriptors, then wrapped in a ContextDescriptor tied
                // to the serializer's baseClass.
                val descriptor: DescriptorImpl = SerialDescriptorBuilder.build(
                    "kotlinx.serialization.Polymorphic",
                    PolyKind.OPEN,
                    arrayOf<Descriptor>(),
                    MultiLambda(serializer, 21))
                return ContextDescriptor(descriptor, serializer.baseClass)
            }
            22 -> {
                // Cases 22 and 26 return the payload itself; the cast only checks its type.
                return payload as Bounds
            }
            23 -> {
                val node: ToggleNode = payload as ToggleNode
                // The callback receives the opposite of the current state, so a checked node
                // reports false. isChecked itself is not changed here.
                node.onToggle.invoke(!node.isChecked)
                return Unit
            }
            24 -> {
                val descriptor: DescriptorImpl = payload as DescriptorImpl
                val typeParams = descriptor.typeParameters
                return DescriptorHashes.hashCodeOf(descriptor, typeParams)
            }
            25 -> {
                val node = payload as androidx.compose.foundation.style.c_2
                // The layer is created lazily and cached in h. The first call looks up the owner
                // and builds the layer from its graphicsContext, and later calls skip that lookup.
                var graphicsLayer = node.h
                if (graphicsLayer == null) {
                    val owner = NodeLookup.requireOwner(node)
                    val graphicsContext = owner.graphicsContext
                    graphicsLayer = graphicsContext.b()
                    node.h = graphicsLayer
                }
                return graphicsLayer
            }
            26 -> {
                return payload as LayoutInfo
            }
            27 -> {
                val handle = payload as SelectionHandle
                val rect = handle.bounds()
                return rect
            }
            28 -> {
                val orientation = payload as Orientation
                return ScrollNode(orientation, 0.0f)
            }
            else -> {
                // Any kind outside 0 to 28 lands here, so the payload must be a PackedProvider;
                // its packed value is wrapped in a new PackedHolder.
                val packed = (payload as PackedProvider).packedValue()
                return PackedHolder(packed)
            }
        }
    }
}
