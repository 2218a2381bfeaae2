package app.runtime

import android.location.Location
import androidx.compose.runtime.Recomposer
import app.animation.AnimationFrame
import app.animation.Converters
import app.border.BitmapBorderDrawer
import app.bridge.util.RoundRects
import app.calendar.CaseCallback
import app.collection.ObjectIntMap
import app.collection.ObjectSet
import app.data.DatabaseHolder
import app.dispatch4.Dispatcher
import app.drawing.CanvasScope
import app.drawing.DrawStyles
import app.drawing.StrokeStyle
import app.focus.FilterHost
import app.font.FontRequest
import app.font.FontResolver
import app.foundation.BorderDrawCache
import app.foundation.BorderGeometry
import app.foundation.BorderNode
import app.foundation.RectBorderDrawer
import app.foundation.RoundRectBorderDrawer
import app.foundation.ScrollPosition
import app.geometry.RoundedRect
import app.geometry.SizeMath
import app.graphics.BitmapConfigs
import app.graphics.ColorOps
import app.graphics.GenericOutline
import app.graphics.GraphicsPath
import app.graphics.ImageBitmaps
import app.graphics.ImageConfig
import app.graphics.Paths
import app.graphics.PlatformPath
import app.graphics.RectOutline
import app.graphics.RoundedOutline
import app.graphics.TintFilter
import app.images.PainterState
import app.input.CommitTextCommand
import app.input.ComposingRegionCommand
import app.input.DeleteAllCommand
import app.input.DeleteCodePointsCommand
import app.input.DeleteTextCommand
import app.input.EditCommand
import app.input.FinishComposingTextCommand
import app.input.SelectionCommand
import app.input.SetComposingTextCommand
import app.location.LocationUpdate
import app.room.OpenHelperConfig
import app.sizing.SizeConversions
import app.snapshots.StateObserver
import app.sqlite.SqliteDatabaseHandle
import app.strings.StringBuilders
import app.text.Renderer
import app.tracking.EventStore
import app.tracking.StoreEvent
import app.transform.ScopeTransform
import app.types.ClassDescriptor
import app.ui.ViewRef
import app.unit.Dimensions
import app.util.Mappers
import app.video.PlayerView
import app.views.IndexChangeEvent
import app.views.IndexedView
import app.widget.WidgetListScope
import coil.compose.AsyncImagePainter
import com.brentvatne.react.VideoManagerModule
import com.facebook.react.animated.NativeAnimatedModule
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReadableArrayBuilder
import com.facebook.react.fabric.mounting.MountItemDispatcher
import com.facebook.react.fabric.mounting.mountitems.DispatchCommandMountItem
import com.facebook.react.uimanager.events.EventDispatcher
import com.galtedex.ui.widget.StockWidgetMarketListKt
import com.galtedex.ui.widget.configure.StockWidgetOrderActivity
import expo.modules.kotlin.classcomponent.ClassComponentBuilder
import expo.modules.kotlin.records.Record
import expo.modules.kotlin.records.formatters.Formatter
import expo.modules.kotlin.records.formatters.PropertySelector
import expo.modules.location.LocationHelpers
import expo.modules.location.LocationModule
import java.lang.ref.WeakReference
import java.util.HashSet
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlin.math.ceil
import kotlin.math.min
import kotlinx.coroutines.CancellationException

/**
 * Each kind selects one behaviour, and target must have the type that kind casts it to, or the
 * cast throws ClassCastException. Any kind not listed takes the last branch.
 */
class CaseDispatcher(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : Function1<Any?, Any?> {
    // The dispatcher argument is not used.
    constructor(command: EditCommand, dispatcher: Dispatcher) : this(command, 11)

    override fun invoke(value: Any?): Any? {
        when (this.kind) {
            // Compares by equals, not identity.
            0 -> return (value as EntryRef).entry == this.target
            1 -> {
                (this.target as ValueSink).accept(value)
                return Unit
            }

            2 -> {
                val recomposer = this.target as androidx.compose.runtime.k_2
                val cause = value as Throwable
                val cancellation = CancellationException("Recomposer effect job completed", cause)
                // The state change and the choice of what to resume happen under d. The resume
                // itself waits until the lock is released, so resumed code never runs while
                // holding d.
                val continuationToResume = synchronized(recomposer.d) {
                    val runnerJob = recomposer.e
                    if (runnerJob != null) {
                        recomposer.w.value = Recomposer.State.ShuttingDown
                        // When t is false the runner job is cancelled and nothing is resumed.
                        // Otherwise the continuation held in s is resumed, and s is cleared in
                        // both cases.
                        val toResume = if (!recomposer.t) {
                            runnerJob.cancel(cancellation)
                            null
                        } else {
                            recomposer.s
                        }
                        recomposer.s = null
                        runnerJob.invokeOnCompletion(CaseCallback(7, recomposer, cause))
                        toResume
                    } else {
                        recomposer.f = cancellation
                        recomposer.w.value = Recomposer.State.ShutDown
                        null
                    }
                }
                continuationToResume?.resume(Unit)
                return Unit
            }

            3 -> {
                val manager = this.target as SingleSubscriptionSnapshotFlowManager
                // Throws if there is no current subscription.
                val subscription = manager.currentSubscription!!
                if (manager.currentSubscription != subscription) {
                    RuntimeErrors.illegalState("Requested a SingleSubscriptionSnapshotFlowManager to manage multiple subscriptions")
                }
                val watchSet = manager.workingWatchSet
                val soleWatched = manager.workingSoleWatchedObject
                // The first watched value is stored alone. A second one moves both into an
                // ObjectSet, so the two fields are never both non-null.
                if (watchSet == null) {
                    if (soleWatched == null) {
                        manager.workingSoleWatchedObject = value
                    } else {
                        val newSet = ObjectSet()
                        newSet.add(soleWatched)
                        newSet.add(value)
                        manager.workingWatchSet = newSet
                        manager.workingSoleWatchedObject = null
                    }
                } else {
                    if (soleWatched != null) {
                        RuntimeErrors.illegalState("workingSoleWatchedObject must be null when workingWatchSet is non-null")
                    }
                    watchSet.add(value)
                }
                return Unit
            }

            4 -> return EventStore.onEvent(this.target as EventStore, value as StoreEvent)
            5 -> return NativeAnimatedModule.a(this.target as HashSet<*>, value as ReadableArrayBuilder)
            6 -> return (this.target as ViewRef).view().height.toFloat()
            7 -> return (this.target as Renderer).render(Mappers.map((value as Entry).payload))
            8 -> {
                val resolver = this.target as FontResolver
                // The request is rebuilt with null in its first field and the other fields kept,
                // so requests that differ only there resolve the same way.
                val request = value as FontRequest
                return resolver.resolve(
                    FontRequest(null, request.weight, request.style, request.synthesis, request.cacheKey),
                ).value
            }

            9 -> return VideoManagerModule.g(this.target as Promise, value as PlayerView)
            10 -> return VideoManagerModule.a(this.target as Boolean, value as PlayerView)
            11 -> {
                val current = this.target as EditCommand
                val command = value as EditCommand
                // The current command is marked with " > ", and the others get three spaces so the
                // lines align.
                val builder = StringBuilders.of(if (current === command) " > " else "   ")
                val text: String
                if (command is CommitTextCommand) {
                    // For text commands only the text length is printed, never the text itself.
                    val sb = StringBuilder("CommitTextCommand(text.length=")
                    sb.append(command.annotatedText.text.length)
                    sb.append(", newCursorPosition=")
                    val position = command.newCursorPosition
                    text = com.ixrevan.sns.core.presentation.form.g_2.o(sb, position, ')')
                } else if (command !is SetComposingTextCommand) {
                    if (command is ComposingRegionCommand) {
                        text = command.toString()
                    } else if (command is DeleteTextCommand) {
                        text = command.toString()
                    } else if (command is DeleteCodePointsCommand) {
                        text = command.toString()
                    } else if (command is SelectionCommand) {
                        text = command.toString()
                    } else if (command is FinishComposingTextCommand) {
                        text = "FinishComposingTextCommand()"
                    } else if (command is DeleteAllCommand) {
                        text = "DeleteAllCommand()"
                    } else {
                        val name = command::class.simpleName
                        text = "Unknown EditCommand: " + (name ?: "{anonymous EditCommand}")
                    }
                } else {
                    val sb = StringBuilder("SetComposingTextCommand(text.length=")
                    sb.append(command.annotatedText.text.length)
                    sb.append(", newCursorPosition=")
                    val position = command.newCursorPosition
                    text = com.ixrevan.sns.core.presentation.form.g_2.o(sb, position, ')')
                }
                return builder.append(text).toString()
            }

            12 -> {
                val callback = this.target as Function2<Any?, Any?, Any?>
                val converter = Converters.vectorConverter
                val frame = value as AnimationFrame
                // The velocity is converted with vectorConverter before it is passed along with
                // the current value.
                callback.invoke((frame.valueState as ObservableValue).value, converter.fromVector.invoke(frame.velocityVector))
                return Unit
            }

            13 -> return MountItemDispatcher.d(this.target as MountItemDispatcher, value as DispatchCommandMountItem)
            // A cleared reference counts as a match, just like one pointing at target.
            14 -> return if (((value as WeakReference<*>).get() == null) || (value.get() === this.target)) true else false
            15 -> return StockWidgetMarketListKt.marketRows(this.target as List<*>, value as WidgetListScope)
            16 -> return StockWidgetOrderActivity.onMarketsLoaded(this.target as StockWidgetOrderActivity, value as List<*>)
            17 -> {
                val view = this.target as IndexedView
                val intValue = value as Int
                val context = view.eventTarget
                // No event is dispatched while eventTarget is null.
                if (context != null) {
                    (context.eventDispatcher as EventDispatcher).dispatchEvent(
                        IndexChangeEvent(
                            com.facebook.react.uimanager.Q_2.e(context.reactContext as ReactContext),
                            context.viewId,
                            intValue,
                        ),
                    )
                }
                return Unit
            }

            18 -> return ClassComponentBuilder.d(this.target as ClassDescriptor, value as Array<*>)
            19 -> return PropertySelector.ActionBuilderForRecord.i(this.target as Formatter, value as Record)
            20 -> return LocationHelpers.d(this.target as expo.modules.kotlin.Promise, value as Location)
            21 -> return LocationModule.h(this.target as LocationModule, value as LocationUpdate)
            22 -> {
                val node = this.target as BorderNode
                val cacheScope = value as androidx.compose.ui.draw.c_2
                val borderWidth = node.width
                // Taken only when the scaled width is not negative and the shape has area.
                // Otherwise the last branch below runs.
                if (cacheScope.density * borderWidth >= 0.0f && SizeMath.minDimension(cacheScope.a.e()) > 0.0f) {
                    // A width equal to zero still draws a one-pixel hairline. Other widths round
                    // up to whole pixels, for example 2 at density 2.75 gives ceil(5.5) = 6.
                    val strokeWidth = if (Dimensions.isEqual(node.width, 0.0f)) {
                        1.0f
                    } else {
                        ceil(cacheScope.density * node.width)
                    }
                    val minDimension = SizeMath.minDimension(cacheScope.a.e())
                    // The inset never exceeds half the smaller side, rounded up. For a 100x40 size
                    // and a stroke of 6, min(6, 20) = 6, so halfInset is 3.
                    val inset = min(strokeWidth, ceil(minDimension / 2f))
                    val halfInset = inset / 2f
                    // (halfInset, halfInset) packed into one long
                    val topLeft = (halfInset.toRawBits().toLong() shl 32) or (halfInset.toRawBits().toLong() and 0xffffffffL)
                    // The size long holds the width in its high 32 bits and the height in its low
                    // 32 bits. With an inset of 6, a 100x40 size becomes 94x34.
                    val insetWidth = Float.fromBits((cacheScope.a.e() shr 32).toInt()) - inset
                    val insetHeight = Float.fromBits((cacheScope.a.e() and 0xffffffffL).toInt()) - inset
                    // (insetWidth, insetHeight) packed into one long
                    val insetSize = (insetHeight.toRawBits().toLong() and 0xffffffffL) or (insetWidth.toRawBits().toLong() shl 32)
                    val strokeWidthPx = inset * 2f
                    // The stroke covers the whole shape, so it is filled instead
                    val fillArea = strokeWidthPx > SizeMath.minDimension(cacheScope.a.e())
                    val outline = node.shape.createOutline(cacheScope.a.e(), cacheScope.a.layoutDirection, cacheScope)
                    if (outline is GenericOutline) {
                        val brush = node.brush
                        val path = outline.path
                        if (fillArea) {
                            return cacheScope.b(CaseCallback(18, outline, brush))
                        }
                        val config: Int
                        val colorFilter: TintFilter?
                        if (brush != null) {
                            val tint = ColorOps.withAlpha(1.0f, brush.color)
                            colorFilter = TintFilter(tint, 5)
                            config = 1
                        } else {
                            config = 0
                            colorFilter = null
                        }
                        val pathBounds = (path as PlatformPath).bounds()
                        val top = pathBounds.top
                        val left = pathBounds.left
                        if (node.cache == null) {
                            node.cache = BorderDrawCache()
                        }
                        val pathCache = node.cache!!
                        var borderPath = pathCache.borderPath
                        if (borderPath == null) {
                            borderPath = Paths.create()
                            pathCache.borderPath = borderPath
                        }
                        borderPath.reset()
                        GraphicsPath.addRect(borderPath, pathBounds)
                        borderPath.combine(borderPath, path, 0)
                        val bitmapRef = Ref.ObjectRef<Any?>()
                        // The bitmap is sized to the path bounds rounded up, packed with the width
                        // high and the height low.
                        val bitmapWidth = ceil(pathBounds.right - left).toInt()
                        val bitmapSize = (ceil(pathBounds.bottom - top).toInt().toLong() and 0xffffffffL) or (bitmapWidth.toLong() shl 32)
                        val cache = node.cache!!
                        var imageBitmap = cache.imageBitmap
                        var canvas = cache.canvas
                        // A bitmap with a config to check is read only when one is cached.
                        val currentConfig = if (imageBitmap != null) {
                            ImageConfig(BitmapConfigs.toImageConfig(imageBitmap.bitmap.config!!))
                        } else {
                            null
                        }
                        val configMatches = if (currentConfig == null || currentConfig.value != 0) {
                            val bitmapConfig = if (imageBitmap != null) {
                                ImageConfig(BitmapConfigs.toImageConfig(imageBitmap.bitmap.config!!))
                            } else {
                                null
                            }
                            bitmapConfig != null && config == bitmapConfig.value
                        } else {
                            true
                        }
                        // The cached bitmap is reused only when it is large enough and has a fitting config
                        val reusable = imageBitmap != null && canvas != null &&
                            !(Float.fromBits((cacheScope.a.e() shr 32).toInt()) > imageBitmap.bitmap.width.toFloat()) &&
                            !(Float.fromBits((cacheScope.a.e() and 0xffffffffL).toInt()) > imageBitmap.bitmap.height.toFloat()) &&
                            configMatches
                        // A new bitmap and canvas replace the cache when the old ones cannot be
                        // reused.
                        if (!reusable) {
                            imageBitmap = ImageBitmaps.create((bitmapSize shr 32).toInt(), (bitmapSize and 0xffffffffL).toInt(), config)
                            cache.imageBitmap = imageBitmap
                            canvas = ImageBitmaps.canvasFor(imageBitmap)
                            cache.canvas = canvas
                        }
                        val bitmap = imageBitmap!!
                        val bitmapCanvas = canvas!!
                        var drawScope = cache.drawScope
                        if (drawScope == null) {
                            drawScope = CanvasScope()
                            cache.drawScope = drawScope
                        }
                        val drawContext = drawScope.context
                        val drawParams = drawScope.params
                        val drawSize = SizeConversions.toSize(bitmapSize)
                        val layoutDirection = cacheScope.a.layoutDirection
                        val scope: androidx.compose.ui.graphics.drawscope.a_2 = drawScope
                        // The shared CanvasScope keeps its density, direction, canvas and size.
                        // They are saved here and put back after drawing so later users see the
                        // old values.
                        val previousDensity = drawParams.density
                        val previousLayoutDirection = drawParams.layoutDirection
                        val previousCanvas = drawParams.canvas
                        val previousSize = drawParams.size
                        drawParams.density = cacheScope
                        drawParams.layoutDirection = layoutDirection
                        drawParams.canvas = bitmapCanvas
                        drawParams.size = drawSize
                        bitmapCanvas.save()
                        androidx.compose.ui.graphics.drawscope.a_2.R(scope, ColorOps.BLACK, 0L, drawSize, 0.0f, null, 58)
                        // Translating by the negated bounds origin maps the path's top-left corner
                        // to bitmap pixel (0, 0).
                        val translateX = -left
                        val translateY = -top
                        (drawContext.transform as ScopeTransform).translate(translateX, translateY)
                        try {
                            androidx.compose.ui.graphics.drawscope.a_2.a0(
                                scope, outline.path, brush, 0.0f,
                                StrokeStyle(strokeWidthPx, 0.0f, 0, 0, 30), null, 0, 52,
                            )
                            val scopeWidth = Float.fromBits((scope.e() shr 32).toInt())
                            val scaleX = (scopeWidth + 1f) / Float.fromBits((scope.e() shr 32).toInt())
                            val scaleY = (Float.fromBits((scope.e() and 0xffffffffL).toInt()) + 1f) /
                                Float.fromBits((scope.e() and 0xffffffffL).toInt())
                            val center = scope.v0()
                            val previousContextSize = drawContext.size()
                            drawContext.canvas().save()
                            try {
                                (drawContext.transform as ScopeTransform).scale(center, scaleX, scaleY)
                                androidx.compose.ui.graphics.drawscope.a_2.a0(scope, borderPath, brush, 0.0f, null, null, 0, 28)
                            } finally {
                                drawContext.canvas().restore()
                                drawContext.setSize(previousContextSize)
                            }
                        } finally {
                            (drawContext.transform as ScopeTransform).translate(-translateX, -translateY)
                        }
                        bitmapCanvas.restore()
                        drawParams.density = previousDensity
                        drawParams.layoutDirection = previousLayoutDirection
                        drawParams.canvas = previousCanvas
                        drawParams.size = previousSize
                        // Android's prepareToDraw lets the bitmap be uploaded for drawing before
                        // its first use.
                        bitmap.bitmap.prepareToDraw()
                        bitmapRef.element = bitmap
                        return cacheScope.b(BitmapBorderDrawer(pathBounds, bitmapRef, bitmapSize, colorFilter))
                    } else if (outline is RoundedOutline) {
                        val brush = node.brush
                        val roundRect = outline.roundRect
                        if (RoundRects.isSimple(roundRect)) {
                            val cornerRadius = roundRect.topLeftRadius
                            // The stroke is inset wide and centred halfInset in from the edges, so
                            // it spans the band from the outer edge to inset.
                            val stroke = StrokeStyle(inset, 0.0f, 0, 0, 30)
                            return cacheScope.b(
                                RoundRectBorderDrawer(fillArea, brush, cornerRadius, halfInset, inset, topLeft, insetSize, stroke),
                            )
                        }
                        if (node.cache == null) {
                            node.cache = BorderDrawCache()
                        }
                        val cache = node.cache!!
                        var borderPath = cache.borderPath
                        if (borderPath == null) {
                            borderPath = Paths.create()
                            cache.borderPath = borderPath
                        }
                        borderPath.reset()
                        GraphicsPath.addRoundRect(borderPath, roundRect)
                        if (!fillArea) {
                            // Cut the inner rounded rect out so only the border ring stays
                            val innerPath = Paths.create()
                            // The inner rect runs from inset to size minus inset. For a 100x40
                            // rect with an inset of 6, that gives (6, 6, 94, 34), with every
                            // corner radius shrunk by the inset.
                            val innerRight = roundRect.width() - inset
                            val innerBottom = roundRect.height() - inset
                            val topLeftRadius = BorderGeometry.shrinkRadius(inset, roundRect.topLeftRadius)
                            val topRightRadius = BorderGeometry.shrinkRadius(inset, roundRect.topRightRadius)
                            val bottomLeftRadius = BorderGeometry.shrinkRadius(inset, roundRect.bottomLeftRadius)
                            val bottomRightRadius = BorderGeometry.shrinkRadius(inset, roundRect.bottomRightRadius)
                            GraphicsPath.addRoundRect(
                                innerPath,
                                RoundedRect(
                                    inset, inset, innerRight, innerBottom,
                                    topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius,
                                ),
                            )
                            borderPath.combine(borderPath, innerPath, 0)
                        }
                        return cacheScope.b(CaseCallback(17, borderPath, brush))
                    } else {
                        if (outline !is RectOutline) {
                            throw NoWhenBranchMatchedException()
                        }
                        val brush = node.brush
                        val offset = if (fillArea) 0L else topLeft
                        val size = if (fillArea) cacheScope.a.e() else insetSize
                        // A stroke of width inset centred on a line halfInset in from each edge
                        // covers exactly 0..inset, so the border stays inside the bounds.
                        val style = if (fillArea) DrawStyles.fill else StrokeStyle(inset, 0.0f, 0, 0, 30)
                        return cacheScope.b(RectBorderDrawer(brush, offset, size, style, 0))
                    }
                } else {
                    return cacheScope.b(expo.modules.kotlin.records.formatters.b_2(9))
                }
            }

            23 -> {
                val position = this.target as ScrollPosition
                val floatValue = value as Float
                // The fraction left from the previous call is added before clamping. For example,
                // 100 + 2.4 + 0.3 = 102.7 gives a delta of 2.7, a step of 3 and a new carry of
                // -0.3.
                val targetValue = position.currentValue() + floatValue + position.accumulated
                val clamped = targetValue.coerceIn(0.0f, (position.maxState as IntState).readInt().toFloat())
                val withinBounds = targetValue == clamped
                val delta = clamped - position.currentValue()
                val rounded = Math.round(delta)
                val newValue = position.currentValue() + rounded
                (position.valueState as IntState).writeInt(newValue)
                // Keep the fractional part for the next scroll
                position.accumulated = delta - rounded
                // Returns the full input when nothing was clamped, otherwise only the delta
                // actually applied. For example, at 195 of 200, an input of 10 returns 5.
                return if (withinBounds) floatValue else delta
            }

            24 -> {
                val painter = this.target as androidx.compose.ui.graphics.painter.a_2?
                var state = value as PainterState
                // Only a Loading state gets the target painter swapped in, and only when target is
                // not null. Every other state passes through unchanged.
                if (state is AsyncImagePainter.State.Loading) {
                    if (painter != null) {
                        state = AsyncImagePainter.State.Loading(painter)
                    }
                }
                return state
            }

            25 -> {
                val filter = (this.target as FilterHost).filter
                // A null filter accepts every value.
                return if (filter != null) filter.test(value) else true
            }

            26 -> {
                (this.target as DatabaseHolder).database = value as SqliteDatabaseHandle
                return Unit
            }

            27 -> return (this.target as androidx.room.c_2).g(value as OpenHelperConfig)
            28 -> {
                val observer = this.target as StateObserver
                synchronized(observer.lock) {
                    // Throws if no map or scope is current. The reads map is created lazily and
                    // registered under the current scope while the lock is held.
                    val scopeMap = observer.currentMap!!
                    val scope = scopeMap.currentScope!!
                    val token = scopeMap.currentToken
                    var reads = scopeMap.currentReads
                    if (reads == null) {
                        reads = ObjectIntMap()
                        scopeMap.currentReads = reads
                        scopeMap.scopeToReads.put(scope, reads)
                    }
                    scopeMap.recordRead(value, token, scope, reads)
                }
                return Unit
            }

            else -> {
                (this.target as coil.disk.a_2).k = true
                return Unit
            }
        }
    }
}
