/*
 * Implements many small single-argument callbacks as one class. Each instance keeps a numeric kind
 * and two captured values, and invoke casts the captures and the argument to the types that kind
 * expects before running that kind's body. The kinds cover lifecycle-driven accessibility
 * registration, outline and path drawing, scaled size tracking, read observation and invalidation,
 * recomposer shutdown, React Native event maps, screen filtering, transition bookkeeping, focus
 * key and rotary dispatch, toolbar icon caching and drag delta routing. Kind 1 builds a kind 2
 * instance, and kinds 11 to 14 return DisposeHandle objects built from their captures. A kind
 * paired with the wrong captures fails with ClassCastException at its first cast.
 */
package app.calendar

import android.graphics.drawable.Drawable
import android.view.accessibility.AccessibilityManager
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.runtime.Recomposer
import androidx.lifecycle.Lifecycle
import animation.ChildAnimation
import animation.DeferredAnimation
import animation.DisposeHandle
import animation.TransitionEntry
import animation.TransitionGroup
import collection.ElementSet
import com.brentvatne.react.VideoManagerModule
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import com.swmansion.rnscreens.Screen
import dispatch.MainHandlerDispatcher
import expo.modules.fetch.NativeResponse
import expo.modules.fetch.ResponseState
import focus.FocusNode
import geometry.OffsetMath
import geometry.PackedSize
import graphics.OutlineShape
import graphics.Outlines
import graphics.PaintBrush
import graphics.PathOutline
import graphics.ShapeOutline
import graphics.ShapePath
import holder.ListHolder
import icons.CachedIconResult
import icons.IconLoadResult
import icons.LoadedIcon
import interaction.CancelEvent
import interaction.InteractionSink
import interaction.InteractionSinkImpl
import interaction.ReleaseEvent
import keyinput.KeyEventData
import layout.PlacedItem
import layout.PlacementContext
import material.ColorSource
import material.DragDeltaHandler
import material.ScaledLayout
import menu.MenuModel
import observable.TrackedList
import offset.OffsetSpec
import rotary.RotaryInput
import runtime.ObservationTracker
import runtime.ObservedRead
import runtime.ReadRecorder
import runtime.TrackedValue
import runtime.ValueHolder
import scope.ObserverScope
import screens.ScreenEntry
import screens.StackContainer
import scroll.DragDelta
import scroll.DragScopeEntry
import scroll.DragSink
import scroll.ScrollDispatcher
import tasks.ResumeTask
import toolbar.MenuToolbarHost
import video.PlaybackView
import java.util.concurrent.CancellationException
import kotlin.NoWhenBranchMatchedException
import kotlin.jvm.internal.Ref

/**
 * Shared `(Any?) -> Any?` lambda: [kind] selects which `invoke()` body
 * runs, and [first] and [second] hold the values it captured.
 */
class DispatchLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : Function1<Any?, Any?> {

    /**
     * Builds a kind 3 callback, so scale supplies the factor and size receives the scaled result.
     */
    constructor(owner: ScaledLayout, scale: Function0<*>, size: ValueHolder) : this(3, scale, size)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // Only kinds 1, 9, 10, 11 to 15, 19 and 20 return a meaningful value; every other branch
        // returns Unit.
        return when (kind) {
            0 -> {
                val listener = first as AccessibilityStateListener
                val manager = second as AccessibilityManager
                // Any lifecycle event other than ON_RESUME is ignored, and each ON_RESUME calls
                // register again with the same manager.
                if ((p1 as Lifecycle.Event) == Lifecycle.Event.ON_RESUME) {
                    listener.register(manager)
                }
                Unit
            }

            1 -> {
                val shape = first as OutlineShape
                val color = second as ColorSource
                val cacheScope = p1 as androidx.compose.ui.draw.c_2
                val outline = shape.createOutline(cacheScope.a.e(), cacheScope.a.layoutDirection, cacheScope)
                // Hands the outline built here and the same color to a kind 2 instance, so the
                // drawing step receives this outline instead of building its own.
                cacheScope.a(DispatchLambda(2, outline, color))
            }

            2 -> {
                val outline = first as ShapeOutline
                val color = second as ColorSource
                // The color is read from the source at draw time, not when the outline was
                // created.
                Outlines.drawOutline(p1 as androidx.compose.ui.graphics.drawscope.a_2, outline, color.color())
                Unit
            }

            3 -> {
                val scale = first as Function0<*>
                val state = second as ValueHolder
                val size = p1 as PackedSize
                // The factor is read from scale on every call, so a changed scale takes effect
                // with the next size.
                val factor = (scale.invoke() as Number).toFloat()
                // Sizes hold the width bits in the high 32 bits and the height bits in the low 32 bits.
                val width = Float.fromBits((size.packedValue shr 32).toInt()) * factor
                val height = Float.fromBits((size.packedValue and 0xffffffffL).toInt()) * factor
                // State is written only when a component differs; for example, a 100 x 50 size
                // with factor 2 becomes 200 x 100, and a second identical input leaves state
                // untouched.
                if (Float.fromBits(((state.value as PackedSize).packedValue shr 32).toInt()) != width ||
                    Float.fromBits(((state.value as PackedSize).packedValue and 0xffffffffL).toInt()) != height
                ) {
                    // The low half is masked because converting a negative Int to Long fills the
                    // upper 32 bits with ones, which would overwrite the width bits.
                    val packed = (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xffffffffL)
                    state.value = PackedSize(packed)
                }
                Unit
            }

            4 -> {
                val tracker = first as ObservationTracker
                val scope = second as ObserverScope
                // Pairs the value read with the scope that read it, so a later change to that
                // value can be traced back to the scope.
                tracker.pendingReads.add(ObservedRead(p1, scope))
                Unit
            }

            5 -> {
                val changed = first as Set<Any?>
                val tracker = second as ObservationTracker
                // Moves every scope observing the changed value into the invalidated set.
                if (changed.contains(p1)) {
                    val observations = tracker.observations
                    val invalidated = tracker.invalidated
                    // An observations entry holds either one scope or an ElementSet of scopes, and
                    // removing it means later changes to p1 find no scope until a new read is
                    // recorded.
                    val removed = observations.remove(p1)
                    if (removed != null) {
                        if (removed is ElementSet) {
                            removed.forEach { scope ->
                                invalidated.add(scope as ObserverScope)
                            }
                        } else {
                            invalidated.add(removed as ObserverScope)
                        }
                    }
                }
                Unit
            }

            6 -> {
                val recorder = first as ReadRecorder
                val reads = second as ElementSet?
                recorder.recordRead(p1)
                // A null reads set skips collection, but the recorder still sees every read.
                reads?.add(p1)
                Unit
            }

            7 -> {
                val recomposer = first as androidx.compose.runtime.k_2
                val cause = second as Throwable?
                val completionCause = p1 as Throwable?
                synchronized(recomposer.d) {
                    // The captured cause wins. A completion cause is attached to it as suppressed
                    // only when it is not a cancellation, and a null captured cause stays null
                    // whatever the completion cause is.
                    if (cause != null && completionCause != null && completionCause !is CancellationException) {
                        cause.addSuppressed(completionCause)
                    }
                    recomposer.f = cause
                    recomposer.w.o(Recomposer.State.ShutDown)
                }
                Unit
            }

            8 -> {
                val eventName = first as String
                val data = second as Map<String?, String?>?
                val map = p1 as WritableMap
                // Produces a map with an event name and a nested data map. Null data still yields
                // an empty data map, while a null key throws NullPointerException at key!!.
                map.putString("event", eventName)
                val dataMap = Arguments.createMap()
                if (data != null) {
                    for ((key, value) in data) {
                        dataMap.putString(key!!, value)
                    }
                }
                map.putMap("data", dataMap)
                Unit
            }

            9 -> {
                val topEntry = first as Ref.ObjectRef<*>
                val stack = second as StackContainer
                val entry = p1 as ScreenEntry
                // Because && binds tighter than ||, this is true when the entry is neither the top
                // entry nor dismissed, or whenever its screen is INACTIVE, even if it is the top
                // entry.
                entry !== topEntry.element && entry !in stack.dismissedEntries ||
                    entry.screen.activityState == Screen.ActivityState.INACTIVE
            }

            10 -> VideoManagerModule.b(first as ReadableMap, second as VideoManagerModule, p1 as PlaybackView)

            11 -> {
                val transitionState = first as androidx.compose.animation.core.c_2
                val entry = second as TransitionEntry
                // Adds the entry and sets the tracked flag to true, then returns a kind 0 handle
                // built from the same state and entry.
                transitionState.a.b(entry)
                (transitionState.b as TrackedValue).value = true
                DisposeHandle(0, transitionState, entry)
            }

            12 -> {
                val group = first as TransitionGroup
                val child = second as TransitionGroup
                // Kinds 12 and 14 add the child or animation before building their handle, while
                // kind 13 only builds the handle.
                group.childGroups.add(child)
                DisposeHandle(1, group, child)
            }

            13 -> {
                val group = first as TransitionGroup
                val animation = second as DeferredAnimation
                DisposeHandle(2, group, animation)
            }

            14 -> {
                val group = first as TransitionGroup
                val animation = second as ChildAnimation
                group.animations.add(animation)
                DisposeHandle(3, group, animation)
            }

            15 -> NativeResponse.c(first as List<Any?>, second as Function1<Any?, Any?>, p1 as ResponseState)

            16 -> {
                val sink = first as InteractionSink
                val release = second as ReleaseEvent
                (sink as InteractionSinkImpl).tryEmit(release)
                Unit
            }

            17 -> {
                val path = first as ShapePath
                val brush = second as PaintBrush
                val drawScope = p1 as androidx.compose.ui.node.j_2
                drawScope.a()
                // Kind 17 draws the captured path, and kind 18 draws the path held by its outline
                // with the same arguments.
                androidx.compose.ui.graphics.drawscope.a_2.a0(drawScope, path, brush, 0.0f, null, null, 0, 60)
                Unit
            }

            18 -> {
                val outline = first as PathOutline
                val brush = second as PaintBrush
                val drawScope = p1 as androidx.compose.ui.node.j_2
                drawScope.a()
                androidx.compose.ui.graphics.drawscope.a_2.a0(drawScope, outline.path, brush, 0.0f, null, null, 0, 60)
                Unit
            }

            19 -> {
                val event = first as KeyEventData
                val consumed = second as Ref.BooleanRef
                // The node always receives the event, even after an earlier node consumed it. The
                // flag stays true once set, and the result is its negation: false from true
                // onward, for example consumed=false with handled=true gives flag true and returns
                // false.
                val handled = (p1 as FocusNode).dispatchKey(event)
                val anyConsumed = consumed.element || handled
                consumed.element = anyConsumed
                !anyConsumed
            }

            20 -> {
                val event = first as RotaryInput
                val consumed = second as Ref.BooleanRef
                // The rotary counterpart of kind 19: it keeps the same flag accumulation and
                // returns the same negated result.
                val handled = (p1 as FocusNode).dispatchRotary(event)
                val anyConsumed = consumed.element || handled
                consumed.element = anyConsumed
                !anyConsumed
            }

            21 -> {
                val sink = first as InteractionSink
                val cancel = second as CancelEvent
                (sink as InteractionSinkImpl).tryEmit(cancel)
                Unit
            }

            22 -> {
                val host = first as MenuToolbarHost
                val id = second as String
                val result = p1 as IconLoadResult
                val drawable: Drawable?
                if (result == CachedIconResult) {
                    drawable = host.iconCache[id]
                } else {
                    if (result !is LoadedIcon) {
                        throw NoWhenBranchMatchedException()
                    }
                    val cache = host.iconCache
                    drawable = result.drawable
                    // Map plus returns a new map, so iconCache is replaced rather than mutated.
                    host.iconCache = cache + Pair(id, drawable)
                }
                val toolbarMenu = host.toolbarMenu
                val items = toolbarMenu.items
                val updatedItems = MenuModel.withIcon(items, id, drawable)
                // Identity checks detect whether withIcon changed anything. The menu is copied,
                // stored and refreshed only on a real change, and the refresh is also skipped
                // while skipMenuRefresh is set.
                val updatedMenu = if (updatedItems !== items) {
                    MenuModel.copyWith(toolbarMenu, updatedItems)
                } else {
                    toolbarMenu
                }
                if (updatedMenu !== toolbarMenu) {
                    host.toolbarMenu = updatedMenu
                    if (!host.skipMenuRefresh) {
                        host.refreshMenu()
                    }
                }
                Unit
            }

            23 -> {
                val dispatcher = first as MainHandlerDispatcher
                val task = second as ResumeTask
                // Removes every pending post of this task from the dispatcher's handler; if none
                // is pending, nothing changes.
                dispatcher.handler.removeCallbacks(task)
                Unit
            }

            24 -> {
                val node = first as androidx.compose.foundation.gestures.d_2
                val sink = second as DragSink
                val delta = (p1 as DragDelta).offset
                // The delta is negated when node.i1() returns true, before one axis is taken from
                // it.
                val scaled = if (node.i1()) {
                    OffsetMath.times(-1.0f, delta)
                } else {
                    OffsetMath.times(1.0f, delta)
                }
                // Pick the y bits for vertical drags and the x bits otherwise.
                val axisValue = Float.fromBits(
                    (if (node.w == Orientation.Vertical) scaled and 0xffffffffL else scaled shr 32).toInt(),
                )
                DragSink.emit(sink, node.v.e(axisValue))
                Unit
            }

            25 -> {
                val holder = first as ListHolder
                val entry = second as DragScopeEntry
                (holder.list as TrackedList).removeItem(entry)
                Unit
            }

            26 -> {
                val handler = first as DragDeltaHandler
                val node = second as androidx.compose.foundation.gestures.m
                val delta = (p1 as DragDelta).offset
                // The delta is negated when node.A is true. The axis is then chosen from node.w
                // the same way as in kind 24.
                val scaled = if (node.A) {
                    OffsetMath.times(-1.0f, delta)
                } else {
                    OffsetMath.times(1.0f, delta)
                }
                val orientation = node.w
                val gestureDefaults = androidx.compose.foundation.gestures.l.a
                val axisValue = Float.fromBits(
                    (if (orientation == Orientation.Vertical) scaled and 0xffffffffL else scaled shr 32).toInt(),
                )
                // handler.kind picks how axisValue reaches handler.target; kind 0 and every other
                // kind expect different target types, so a mismatched target fails at the cast.
                when (handler.kind) {
                    0 -> (handler.target as androidx.compose.material3.V_2).b(axisValue)
                    else -> (handler.target as androidx.compose.foundation.gestures.g_2).a.invoke(axisValue)
                }
                Unit
            }

            27 -> {
                val dispatcher = first as ScrollDispatcher
                val node = second as androidx.compose.foundation.gestures.v_2
                val drag = p1 as DragDelta
                // A reversed drag flips the sign of the copied delta, so a copied offset of (3, 0)
                // arrives at the dispatcher as (-3, 0).
                val direction = if (drag.reverse) -1.0f else 1.0f
                val delta = drag.offset
                dispatcher.dispatch(
                    1,
                    OffsetMath.times(
                        direction,
                        if (node.d == Orientation.Horizontal) {
                            OffsetMath.copy(delta, 0.0f, 1)
                        } else {
                            OffsetMath.copy(delta, 0.0f, 2)
                        },
                    ),
                )
                Unit
            }

            28 -> {
                val node = first as androidx.compose.foundation.gestures.y_2
                val onDelta = second as Function1<Float, Any?>
                val accumulated = node.e
                // The total is reset before onDelta runs, so anything added during the callback
                // starts a new total instead of being cleared afterwards.
                node.e = 0.0f
                onDelta.invoke(accumulated)
                Unit
            }

            else -> {
                // Handles kind 29 and any other unlisted kind. Offsets are converted with toPx,
                // and rtlAware placement goes through placeRelative, while other placement uses
                // place directly.
                val offset = first as OffsetSpec
                val item = second as PlacedItem
                val scope = p1 as PlacementContext
                if (offset.rtlAware) {
                    PlacementContext.placeRelative(scope, item, scope.toPx(offset.x), scope.toPx(offset.y))
                } else {
                    scope.place(item, scope.toPx(offset.x), scope.toPx(offset.y), 0.0f)
                }
                Unit
            }
        }
    }
}
