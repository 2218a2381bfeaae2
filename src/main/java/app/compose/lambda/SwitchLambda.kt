/*
 * Packs many unrelated callback bodies into one Function1 and picks the body to run by an integer
 * kind. Each instance captures up to three values when it is built. invoke casts those values and
 * its single argument to the types the chosen branch expects, so a kind must always be built with
 * captures of matching types in the right order. The branches cover menu building, message view
 * delegates, text selection drags, scroll animation frames, outline and border drawing, semantics,
 * lifecycle and registry effects, error maps, widget callback actions and text field edits. Apart
 * from the captured refs and states each branch writes to, instances hold no shared state.
 */
package app.compose.lambda

import actions.ActionParams
import actions.ParamKey

import alignment.HorizontalAlign

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Parcel

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.text.Handle
import androidx.compose.foundation.text.input.internal.selection.TextToolbarState
import androidx.compose.material3.I_2
import androidx.compose.material3.J_2
import androidx.compose.material3.internal.AnchoredDraggableUninitializedException
import androidx.compose.ui.unit.LayoutDirection
import androidx.glance.appwidget.action.ActionCallbackBroadcastReceiver
import androidx.glance.appwidget.protobuf.ByteString

import animation.AnimationScope

import borders.BorderWidth

import canvas.DrawContext

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.NativeArray
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.WritableMap
import com.facebook.react.runtime.ReactHostImpl
import com.facebook.react.runtime.ReactInstance
import com.facebook.react.uimanager.Q_2
import com.facebook.react.uimanager.events.EventDispatcher
import com.swmansion.rnscreens.gamma.tabs.container.TabsNavigationStateRejectionReason

import collections.KeyedMap

import coroutines.Cancellations
import coroutines.TaskJob
import coroutines.TaskScope

import drawing.ContentDrawer
import drawing.FillStyle
import drawing.StrokeStyle

import editing.EditProcessor

import effects.DisposeAction
import effects.DraggableAnchorsNode

import events.TabsEventEmitter

import expo.modules.kotlin.views.ShadowNodeProxy

import geometry.Bounds
import geometry.PackedOffset
import geometry.PackedSize
import geometry.RoundedBounds

import graphics.ColorValue
import graphics.PaintBrush

import helpers.Bundles
import helpers.CornerRadii

import images.ImageRequestState
import images.LoadedImage

import input.InputSession
import input.OffsetMapping
import input.TextValue

import insets.Insets

import java.io.PrintWriter
import java.io.StringWriter
import java.util.ArrayList
import java.util.Collections

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Ref

import layout.CoordinateOps
import layout.Coordinates
import layout.MeasureContext
import layout.MeasureContextImpl
import layout.PlaceableItem
import layout.Placer

import material.DismissibleState
import material.OutlineDefaults
import material.ScrollPosition
import material.ScrollPositionImpl

import maths.Rounding

import menu.MenuComponent
import menu.MenuItem
import menu.MenuSeparator
import menu.MenuSession
import menu.MenuState
import menu.PlatformItem
import menu.TextJoin

import nodes.NodeLookup

import observers.EventObserver

import pointer.PointerChange

import proto.ActionProto
import proto.ActionProtoBuilder
import proto.CallbackActionProto

import requests.DragRequest

import saveable.RegistryEntry
import saveable.StateRegistryHolder

import scopes.DrawTransformHolder
import scopes.MenuScope
import scopes.Separators

import scrolling.NestedScrollScope
import scrolling.ScrollConsumer

import selection.PositionFilter
import selection.SelectionMath

import semantics.LabeledAction
import semantics.SemanticsConfig

import sizes.SizeConversions

import state.EffectScope
import state.MutableValue
import state.StateCell

import tabevents.RejectionEvent

import tabs.NavRequest
import tabs.NavStateObserver
import tabs.TabsNavState

import text.RangeValue
import text.StyleRange
import text.TextPainter
import text.TextStyleSpan

import textinput.DragStartCallback
import textinput.SelectionRanges
import textinput.TextLayoutHolder

import textstate.SelectionState

import units.PixelSize

import widgets.ActionTarget

import outline.ValueHolder

import zendesk.conversationkit.android.model.Message
import zendesk.messaging.android.internal.conversationscreen.delegates.AdapterDelegatesHelper
import zendesk.messaging.android.internal.conversationscreen.delegates.ImageMessageContainerAdapterDelegate
import zendesk.messaging.android.internal.conversationscreen.delegates.QuickReplyAdapterDelegate
import zendesk.messaging.android.internal.conversationscreen.delegates.TextMessageContainerAdapterDelegate
import zendesk.messaging.android.internal.model.MessageAuthorLabel
import zendesk.messaging.android.internal.model.MessageLogEntry
import zendesk.messaging.android.internal.model.MessagingTheme
import zendesk.storage.android.internal.ComplexStorage
import zendesk.ui.android.conversation.messagelabel.MessageLabelRendering
import zendesk.ui.android.conversation.quickreply.QuickReplyRendering

// Several lambda bodies share this class; [kind] selects which one runs.
class SwitchLambda(
    first: Any?,
    second: Any?,
    third: Any?,
    val kind: Int,
) : Function1<Any?, Any?> {

    /**
     * The three captured values have no fixed meaning. Each branch of invoke casts them to its own
     * types, so a kind number must be created with captures in exactly the order and types its
     * branch reads, or the cast throws ClassCastException.
     */
    val first: Any? = first
    val second: Any? = second
    val third: Any? = third

    /**
     * Fixes the kind at 23. unusedSpec is accepted but not stored, so only state, job and scope
     * reach the branch, as first, second and third.
     */
    constructor(
        state: androidx.compose.foundation.gestures.f_2,
        unusedSpec: androidx.compose.foundation.gestures.y_2,
        job: TaskJob,
        scope: NestedScrollScope,
    ) : this(state, job, scope, 23)

    /**
     * Fixes the kind at 24 and drops unusedMarker. The two FloatRefs are kept as first and third,
     * and the branch writes to both on every animation frame.
     */
    constructor(
        lastValue: Ref.FloatRef,
        consumer: ScrollConsumer,
        lastVelocity: Ref.FloatRef,
        unusedMarker: androidx.compose.foundation.gestures.h_2,
    ) : this(lastValue, consumer, lastVelocity, 24)

    /**
     * Dispatch depends only on kind. Values 0 to 28 have their own branches, and every other
     * value, negatives included, falls to the final edit-command branch. Most branches return
     * Unit, but kinds 1 to 5, 13 and 19 return whatever their delegate returns, 14 and 22 return a
     * DisposeAction, and 28 returns a StyleRange.
     */
    override fun invoke(p: Any?): Any? = when (kind) {
        0 -> {
            // Adds menu entries to the scope by walking the items by index, so entries appear in
            // the same order as menuState.items.
            val menuState = first as MenuState
            val context = second as Context
            val session = third as MenuSession
            val scope = p as MenuScope
            val items = menuState.items
            val size = items.size
            var i = 0
            while (i < size) {
                // An element that is not a MenuItem, PlatformItem or MenuSeparator is skipped and
                // adds nothing to the scope.
                val element = items[i] as MenuComponent
                if (element is MenuItem) {
                    val label = ItemLabelLambda(element, 0)
                    // An iconRes of 0 builds no icon lambda, so the item is added with a null
                    // icon. Any non-zero resource id gets a composable wrapper around
                    // ItemIconLambda.
                    val icon = if (element.iconRes == 0) {
                        null
                    } else {
                        androidx.compose.runtime.internal.a_2(ItemIconLambda(element, 0), true, -1930700965)
                    }
                    // The click action is an ActionLambda of kind 1 that captures the element and
                    // the session. The trailing 6 is passed to MenuScope.item unchanged.
                    MenuScope.item(scope, label, icon, ActionLambda(1, element, session), 6)
                } else if (element is PlatformItem) {
                    // Platform items are added only on API level 28 and above. On older devices
                    // they are left out, and the other entries still appear in order.
                    if (Build.VERSION.SDK_INT >= 28) {
                        PlatformMenuItems.addItem(scope, context, element)
                    }
                } else if (element is MenuSeparator) {
                    scope.components.add(Separators.DIVIDER)
                }
                i++
            }
            Unit
        }
        // Kinds 1 to 4 pass the three captures and the argument straight to static helpers of the
        // message view holders and return their result. The cast order here must match the order
        // used when the lambda was created.
        1 -> AdapterDelegatesHelper.b(
            first as MessageAuthorLabel,
            second as Context,
            third as MessagingTheme,
            p as MessageLabelRendering,
        )
        2 -> ImageMessageContainerAdapterDelegate.ViewHolder.o(
            first as ImageMessageContainerAdapterDelegate.ViewHolder,
            second as MessageLogEntry.ImageMessageContainer,
            third as Function1<Any?, Unit>, p as
                Message,
        )
        3 -> QuickReplyAdapterDelegate.ViewHolder.a(
            first as MessageLogEntry.QuickReply,
            second as QuickReplyAdapterDelegate.ViewHolder,
            third as Function1<Any?, Unit>, p as QuickReplyRendering,
        )
        4 -> TextMessageContainerAdapterDelegate.ViewHolder.a(
            first as TextMessageContainerAdapterDelegate.ViewHolder, second as MessageLogEntry.TextMessageContainer,
            third as Function1<Any?, Unit>, p as Message,
        )
        // Kind 5 passes second uncast as the value and third as the target class to
        // ComplexStorage.b, together with the argument, and returns the result.
        5 -> ComplexStorage.b(
            first as ComplexStorage,
            second,
            third as Class<Any?>,
            p as io.sentry.instrumentation.file.f_2,
        )
        6 -> {
            // Starts a cursor drag. The start comes from SelectionMath.startOf, and dragTotal is
            // set to 0, so each start begins with a total of 0 whatever the ref held before.
            val dragStart = first as Ref.LongRef
            val selectionState = second as androidx.compose.foundation.text.input.internal.selection.c_2
            val dragTotal = third as Ref.LongRef
            val offset = p as PackedOffset
            dragStart.element = SelectionMath.startOf(selectionState.m().b())
            dragTotal.element = 0L
            selectionState.y(true)
            // When the selection state has no coordinates, a fixed packed constant is stored.
            // Otherwise the window position of local offset 0 is stored.
            val coordinates = selectionState.s()
            val position = if (coordinates != null) coordinates.localToWindow(0L) else 9205357640488583168L
            val positionState = selectionState.n
            (positionState as StateCell<Any?>).value = PackedOffset(position)
            // This call passes the stored start offset along with Handle.Cursor, so it must run
            // after dragStart is written above.
            selectionState.D(Handle.Cursor, dragStart.element)
            Unit
        }
        7 -> {
            val cancelSelection = first as ActionLambda
            val selectionState = second as androidx.compose.foundation.text.input.internal.selection.c_2
            val onDragStarted = third as DragStartCallback
            val dragPosition = p as PackedOffset
            // cancelSelection runs before any check, so it fires even when the flags below stop
            // the rest of the branch.
            cancelSelection.invoke()
            val handlesVisible = selectionState.i
            val textLayout: TextLayoutHolder = selectionState.b
            // The rest runs only when flags i and d of the selection state are both true. Then
            // onDragStarted is called first, the toolbar is set to None, and a range at the drag
            // position is passed to w.
            if (handlesVisible && selectionState.d) {
                onDragStarted.invoke()
                // z(true) is called only when the length read through a.d().c is above 0, so an
                // empty value skips it.
                if (selectionState.a.d().c.length > 0) {
                    selectionState.z(true)
                }
                selectionState.A(TextToolbarState.None)
                // The range comes from SelectionRanges.rangeAt, applied to the layout offset under
                // the drag position.
                selectionState.w(
                    SelectionRanges.rangeAt(
                        textLayout,
                        textLayout.offsetAt(dragPosition.packed),
                    ),
                )
            }
            Unit
        }
        8 -> {
            val filter = first as PositionFilter
            val request = second as DragRequest
            val consumed = third as Ref.BooleanRef
            val change = p as PointerChange
            // A change is consumed only when the filter accepts its position for this request.
            // consumed is set to true and never reset here, so once any change matches, the flag
            // stays true for the caller.
            if (filter.accepts(change.position, request)) {
                change.consume()
                consumed.element = true
            }
            Unit
        }
        9 -> {
            val lastValue = first as Ref.FloatRef
            val scrollPosition = second as ScrollPosition
            val lastVelocity = third as Ref.FloatRef
            val animation = p as AnimationScope
            // Handles one frame of a scroll animation. The delta is the animated value minus the
            // value seen on the previous frame, so lastValue must be updated on every frame. For
            // example, a last value of 100 and a current value of 120 give a delta of 20.
            val deltaOffset = ((animation.valueState as StateCell<*>).value as Number).toFloat() - lastValue.element
            val position = scrollPosition as ScrollPositionImpl
            val previousOffset = position.value()
            position.update(previousOffset + deltaOffset)
            // consumedOffset is how far the position actually moved. Any part of the delta that
            // update did not apply shows up as a gap between deltaOffset and consumedOffset.
            val consumedOffset = position.value() - previousOffset
            // Both refs are written before the cancel check, so the caller sees this frame's value
            // and velocity even when the animation stops on it.
            lastValue.element = ((animation.valueState as StateCell<*>).value as Number).toFloat()
            lastVelocity.element = (animation.velocity() as Number).toFloat()

            // The animation is cancelled once more than 0.5 of the delta went unused. A delta of
            // 20 with 12 consumed leaves a gap of 8 and stops it, while a gap of 0.3 lets it keep
            // running.
            if (Math.abs(deltaOffset - consumedOffset) > 0.5f) {
                animation.cancel()
            }
            Unit
        }
        10 -> {
            val labelSizeProperty = first as Function0<*>
            val paddingValues = second as Insets
            val labelAlignment = third as HorizontalAlign
            val drawer = p as ContentDrawer
            // labelSize is packed: the float in the upper 32 bits is read as the width and the
            // float in the lower 32 bits as the height, taken out below by shifting and masking.
            val labelSize = ((labelSizeProperty as MutablePropertyReference0).get() as PackedSize).packed
            val labelWidth = Float.fromBits((labelSize shr 32).toInt())
            // A label width of zero or less skips all clipping and just calls node.a(). Only a
            // positive width computes and applies the clip below.
            if (labelWidth > 0f) {
                val gap = OutlineDefaults.labelGap
                val node = drawer as androidx.compose.ui.node.j_2
                val gapPx = node.m0(gap)
                val params = node.a
                val startPaddingPx = node.m0(paddingValues.startPadding(node.layoutDirection))
                val endPaddingPx = node.m0(paddingValues.endPadding(node.layoutDirection))
                // labelAlignment places the rounded label width within the container width minus
                // both paddings, and then the start padding is added back. For example, a width of
                // 200, paddings of 16 each, a label width of 40 and an alignment that returns 0
                // put labelStart at 16.
                val labelStart = labelAlignment.align(
                    Rounding.round(labelWidth),
                    Rounding.round(Float.fromBits((params.size() shr 32).toInt()) - startPaddingPx - endPaddingPx),
                    node.layoutDirection,
                ) + startPaddingPx
                val halfWidth = labelWidth / 2f
                val labelCenter = labelStart + halfWidth
                // labelCenter minus halfWidth is just labelStart again, so the clip spans the
                // label plus gapPx on each side. With labelStart 16, width 40 and gapPx 4, it runs
                // from 12 to 60, then is clamped to 0 on the left and to the full width on the
                // right.
                val gapStart = labelCenter - halfWidth - gapPx
                val left = if (gapStart < 0f) 0f else gapStart
                val gapEnd = labelCenter + halfWidth + gapPx
                val width = Float.fromBits((params.size() shr 32).toInt())
                val right = if (gapEnd > width) width else gapEnd
                val labelHeight = Float.fromBits((labelSize and 0xffffffffL).toInt())
                // Vertically the clip is centred on y 0 and runs from minus half to plus half the
                // label height.
                val top = -labelHeight / 2f
                val bottom = labelHeight / 2f
                val drawContext = params.drawContext
                val previousSize = drawContext.size()
                // The canvas is saved before the clip, and the finally block passes drawContext
                // and previousSize to g_2.D, so that call runs even if node.a() throws.
                drawContext.canvas().save()
                try {
                    ((drawContext.transform as DrawTransformHolder).context as DrawContext).canvas()
                        .clipRect(left, top, right, bottom, 0)
                    node.a()
                } finally {
                    com.ixrevan.sns.core.presentation.form.g_2.D(drawContext, previousSize)
                }
            } else {
                (drawer as androidx.compose.ui.node.j_2).a()
            }
            Unit
        }
        11 -> {
            val description = first as String
            val checkState = second as J_2
            val stateDescription = third as String
            val config = p as SemanticsConfig
            // The description is always set. The state description is added only when I_2.i
            // returns true for checkState.
            androidx.compose.ui.semantics.f_2.h(description, config)
            if (I_2.i(checkState)) {
                androidx.compose.ui.semantics.f_2.s(stateDescription, config)
            }
            Unit
        }
        12 -> {
            val sizeState = first as MutableValue<Any?>
            val boundsState = second as MutableValue<Any?>
            val centerState = third as MutableValue<Any?>
            val coordinates = p as Coordinates
            val parent = coordinates.parent()
            // With no parent, the size is stored as 0L. Otherwise the parent size goes through
            // SizeConversions.toPixels.
            val size = if (parent != null) SizeConversions.toPixels(parent.size()) else 0L
            sizeState.value = PixelSize(size)
            boundsState.value = CoordinateOps.bounds(coordinates)
            // The center is read back from boundsState after that state is written, so these two
            // writes must stay in this order.
            val center = (boundsState.value as Bounds).middle()
            centerState.value = PackedOffset(center)
            Unit
        }
        // Kind 13 forwards the two strings, the NativeArray and the instance to ReactHostImpl.z
        // and returns its result.
        13 -> ReactHostImpl.z(
            first as String,
            second as String,
            third as NativeArray,
            p as ReactInstance,
        )
        14 -> {
            val lifecycleOwner = first as androidx.lifecycle.B_2
            val onEvent = second as Function1<Any?, Any?>
            val onDispose = third as Function0<*>
            val effectScope = p as EffectScope
            // Registers an EventObserver that wraps onEvent through lifecycle.a. It then returns a
            // DisposeAction of kind 0 that holds onDispose, the owner and that same observer
            // instance.
            val observer = EventObserver(onEvent, 1)
            lifecycleOwner.lifecycle.a(observer)
            DisposeAction(onDispose, lifecycleOwner, observer, 0)
        }
        15 -> {
            val label = first as String
            val scope = second as TaskScope
            val sheetState = third as DismissibleState
            val config = p as SemanticsConfig
            // Pairs label with an action built from scope and sheetState, and stores the pair in
            // the config under key c of a_2.
            val action = androidx.compose.material3.internal.f_2(scope, sheetState)
            val semanticsProperties = androidx.compose.ui.semantics.f_2.a
            config.put(androidx.compose.ui.semantics.a_2.c, LabeledAction(label, action))
            Unit
        }
        16 -> {
            val measureScope: MeasureContext = first as MeasureContextImpl
            val node = second as DraggableAnchorsNode
            val placeable = third as PlaceableItem
            val placer = p as Placer
            // During lookahead the offset is the anchor position of the current value. Otherwise
            // it is the live offset of the anchor state.
            val offset = if (measureScope.isLookingAhead()) {
                node.anchorState.anchors().positionOf(node.anchorState.currentValue.value)
            } else {
                node.anchorState.offset()
            }
            val lookingAhead = measureScope.isLookingAhead()
            // A NaN offset cannot be placed, so placement throws
            // AnchoredDraggableUninitializedException with the lookahead flag, the key, the
            // anchors and the current value.
            if (offset.isNaN()) {
                throw AnchoredDraggableUninitializedException(
                    lookingAhead,
                    node.anchorKey,
                    node.anchorState.anchors(),
                    node.anchorState.currentValue.value,
                )
            }
            // Horizontal offsets are mirrored in right-to-left layouts
            val sign =
                if (NodeLookup.requireLayoutNode(node).layoutDirection == LayoutDirection.Rtl &&
                    node.orientation == Orientation.Horizontal
                ) {
                    -1f
                } else {
                    1f
                }
            val orientation = node.orientation
            // Only one axis moves. Horizontal uses sign times offset for x with y at 0, and
            // vertical uses offset for y with x at 0. For example, an offset of 50 in a
            // right-to-left horizontal layout places the item at x -50.
            val x = if (orientation == Orientation.Horizontal) sign * offset else 0f
            val y = if (orientation != Orientation.Vertical) 0f else offset
            // placingFlag is raised only around this one place call and lowered right after it.
            placer.placingFlag = true
            placer.place(placeable, Rounding.round(x), Rounding.round(y), 0f)
            placer.placingFlag = false
            Unit
        }
        17 -> {
            val e = first as Exception
            val errorString = second as String
            val errorCode = third as String
            val map = p as WritableMap
            // Builds a nested map. The root holds the error string, the code, the exception text
            // and the full printed stack trace. Its cause entry holds the exception class name,
            // the message when it is not null, and one map per stack frame.
            val root = Arguments.createMap()
            // printStackTrace writes into the StringWriter, and that text becomes errorStackTrace.
            val stackTrace = StringWriter().also {
                e.printStackTrace(PrintWriter(it))
            }.toString()
            root.putString("errorString", errorString)
            root.putString("errorException", e.toString())
            root.putString("errorCode", errorCode)
            root.putString("errorStackTrace", stackTrace)
            val errorObject = Arguments.createMap()
            errorObject.putString("name", e::class.java.simpleName)
            val message = e.message
            // A null message leaves the message key out rather than storing a null.
            if (message != null) {
                errorObject.putString("message", message)
            }
            val stack = Arguments.createArray()
            // Frames are pushed in the order of e.stackTrace, with the most recent call first as
            // the JVM reports them. fileName can be null for frames that have no source
            // information.
            for (stackTraceElement in e.stackTrace) {
                val elementMap = Arguments.createMap()
                elementMap.putString("className", stackTraceElement.className)
                elementMap.putString("fileName", stackTraceElement.fileName)
                elementMap.putInt("lineNumber", stackTraceElement.lineNumber)
                elementMap.putString("methodName", stackTraceElement.methodName)
                stack.pushMap(elementMap)
            }
            errorObject.putArray("stackElements", stack)
            root.putMap("cause", errorObject)

            // The whole result goes under the single error key of the passed map, which this
            // branch fills instead of returning anything.
            map.putMap("error", root)
            Unit
        }
        18 -> {
            val model = first as String
            val request = second as ImageRequestState
            val onLoaded = third as Function1<Any?, Any?>
            val image = p as Drawable

            // The image is delivered only when the request still targets the same model and has no
            // error. A result for a different model, or one after a failure, is dropped without
            // any signal.
            if (model == request.model && request.error == null) {
                onLoaded.invoke(LoadedImage(image))
            }
            Unit
        }
        // Kind 19 forwards the proxy, two Doubles and the raw argument, uncast, to
        // ShadowNodeProxy.a and returns its result.
        19 -> ShadowNodeProxy.a(
            first as ShadowNodeProxy,
            second as Double,
            third as Double,
            p,
        )
        20 -> {
            val borderHolder = first as ValueHolder
            val bounds = second as RoundedBounds
            val brush = third as PaintBrush
            val drawScope = p as androidx.compose.ui.graphics.drawscope.a_2
            // The holder must hold a BorderWidth, and a null value throws NullPointerException
            // through !!. A negative width is clamped to 0.
            val border = (borderHolder.value as BorderWidth?)!!
            var strokeWidth = border.width
            if (strokeWidth < 0f) {
                strokeWidth = 0f
            }
            val halfStroke = strokeWidth / 2f
            val doubleStroke = 2f * strokeWidth
            // minSide uses the absolute width and height, so bounds with reversed edges are
            // compared by size. For example, 100 by 40 with a stroke of 25 gives a doubleStroke of
            // 50, which is above 40, so the whole-shape branch runs.
            val minSide = Math.min(Math.abs(bounds.width()), Math.abs(bounds.height()))
            val top = bounds.top
            val left = bounds.left
            // A stroke wider than the shape fills it completely
            val fillWhole = doubleStroke > minSide
            val cornerRadius = bounds.cornerRadius
            val stroke = StrokeStyle(strokeWidth)
            if (fillWhole) {
                // Points and sizes are packed as two float bit patterns in one Long: the first
                // value in the upper 32 bits and the second masked into the lower 32 bits.
                val topLeft = (left.toRawBits().toLong() shl 32) or (top.toRawBits().toLong() and 0xffffffffL)
                val width = bounds.width()
                val height = bounds.height()
                drawScope.l(
                    brush,
                    topLeft,
                    (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xffffffffL),
                    cornerRadius,
                )
            } else if (Float.fromBits((cornerRadius shr 32).toInt()) < halfStroke) {
                // This branch runs when the float in the upper 32 bits of cornerRadius is below
                // halfStroke. clipRect is called with the bounds inset by strokeWidth on every
                // side, and then the rounded rectangle is drawn at the full bounds.
                val clipLeft = left + strokeWidth
                val clipTop = top + strokeWidth
                val clipRight = bounds.right - strokeWidth
                val clipBottom = bounds.bottom - strokeWidth
                val drawContext = drawScope.o0()
                val previousSize = drawContext.size()
                drawContext.canvas().save()
                try {
                    ((drawContext.transform as DrawTransformHolder).context as DrawContext).canvas()
                        .clipRect(clipLeft, clipTop, clipRight, clipBottom, 0)
                    val topLeft = (left.toRawBits().toLong() shl 32) or (top.toRawBits().toLong() and 0xffffffffL)
                    val width = bounds.width()
                    val height = bounds.height()
                    drawScope.l(
                        brush,
                        topLeft,
                        (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xffffffffL),
                        cornerRadius,
                    )
                } finally {
                    com.ixrevan.sns.core.presentation.form.g_2.D(drawContext, previousSize)
                }
            } else {
                // In the remaining case the top-left moves in by halfStroke, the size shrinks by
                // the full strokeWidth, and the radii shrink by halfStroke through
                // CornerRadii.shrink, drawn with a StrokeStyle. For example, 100 by 40 at 0,0 with
                // a stroke of 4 gives a top-left of 2,2 and a size of 96 by 36.
                val leftBits = (left + halfStroke).toRawBits().toLong()
                val topLeft = ((top + halfStroke).toRawBits().toLong() and 0xffffffffL) or (leftBits shl 32)
                val width = bounds.width() - strokeWidth
                val height = bounds.height() - strokeWidth
                drawScope.l(
                    brush,
                    topLeft,
                    (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xffffffffL),
                    CornerRadii.shrink(halfStroke, cornerRadius),
                    1.0f,
                    stroke,
                )
            }
            Unit
        }
        21 -> {
            val borderHolder = first as ValueHolder
            val bounds = second as Bounds
            val brush = third as PaintBrush
            val drawScope = p as androidx.compose.ui.graphics.drawscope.a_2
            // Uses the same width rules as kind 20: a null value throws and a negative width
            // becomes 0.
            val border = (borderHolder.value as BorderWidth?)!!
            var strokeWidth = border.width
            if (strokeWidth < 0f) {
                strokeWidth = 0f
            }
            val doubleStroke = strokeWidth * 2f
            val right = bounds.right
            val top = bounds.top
            val bottom = bounds.bottom
            val left = bounds.left
            // A stroke wider than the shape fills it completely
            val fillWhole = doubleStroke > Math.min(Math.abs(right - left), Math.abs(bottom - top))
            // In the whole-shape case the original bounds are drawn with FillStyle. Otherwise they
            // are inset by half the stroke and drawn with a StrokeStyle. For example, 0,0 to
            // 100,40 with a stroke of 4 gives a top-left of 2,2 and a size of 96 by 36, while a
            // stroke of 25 gives 50, which exceeds 40 and fills the full 100 by 40.
            val topLeft = if (fillWhole) {
                bounds.topLeft()
            } else {
                val halfStroke = strokeWidth / 2f
                ((left + halfStroke).toRawBits().toLong() shl 32) or
                    ((halfStroke + top).toRawBits().toLong() and 0xffffffffL)
            }
            val size = if (fillWhole) {
                bounds.size()
            } else {
                val widthBits = (bounds.right - left - strokeWidth).toRawBits().toLong()
                ((bottom - top - strokeWidth).toRawBits().toLong() and 0xffffffffL) or (widthBits shl 32)
            }
            drawScope.J0(
                brush,
                topLeft,
                size,
                1.0f,
                if (fillWhole) FillStyle.INSTANCE else StrokeStyle(strokeWidth),
            )
            Unit
        }
        22 -> {
            val holder = first as StateRegistryHolder
            val key = second
            val entry = third as RegistryEntry
            val effectScope = p as EffectScope
            val registries: KeyedMap = holder.registries

            // Each key may be registered only once at a time. A second registration while the
            // first is still present throws IllegalArgumentException with a message built from the
            // key.
            if (registries.containsKey(key)) {
                val message = TextJoin.surround(key, "Key ", " was used multiple times ")
                throw IllegalArgumentException(message.toString())
            }

            // Any saved state held for the key is removed before the new entry is registered.
            holder.savedStates.remove(key)
            registries.put(key, entry)

            // The returned DisposeAction of kind 2 is the effect's result and captures the holder,
            // the key and the entry.
            DisposeAction(holder, key, entry, 2)
        }
        23 -> {
            val outerState = first as androidx.compose.foundation.gestures.f_2
            val job = second as TaskJob
            val scope = third as NestedScrollScope
            val value = p as Float

            // outerState.c picks the direction: true keeps the sign of the value and false flips
            // it. The same sign is applied again to the consumed amount, so it is compared in the
            // same direction as the value.
            val sign = if (outerState.c) 1f else -1f
            val valueWithSign = sign * value
            val logic = outerState.b
            val delta = logic.e(logic.h(valueWithSign))
            val scrollingLogic = scope.scrollingLogic
            val consumed = logic.g(logic.e(scrollingLogic.c(scrollingLogic.k, delta, 1))) * sign

            // The job is cancelled when less than the full value was consumed. For example, a
            // value of 10 with 6 consumed cancels with a message naming both numbers, while 10 of
            // 10 lets it continue.
            if (Math.abs(consumed) < Math.abs(value)) {
                job.cancel(
                    Cancellations.create(
                        "Scroll animation cancelled because scroll was not consumed ($consumed < $value)",
                        null,
                    ),
                )
            }

            Unit
        }
        24 -> {
            val offset = first as Ref.FloatRef
            val consumer = second as ScrollConsumer
            val offsetContent = third as Ref.FloatRef
            val animation = p as AnimationScope
            // Works like kind 9 but uses a ScrollConsumer. delta is the change since the previous
            // frame, and offset and offsetContent receive the current value and velocity. The
            // animation is cancelled once the unconsumed part exceeds 0.5.
            val delta = ((animation.valueState as StateCell<*>).value as Number).toFloat() - offset.element
            val consumed = consumer.consume(delta)
            offset.element = ((animation.valueState as StateCell<*>).value as Number).toFloat()
            offsetContent.element = (animation.velocity() as Number).toFloat()

            if (Math.abs(delta - consumed) > 0.5f) {
                animation.cancel()
            }
            Unit
        }
        25 -> {
            val callbackName = first as String
            val target = second as ActionTarget
            val params = third as ActionParams
            val builder: androidx.glance.appwidget.protobuf.u_2 = p as ActionProtoBuilder

            // Builds a callback action proto. The name and the target view id are set first, and
            // then the parameters are packed as extras.
            val receiverValue = ActionCallbackBroadcastReceiver.a
            val actionBuilder = CallbackActionProto.newBuilder()
            actionBuilder.c()
            CallbackActionProto.setName(actionBuilder.b as CallbackActionProto, callbackName)
            val viewId = target.viewId
            actionBuilder.c()
            CallbackActionProto.setId(actionBuilder.b as CallbackActionProto, viewId)

            // Each ParamKey contributes only its name to the bundle, and each value passes to
            // Bundles.of unchanged.
            val values = Collections.unmodifiableMap(params.values)
            val pairs = ArrayList<Pair<String, Any?>>(values.size)
            for ((key, value) in values) {
                val name = (key as ParamKey).name
                pairs.add(Pair(name, value))
            }
            val pairArray = pairs.toTypedArray()
            val parametersBundle = Bundles.of(*pairArray)
            // The parameters bundle is nested under one fixed key in an outer bundle, and the
            // outer bundle is what gets marshalled.
            val bundle = Bundles.of(Pair("ActionCallbackBroadcastReceiver:parameters", parametersBundle))
            // The bytes are taken before recycle, because the Parcel must not be used once it is
            // returned to the pool. The ByteString is then built from all of those bytes.
            val parcel = Parcel.obtain()
            bundle.writeToParcel(parcel, 0)
            val bytes = parcel.marshall()
            parcel.recycle()
            val extras = ByteString.e(0, bytes.size, bytes)
            actionBuilder.c()
            CallbackActionProto.setExtras(actionBuilder.b as CallbackActionProto, extras)
            // The finished callback action is set on the outer builder passed in as p, and nothing
            // is returned.
            val action = actionBuilder.a() as CallbackActionProto
            builder.c()
            ActionProto.setCallbackAction(builder.b as ActionProto, action)

            Unit
        }
        26 -> {
            val navState = first as TabsNavState
            val rejectedRequest = second as NavRequest
            val rejectionReason = third as TabsNavigationStateRejectionReason
            val observer = p as NavStateObserver
            // The observer must be the tabs host type. Its event emitter supplies the dispatcher,
            // the context and the view tag for a RejectionEvent that carries the state, the
            // rejected request and the reason.
            val host = observer as com.swmansion.rnscreens.gamma.tabs.host.a_2
            val eventEmitter: TabsEventEmitter = host.`getEventEmitter$react_native_screens_release`()
            (eventEmitter.dispatcher as EventDispatcher).c(
                RejectionEvent(
                    Q_2.e(eventEmitter.context as ReactContext),
                    eventEmitter.viewTag,
                    navState,
                    rejectedRequest,
                    rejectionReason,
                ),
            )
            Unit
        }
        27 -> {
            val state = first as SelectionState
            val textValue = second as TextValue
            val offsetMapping = third as OffsetMapping
            val drawScope = p as androidx.compose.ui.graphics.drawscope.a_2

            // When the layout cache is null, nothing is drawn at all, not even the text.
            val layoutCache = state.layoutCache()
            if (layoutCache != null) {
                val canvas = drawScope.o0().canvas()
                val selection = ((state.selectionState as StateCell<*>).value as RangeValue).packed
                val composition = ((state.compositionState as StateCell<*>).value as RangeValue).packed
                val textLayout = layoutCache.result
                val paint = state.highlightPaint
                val highlightColor = state.highlightColor
                // Highlights follow a fixed priority: a non-collapsed selection from
                // selectionState, then a non-collapsed composition, then the selection of
                // textValue. At most one of them is drawn.
                if (!RangeValue.isCollapsed(selection)) {
                    paint.applyColor(highlightColor)
                    // Offsets are mapped through offsetMapping before drawing. If the two mapped
                    // ends are equal, no path is drawn even when the original range was not
                    // collapsed.
                    val start = offsetMapping.toTransformed(RangeValue.min(selection))
                    val end = offsetMapping.toTransformed(RangeValue.max(selection))
                    if (start != end) {
                        canvas.drawPath(textLayout.pathFor(start, end), paint)
                    }
                } else if (!RangeValue.isCollapsed(composition)) {
                    val textColor = textLayout.input.style.color()
                    val candidate = ColorValue(textColor)
                    var color: ColorValue? = null
                    // 16L marks an unspecified color
                    if (textColor != 16L) {
                        color = candidate
                    }
                    val baseColor = if (color != null) color.packed else ColorValue.FALLBACK
                    // The composition highlight uses the text color, or ColorValue.FALLBACK, with
                    // its alpha scaled to one fifth. For example, an opaque color with alpha 1.0
                    // ends up at 0.2.
                    paint.applyColor(ColorValue.withAlpha(ColorValue.alphaOf(baseColor) * 0.2f, baseColor))
                    val start = offsetMapping.toTransformed(RangeValue.min(composition))
                    val end = offsetMapping.toTransformed(RangeValue.max(composition))
                    if (start != end) {
                        canvas.drawPath(textLayout.pathFor(start, end), paint)
                    }
                } else if (!RangeValue.isCollapsed(textValue.selection)) {
                    paint.applyColor(highlightColor)
                    val range = textValue.selection
                    val start = offsetMapping.toTransformed(RangeValue.min(range))
                    val end = offsetMapping.toTransformed(RangeValue.max(range))
                    if (start != end) {
                        canvas.drawPath(textLayout.pathFor(start, end), paint)
                    }
                }
                // The text is painted after any highlight, so it is drawn on top of it.
                TextPainter.paint(canvas, textLayout)
            }
            Unit
        }
        28 -> {
            val matchedPrevious = first as Ref.BooleanRef
            val previousRange = second as StyleRange
            val replacementStyle = third as TextStyleSpan?
            val range = p as StyleRange

            // Works as a stateful step over a sequence of ranges. matchedPrevious carries whether
            // the previous range equalled previousRange, so only the range that directly follows
            // that one can be replaced.
            val result = if (matchedPrevious.element) {
                val item = range.item
                val end = range.end
                val start = range.start
                if (item is TextStyleSpan &&
                    start == previousRange.start &&
                    end == previousRange.end
                ) {
                    // A replacement keeps the start and end but swaps the item for
                    // replacementStyle, or for a new default TextStyleSpan when that is null. It
                    // needs a TextStyleSpan item and the same start and end as previousRange.
                    StyleRange(replacementStyle ?: TextStyleSpan(), start, end)
                } else {
                    range
                }
            } else {
                range
            }
            // The flag is updated by equality after the result is chosen, so the order of calls
            // matters. The first call uses whatever value the ref was created with.
            matchedPrevious.element = previousRange == range
            result
        }

        else -> {
            val processor = first as EditProcessor
            val onValueChange = second as Function1<Any?, Any?>
            val sessionRef = third as Ref.ObjectRef<*>
            val commands = p as List<*>
            // The session is read from the ref at call time, so a session set or cleared after
            // this lambda was created is seen here.
            val session = sessionRef.element as InputSession?

            val newValue = processor.apply(commands)

            // All commands are applied in one batch. The session is updated with the new value
            // before onValueChange runs, and a null session skips only that update.
            if (session != null) {
                session.update(null, newValue)
            }

            onValueChange.invoke(newValue)

            Unit
        }
    }

}
