/*
 * Bundles many small one-argument callbacks into one function type: each instance holds an id and
 * two captured values, and invoke switches on the id to run that branch's body. Each branch first
 * casts the captures and the argument to the types it expects. The branches cover child placement,
 * span-based slot measurement, disposal handles, saveable entries, one-shot signalling, link
 * styling and text-range clipping, and they also delegate to view render helpers. Ids other than 0
 * to 26 fall through to the last branch.
 */
package app.ui.render

import android.view.View
import callbacks.StyleCallback
import collect.ObjectList
import com.facebook.react.bridge.ReactContext
import com.facebook.react.uimanager.events.EventDispatcher
import effects.DisposeAction
import emitter.TabsEventEmitter
import events.NavStatePreventedEvent
import fn.PlacementLambda
import graphics.DrawHost
import graphics.DrawHostImpl
import graphics.PaintBrush
import graphics.ShapePath
import grid.SpanProvider
import holders.MeasuredValue
import holders.PendingJobHolder
import holders.ResumeHolder
import holders.SaveableEntry
import interaction.InteractionItem
import items.ItemMeasurer
import items.ItemSpan
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import layout.MeasuredItem
import layout.PlacementContext
import measure.SlotMeasurer
import measurement.MeasureSource
import navstate.NavState
import node.TraversableEntry
import props.PropSet
import richtext.LayoutResultInfo
import richtext.LinkSpec
import richtext.SpanRange
import richtext.SpanStyleSpec
import runtime.IntStateValue
import runtime.MutableStateHolder
import runtime.ReadableState
import runtime.SnapshotState
import saveable.SaveableOwner
import saveable.SaveableParent
import signal.SignalSink
import textfield.HighlightState
import textfield.LinkInteraction
import textfield.PathClip
import textfield.PlacementInput
import textfield.StyleBinding
import textfield.TextPlacement
import units.PackedConstraints
import units.PackedOffset
import zendesk.core.ui.android.internal.model.ConversationEntry
import zendesk.messaging.android.internal.conversationscreen.guidearticleviewer.GuideArticleViewerBottomSheetFragment
import zendesk.messaging.android.internal.conversationscreen.guidearticleviewer.GuideArticleViewerState
import zendesk.messaging.android.internal.conversationscreen.messagelog.MessageLogView
import zendesk.messaging.android.internal.conversationslistscreen.list.ConversationsListLoadMoreViewHolder
import zendesk.ui.android.common.button.ButtonRendering
import zendesk.ui.android.common.buttonbanner.ButtonBannerRendering
import zendesk.ui.android.common.loadmore.LoadMoreRendering
import zendesk.ui.android.common.retryerror.RetryErrorState
import zendesk.ui.android.conversation.articleviewer.ArticleViewerRendering
import zendesk.ui.android.conversation.articleviewer.articlecontent.ArticleContentView
import zendesk.ui.android.conversation.conversationextension.ConversationExtensionView
import zendesk.ui.android.conversation.form.FieldRendering
import zendesk.ui.android.conversation.form.FieldView
import zendesk.ui.android.conversation.form.FormView
import zendesk.ui.android.conversation.form.FormViewKt
import zendesk.ui.android.conversation.receipt.MessageReceiptRendering

/**
 * first and second are fixed at construction and arg is supplied on each call; an id paired with
 * captures of other types fails with a ClassCastException only when invoke runs.
 */
class ComposeLambda(val id: Int, val first: Any?, val second: Any?) : (Any?) -> Any? {

    // The controller is not kept; only the range and the interaction are captured.
    constructor(
        controller: androidx.compose.foundation.text.g_2,
        range: SpanRange,
        interaction: LinkInteraction,
    ) : this(16, range, interaction)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        when (id) {
            // Places the captured item at the node's offsets after toPixels conversion; rtlAware
            // selects placeRelativeAt, otherwise placeAt is used with a trailing 0.0f.
            0 -> {
                val node = first as ShiftNode
                val item = second as MeasuredItem
                val placement = arg as PlacementContext
                if (node.rtlAware) {
                    PlacementContext.placeRelativeAt(
                        placement, item, placement.toPixels(node.offsetX), placement.toPixels(node.offsetY)
                    )
                } else {
                    placement.placeAt(item, placement.toPixels(node.offsetX), placement.toPixels(node.offsetY), 0.0f)
                }
                return Unit
            }
            // Registers the view at once and returns a DisposeAction built with code 4 over the
            // same registry and view, so the caller gets a handle tied to this registration.
            1 -> {
                val registry = first as ViewRegistry
                val view = second as View
                registry.register(view)
                return DisposeAction(4, registry, view)
            }
            // The tabs host comes in as arg. Its emitter supplies a value derived from its React
            // context and its view tag, and these are combined with the captured nav state and
            // screen key into a NavStatePreventedEvent for the emitter's dispatcher.
            2 -> {
                val navState = first as NavState
                val screenKey = second as String
                val tabsHost = arg as com.swmansion.rnscreens.gamma.tabs.host.a_2
                val eventEmitter: TabsEventEmitter = tabsHost.`getEventEmitter$react_native_screens_release`()
                (eventEmitter.eventDispatcher as EventDispatcher).c(
                    NavStatePreventedEvent(
                        com.facebook.react.uimanager.Q_2.e(eventEmitter.reactContext as ReactContext),
                        eventEmitter.viewTag,
                        navState,
                        screenKey,
                    )
                )
                return Unit
            }
            // Turns one line of the span provider into (item index, constraints) pairs. Indices
            // count up from line.firstIndex, and each span's start slot is the sum of the spans
            // before it. Example: firstIndex 5 with spans 2, 1, 3 gives (5, constraintsFor(0, 2)),
            // (6, constraintsFor(2, 1)) and (7, constraintsFor(3, 3)).
            3 -> {
                val provider = first as SpanProvider
                val measurer = second as SlotMeasurer
                val line = provider.lineOf(arg as Int)
                var index = line.firstIndex
                val spans = line.spans
                val list = ArrayList<Any?>(spans.size)
                val size = spans.size
                var start = 0
                for (k in 0 until size) {
                    val span = (spans[k] as ItemSpan).packedValue.toInt()
                    val constraints = measurer.constraintsFor(start, span)
                    list.add(Pair(index, PackedConstraints(constraints)))
                    index++
                    start += span
                }
                return list
            }
            // Measures a single item by index, with constraints that start at slot 0 and cover
            // that item's own span, then builds the item passing 0 as its second argument.
            4 -> {
                val measurer = first as SlotMeasurer
                val itemMeasurer = second as ItemMeasurer
                val index = arg as Int
                val provider = measurer.provider as SpanProvider
                val span = provider.spanOf(index)
                val constraints = measurer.constraintsFor(0, span)
                return itemMeasurer.createItem(index, 0, span, itemMeasurer.context, constraints)
            }
            // Cancels any pending job before resuming the waiting continuation with Unit. Both
            // fields are cleared afterwards, so a repeated call finds them null and does nothing.
            5 -> {
                val holder = first as PendingJobHolder
                val resume = second as ResumeHolder
                val job = holder.job
                if (job != null) {
                    job.cancel()
                }
                holder.job = null
                val continuation = resume.continuation
                if (continuation != null) {
                    continuation.O(Unit)
                }
                resume.continuation = null
                return Unit
            }
            // Adds the captured key to the entry's keys and returns DisposeAction code 5 over the
            // same entry and key, which the caller keeps as the handle for this addition.
            6 -> {
                val entry = first as SaveableEntry
                val keys = entry.keys
                val key = second
                keys.add(key)
                return DisposeAction(5, entry, key)
            }
            // arg is the restored map; every call builds a new SaveableEntry from it with the
            // captured owner and parent.
            7 -> {
                val owner = first as SaveableOwner
                val parent = second as SaveableParent
                val restored = arg as Map<*, *>
                return SaveableEntry(owner, restored, parent)
            }
            // The extent is read from the source's current state when the callback runs, not when
            // it was constructed.
            8 -> {
                val onMeasured = first as Function2<Any?, Any?, Any?>
                val source = second as MeasureSource
                onMeasured.invoke((arg as MeasuredValue).value, source.currentState().extent)
                return Unit
            }
            9 -> {
                val state: ReadableState = first as MutableStateHolder
                val placements = second as ArrayList<*>
                val placement = arg as PlacementContext
                val placer = PlacementLambda(4, placements)
                // scopedPlacement is true only while the placement lambda runs over the captured
                // list, and it is reset right after, so placements made outside this call do not
                // see the flag.
                placement.scopedPlacement = true
                placer.invoke(placement)
                placement.scopedPlacement = false
                // Read so that this placement observes the state.
                state.value
                return Unit
            }
            // compareAndSet lets only the first invocation per AtomicBoolean offer Unit to the
            // sink, even across threads; every later call returns without signalling.
            10 -> {
                val fired = first as AtomicBoolean
                val sink: SignalSink = second as kotlinx.coroutines.channels.a_2
                if (fired.compareAndSet(false, true)) {
                    sink.offer(Unit)
                }
                return Unit
            }
            // Traversal visitor that always returns true and collects entries of the style node
            // type, ignoring entries of other types. A matching entry is skipped when e.d has
            // neither 0x20 nor 0x40 set and g is null or has a count of at most 0. Example: e.d of
            // 0x10 with g.count 0 is skipped, while e.d of 0x20 is appended whatever g holds.
            11 -> {
                val listRef = first as Ref.ObjectRef<Any?>
                val styleNode = second as androidx.compose.foundation.style.c_2
                val entry = arg as TraversableEntry
                if (entry is androidx.compose.foundation.style.c_2) {
                    if ((entry.e.d and 0x60) == 0) {
                        val counted = entry.g
                        if (counted == null || counted.count <= 0) {
                            return true
                        }
                    }
                    // The list is created for the first appended entry only and stored both in
                    // listRef and in styleNode.w, so both refer to the same list for the rest of
                    // the traversal.
                    var list = listRef.element as ObjectList?
                    if (list == null) {
                        list = ObjectList()
                        listRef.element = list
                        styleNode.w = list
                    }
                    list.append(entry)
                }
                return true
            }
            // onChange runs only when the new set is not equal to the captured previous one, so an
            // equal set triggers nothing.
            12 -> {
                val previous = first as PropSet
                val onChange = second as Function1<Any?, Any?>
                val current = arg as PropSet
                if (previous != current) {
                    onChange.invoke(current)
                }
                return Unit
            }
            // drawScope.a() runs on every call; the brush is drawn only while the active state or
            // the hover state reads true.
            13 -> {
                val highlight = first as HighlightState
                val brush = second as PaintBrush
                val drawScope = arg as androidx.compose.ui.node.j_2
                drawScope.a()
                if ((highlight.activeState as SnapshotState).value as Boolean ||
                    (highlight.hoverState as SnapshotState).value as Boolean
                ) {
                    androidx.compose.ui.graphics.drawscope.a_2.J0(drawScope, brush, 0L, 0L, 0.0f, null, null, 0, 126)
                }
                return Unit
            }
            // Placements are computed from the captured annotations and the input's layout result
            // at placement time. A null result places nothing, and a pair without an offset
            // provider is placed at packed offset 0.
            14 -> {
                val annotations = first as List<*>
                val input = second as PlacementInput
                val placement = arg as PlacementContext
                val placements = TextPlacement.placementsFor(annotations, input.layoutResult)
                if (placements != null) {
                    val size = placements.size
                    for (k in 0 until size) {
                        val pair = placements[k] as Pair<*, *>
                        val item = pair.first as MeasuredItem
                        val offsetProvider = pair.second as Function0<*>?
                        PlacementContext.placeRelativeAtOffset(
                            placement,
                            item,
                            if (offsetProvider != null) (offsetProvider.invoke() as PackedOffset).value else 0L,
                        )
                    }
                }
                return Unit
            }
            // Does no work of its own here; it only returns DisposeAction code 6 bound to the
            // captured state and item.
            15 -> {
                val state = first as MutableStateHolder
                val item = second as InteractionItem
                return DisposeAction(6, state, item)
            }
            // Resolves the link's style from the flag bits of flagsState: bit 1 adds the focused
            // style, bit 2 the hovered style and bit 4 the pressed style. Each is merged over the
            // result so far, starting from the base style. Example: flags 5 with a base style
            // gives base.merge(focused), then merge(null) for hover, then merge(pressed).
            16 -> {
                val range = first as SpanRange
                val flagsState = (second as LinkInteraction).flagsState
                val binding = arg as StyleBinding
                val link = range.item as LinkSpec
                val styles = link.styles()
                var pressedStyle: SpanStyleSpec? = null
                val baseStyle = if (styles != null) styles.style else null
                var focusedStyle: SpanStyleSpec? =
                    if (((flagsState as IntStateValue).flags() and 1) != 0) link.styles()?.focusedStyle else null
                if (baseStyle != null) {
                    focusedStyle = baseStyle.merge(focusedStyle)
                }
                var hoveredStyle: SpanStyleSpec? =
                    if (((flagsState as IntStateValue).flags() and 2) != 0) link.styles()?.hoveredStyle else null
                if (focusedStyle != null) {
                    hoveredStyle = focusedStyle.merge(hoveredStyle)
                }
                if (((flagsState as IntStateValue).flags() and 4) != 0) {
                    val pressedStyles = link.styles()
                    if (pressedStyles != null) {
                        pressedStyle = pressedStyles.pressedStyle
                    }
                }
                // When no earlier style exists, the pressed style is used alone, and it is null if
                // bit 4 is clear.
                val mergedStyle = if (hoveredStyle != null) hoveredStyle.merge(pressedStyle) else pressedStyle
                val applied = Ref.BooleanRef()
                // A fresh BooleanRef, the range and the merged style go into a StyleCallback
                // registered on the binding's source, and the returned handle replaces
                // binding.handle.
                binding.handle = binding.source.register(StyleCallback(applied, range, mergedStyle, 28))
                return Unit
            }
            // Clips the draw host to the outline of the link's text range, but only when the
            // controller's text equals the input text of the current layout result. If the texts
            // differ, there is no result, or no span is found for the range, the host is left
            // unchanged.
            17 -> {
                val controller = first as androidx.compose.foundation.text.g_2
                val range = second as SpanRange
                val host = arg as DrawHost
                val text = controller.b
                val resultState = controller.a
                val result = (resultState as SnapshotState).value as LayoutResultInfo?
                var clip: PathClip? = null
                val path: ShapePath?
                if (text == (if (result != null) result.input.text else null)) {
                    val current = (resultState as SnapshotState).value as LayoutResultInfo?
                    if (current != null) {
                        val paragraphs = current.paragraphs
                        val span = androidx.compose.foundation.text.g_2.c(range, current)
                        if (span != null) {
                            val end = span.end
                            val start = span.start
                            path = current.pathForRange(start, end)
                            val startBox = current.boundingBoxAt(start)
                            // end - 1 is used as the index of the last character in the span.
                            val last = end - 1
                            val endBox = current.boundingBoxAt(last)
                            // x is the smaller left edge of the first and last character boxes
                            // when both lie on one line, and 0 when the range wraps. Example: a
                            // start box with left 12 and top 30 and an end box with left 50 on the
                            // same line give x 12, so the path shifts by (-12, -30). Across two
                            // lines the shift is (0, -30).
                            val x = if (paragraphs.lineAt(start) == paragraphs.lineAt(last)) {
                                Math.min(endBox.left, startBox.left)
                            } else {
                                0.0f
                            }
                            val top = startBox.top
                            val xBits = x.toRawBits().toLong()
                            // Packs (x, top) into one offset and flips both signs to move the path back to the origin.
                            path.translate(
                                ((top.toRawBits().toLong() and 0xffffffffL) or (xBits shl 32)) xor -0x7fffffff80000000L
                            )
                        } else {
                            path = null
                        }
                    } else {
                        path = null
                    }
                } else {
                    path = null
                }
                if (path != null) {
                    clip = PathClip(path)
                }
                // The outline and the clip flag are set through DrawHostImpl, so the host passed
                // in must be that concrete type.
                if (clip != null) {
                    val drawHost = host as DrawHostImpl
                    drawHost.setOutline(clip)
                    drawHost.setClip(true)
                }
                return Unit
            }
            // Places the fixed-offset pairs first, then the pairs whose offsets come from
            // providers invoked now. Either list may be null and is then skipped, and a missing
            // provider means offset 0.
            18 -> {
                val placedPairs = first as List<*>?
                val lazyPairs = second as List<*>?
                val placement = arg as PlacementContext
                if (placedPairs != null) {
                    val size = placedPairs.size
                    for (k in 0 until size) {
                        val pair = placedPairs[k] as Pair<*, *>
                        PlacementContext.placeRelativeAtOffset(
                            placement, pair.first as MeasuredItem, (pair.second as PackedOffset).value
                        )
                    }
                }
                if (lazyPairs != null) {
                    val size = lazyPairs.size
                    for (k in 0 until size) {
                        val pair = lazyPairs[k] as Pair<*, *>
                        val item = pair.first as MeasuredItem
                        val offsetProvider = pair.second as Function0<*>?
                        PlacementContext.placeRelativeAtOffset(
                            placement,
                            item,
                            if (offsetProvider != null) (offsetProvider.invoke() as PackedOffset).value else 0L,
                        )
                    }
                }
                return Unit
            }
            // Branches 19 to 26 and the default pass the captured view or fragment, the captured
            // value and the rendering argument to a static helper and return what it returns; 19
            // and 20 differ only in passing the loading or the error state.
            19 -> return GuideArticleViewerBottomSheetFragment.z0(
                first as GuideArticleViewerBottomSheetFragment,
                second as GuideArticleViewerState.Loading,
                arg as ArticleViewerRendering,
            )
            20 -> return GuideArticleViewerBottomSheetFragment.H0(
                first as GuideArticleViewerBottomSheetFragment,
                second as GuideArticleViewerState.Error,
                arg as ArticleViewerRendering,
            )
            // The message log helper receives the captured list together with the button banner
            // rendering.
            21 -> return MessageLogView.i(first as MessageLogView, second as List<Any?>, arg as ButtonBannerRendering)
            22 -> return ConversationsListLoadMoreViewHolder.a(
                first as ConversationsListLoadMoreViewHolder,
                second as ConversationEntry.LoadMore,
                arg as LoadMoreRendering,
            )
            // Branches 23 and 24 both pair a captured string with a retry error state, one for the
            // article content view and one for the conversation extension view.
            23 -> return ArticleContentView.e(first as ArticleContentView, second as String, arg as RetryErrorState)
            24 -> return ConversationExtensionView.h(
                first as ConversationExtensionView,
                second as String,
                arg as RetryErrorState,
            )
            25 -> return FieldView.f(first as FieldView, second as String, arg as MessageReceiptRendering)
            // Branch 26 hands a captured no-argument callback to the form view helper; any other
            // id reaches the select-field helper, which takes a captured callback, the select
            // rendering and a list argument.
            26 -> return FormView.b(first as FormView, second as Function0<Any?>, arg as ButtonRendering)
            else -> return FormViewKt.b(
                first as Function1<Any?, Any?>,
                second as FieldRendering.Select,
                arg as List<Any?>,
            )
        }
    }
}
