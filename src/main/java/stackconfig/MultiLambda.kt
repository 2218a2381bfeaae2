/*
 * Packs many unrelated one-argument callbacks into a single Function1 whose behavior is fixed by
 * the integer kind given at construction. invoke casts the captured target, and usually the
 * argument, to the types that kind expects, then either performs a side effect and returns Unit or
 * returns a computed value such as a string, an index or a consumed scroll amount. A kind paired
 * with the wrong target or argument type fails with a ClassCastException at the first cast. Kinds
 * 0–28 have their own branches; every other kind is handed to ZendeskFactory.
 */
package stackconfig

import T0.B0_2
import T0.z0_2
import android.graphics.drawable.Drawable
import androidx.compose.foundation.text.Handle
import androidx.compose.foundation.text.selection.SelectionHandleAnchor
import androidx.compose.ui.node.LayoutNode
import app.edittext.EventDispatcher
import app.events.TextEvent
import app.keyboard.TextInputHandler
import iconresult.IconResult
import iconresult.IconResultEmpty
import iconresult.IconResultLoaded
import imageresult.ImageCallback
import imageresult.ImageLoaded
import imageresult.ImageMissing
import indexing.IndexedLookup
import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance
import numbers.IntReceiver
import p1.b_2
import theming.ThemeController
import zendesk.android.events.ZendeskEvent
import zendesk.android.internal.ZendeskFactory
import zendesk.android.internal.di.ZendeskComponent

/**
 * Both target and kind are set once; the same instance always runs the same branch.
 */
class MultiLambda(val target: Any?, val kind: Int) : Function1<Any?, Any?> {

    /**
     * The third argument is accepted but not stored, and the first two arrive in swapped order.
     */
    constructor(kind: Int, target: Any?, extra: Any?) : this(target, kind)

    /**
     * Dispatches on kind; each branch returns directly, so nothing falls through to another
     * branch.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val owner = target as StackConfigOwner
                val result = p1 as IconResult
                // An empty icon result leaves everything untouched; a loaded one sets the
                // back-button icon, and any other result type throws NoWhenBranchMatchedException.
                if (result != IconResultEmpty) {
                    if (result !is IconResultLoaded) throw NoWhenBranchMatchedException()
                    owner.setBackButtonIcon(result.icon)
                    // Skipping requestUpdate while one is already pending keeps several icon
                    // arrivals from queueing duplicate updates.
                    if (!owner.isUpdatePending) {
                        owner.requestUpdate()
                    }
                }
                return Unit
            }
            1 -> {
                val callback = target as ImageCallback
                // A null drawable is turned into ImageMissing, so the callback never receives
                // null.
                val drawable = p1 as Drawable?
                val image = if (drawable != null) ImageLoaded(drawable) else ImageMissing
                callback.invoke(image)
                return Unit
            }
            2 -> {
                val scrolling = target as androidx.compose.foundation.gestures.v_2
                val offset = p1 as b_2
                return b_2(scrolling.c(scrolling.k, offset.a, scrolling.j))
            }
            3 -> {
                // Replacing the collection itself with a fixed label stops a self-containing
                // collection from recursing endlessly while being rendered.
                return if (p1 === target) "(this Collection)" else p1.toString()
            }
            4 -> {
                val entry = p1 as Map.Entry<*, *>
                // Same self-reference guard applied to key and value separately: an entry whose
                // key is the map and whose value is 1 renders as "(this Map)=1".
                return "${ if (entry.key === target) "(this Map)" else entry.key }=${ if (entry.value === target) "(this Map)" else entry.value }"
            }
            5 -> {
                val projection = p1 as KTypeProjection
                val variance = projection.variance
                val type = projection.type
                // A null variance marks a star projection, which prints as "*" without looking at
                // the type.
                if (variance == null) {
                    return "*"
                }
                // TypeReference instances format themselves through a(true); any other type falls
                // back to toString, and the variance then adds an "in " or "out " prefix, or none
                // for INVARIANT.
                val typeString = (type as? TypeReference)?.a(true) ?: type.toString()
                return when (variance) {
                    KVariance.INVARIANT -> typeString
                    KVariance.IN -> "in $typeString"
                    KVariance.OUT -> "out $typeString"
                }
            }
            6 -> {
                val vector = target as U0.e_2
                val content = vector.a
                // Calls b() only on the first c entries of the backing array, not on every slot it
                // holds.
                for (i in 0 until vector.c) {
                    (content[i] as H1.G_2).b()
                }
                return Unit
            }
            7 -> {
                val info = p1 as K1.Z_2
                // Records the name "padding" and passes the target under the key "paddingValues".
                info.a = "padding"
                info.c.b(target, "paddingValues")
                return Unit
            }
            8 -> {
                val controller = target as ThemeController
                val value = p1 as Int
                val activity = controller.activity
                // 16 and 32 each pick their own theme resource, and any other value picks a third;
                // the listener is notified only after setTheme has run.
                if (value != 16) {
                    if (value != 32) {
                        activity.setTheme(2131952484)
                    } else {
                        activity.setTheme(2131952476)
                    }
                } else {
                    activity.setTheme(2131952498)
                }
                controller.themeListener.onThemeChanged(activity, controller)
                return Unit
            }
            9 -> {
                val colorContent = target as q0.l
                return colorContent.G1(p1 as Int, colorContent.e)
            }
            10 -> {
                val listState = target as androidx.compose.foundation.lazy.b_2
                // The incoming float is negated, processed, and negated again on return, so the
                // caller receives the consumed amount in its own sign convention.
                var delta = -(p1 as Float)
                var consumed = 0.0f
                // Work happens only when the direction is allowed: a negative delta needs d() to
                // be true and a positive one needs b(); otherwise 0 is returned.
                if ((!(delta < 0.0f) || listState.d()) && (!(delta > 0.0f) || listState.b())) {
                    // h is expected to be within 0.5 of zero on entry; a larger leftover is
                    // reported with a fixed message before the new delta is added.
                    if (!(Math.abs(listState.h) <= 0.5f)) {
                        n0.a_2.c("entered drag with non-zero pending scroll")
                    }
                    listState.d = true
                    listState.h += delta
                    // Only amounts larger than half a pixel are applied: with h = -3.2 the value
                    // is rounded to -3 and offered to f.value.d; a pinned entry in c that cannot
                    // be shifted cancels the result.
                    if (Math.abs(listState.h) > 0.5f) {
                        val pending = listState.h
                        val rounded = Math.round(pending)
                        var result = listState.f.value.d(rounded, !listState.b)
                        if (result != null) {
                            val pinned = listState.c
                            if (pinned != null) {
                                val pinnedShifted = pinned.d(rounded, true)
                                if (pinnedShifted != null) {
                                    listState.c = pinnedShifted
                                } else {
                                    result = null
                                }
                            }
                        }
                        // On success the result is applied through g, w is signalled and i gets
                        // the amount actually removed from h; otherwise the node stored in l_2 is
                        // asked to run l() and i gets h().
                        if (result != null) {
                            listState.g(result, listState.b, true)
                            listState.w.value = Unit
                            listState.i(pending - listState.h, result)
                        } else {
                            val remeasurement = listState.l_2
                            if (remeasurement != null) {
                                (remeasurement as LayoutNode).l()
                            }
                            listState.i(pending - listState.h, listState.h())
                        }
                    }
                    // Whatever is still pending beyond 0.5 is subtracted from the delta and
                    // cleared, so with nothing absorbed and h still -3.2 the branch returns 0.
                    if (!(Math.abs(listState.h) <= 0.5f)) {
                        delta -= listState.h
                        listState.h = 0.0f
                    }
                    consumed = delta
                }
                return -consumed
            }
            11 -> {
                val lookup = target as IndexedLookup
                val key = p1 as Int
                return lookup.valueAt(key)
            }
            12 -> {
                val gridState = target as androidx.compose.foundation.lazy.grid.b_2
                // Mirrors kind 10 on a different state type, except that it rounds with Kh.c_2.b
                // instead of Math.round and does not set a d flag.
                var delta = -(p1 as Float)
                var consumed = 0.0f
                if ((!(delta < 0.0f) || gridState.d()) && (!(delta > 0.0f) || gridState.b())) {
                    if (!(Math.abs(gridState.g) <= 0.5f)) {
                        n0.a_2.c("entered drag with non-zero pending scroll")
                    }
                    gridState.g += delta
                    if (Math.abs(gridState.g) > 0.5f) {
                        val pending = gridState.g
                        val rounded = Kh.c_2.b(pending)
                        var result = gridState.e.value.d(rounded, !gridState.b)
                        if (result != null) {
                            val pinned = gridState.c
                            if (pinned != null) {
                                val pinnedShifted = pinned.d(rounded, true)
                                if (pinnedShifted != null) {
                                    gridState.c = pinnedShifted
                                } else {
                                    result = null
                                }
                            }
                        }
                        if (result != null) {
                            gridState.f(result, gridState.b, true)
                            gridState.r.value = Unit
                            gridState.h(pending - gridState.g, result)
                        } else {
                            val remeasurement = gridState.j
                            if (remeasurement != null) {
                                (remeasurement as LayoutNode).l()
                            }
                            gridState.h(pending - gridState.g, gridState.g())
                        }
                    }
                    if (!(Math.abs(gridState.g) <= 0.5f)) {
                        delta -= gridState.g
                        gridState.g = 0.0f
                    }
                    consumed = delta
                }
                return -consumed
            }
            13 -> {
                val receiver = target as IntReceiver
                // The float is converted to Int by Kh.c_2.b before the receiver gets it.
                receiver.receive(Kh.c_2.b(p1 as Float))
                return Unit
            }
            14 -> {
                (target as kotlinx.coroutines.sync.a_2).j(null)
                return Unit
            }
            15 -> {
                // Kinds 15 and 16 differ only in the number, 10 or 12, that C0.m receives together
                // with the target.
                return C0.m(target, 10)
            }
            16 -> {
                return C0.m(target, 12)
            }
            17 -> {
                val items = (target as s0.S_2).a.invoke() as s0.z_2
                val count = items.a()
                var i = 0
                // Linear search that re-reads the items through a.invoke() on every call and
                // returns the first index whose element equals p1: with items [x, y] and p1 = y
                // the result is 1, and -1 when nothing matches.
                while (i < count) {
                    if (items.d(i) == p1) {
                        return i
                    }
                    i++
                }
                return -1
            }
            18 -> {
                // A null target answers true for every argument without calling c.
                val registry = target as g1.f_2?
                return if (registry != null) registry.c(p1) else true
            }
            19 -> {
                val pagerNode = target as androidx.compose.foundation.pager.e_2
                val floatValue = p1 as Float
                val pagerState = pagerNode.b
                // Dividing by o() is skipped when o() is 0, which makes the page delta come from
                // 0.0f instead of failing.
                val pageDelta = Kh.c_2.b(if (pagerState.o() != 0) floatValue / pagerState.o() else 0.0f)
                val page = pagerState.j(pagerState.d.w() + pageDelta)
                (pagerState.q as B0_2).i(page)
                return Unit
            }
            20 -> {
                val handler = target as TextInputHandler
                val text = p1 as String
                // prepare() runs before the event is built, then the text goes out with event code
                // 7, the handler's surface id and the view's id.
                handler.prepare()
                val reactContext = handler.reactContext
                val view = handler.view
                EventDispatcher.dispatch(reactContext, TextEvent(handler.surfaceId, view.id, 7, text))
                return Unit
            }
            21 -> {
                val serializer = target as tj.d_2
                val builder = p1 as vj.a_2
                Xb.r_2.f(kotlin.jvm.internal.s_2.a)
                vj.a_2.a(builder, "type", xj.h0_2.b)
                // Elements are added in order, "type" then "value", and the value's descriptor
                // name wraps the serialized class name in
                // "kotlinx.serialization.Polymorphic<...>".
                vj.a_2.a(
                    builder,
                    "value",
                    Xb.A_2.d(
                        "kotlinx.serialization.Polymorphic<" + serializer.a.q() + ">",
                        vj.i_2.b,
                        arrayOf<vj.g_2>(),
                    ),
                )
                // The builder's b is replaced with the serializer's b only after both elements
                // exist.
                builder.b = serializer.b
                return Unit
            }
            22 -> {
                (target as ij.f0_2).c(null)
                return Unit
            }
            23 -> {
                val styleNode = target as androidx.compose.foundation.style.c_2
                val layerScope = p1 as q1.X_2
                // Eleven values read from the style returned by R0 are copied one by one onto the
                // layer scope.
                val style = androidx.compose.foundation.style.c_2.R0(styleNode, 4)
                layerScope.b(style.K)
                layerScope.v(style.L)
                layerScope.w(style.M)
                layerScope.C(style.N)
                layerScope.D(style.O)
                layerScope.q(style.P)
                layerScope.s(style.Q)
                layerScope.t(style.R)
                layerScope.B(style.S)
                layerScope.g(style.I)
                layerScope.y(style.J)
                return Unit
            }
            24 -> {
                val serializer = target as tj.a_2
                val builder = p1 as vj.a_2
                // The stored list is cast unchecked to List<Annotation>, so a list holding
                // anything else fails only when its elements are read.
                builder.b = serializer.c as List<Annotation>
                return Unit
            }
            25 -> {
                val descriptor = target as vj.g_2
                val index = p1 as Int
                // Produces one line per element index, joining d(index) and g() of f(index) with
                // ": ".
                return descriptor.d(index) + ": " + descriptor.f(index).g()
            }
            26 -> {
                val tripleSerializer = target as xj.i0_2
                val builder = p1 as vj.a_2
                // Element order first, second, third fixes each component's index in the
                // descriptor.
                vj.a_2.a(builder, "first", tripleSerializer.a.descriptor)
                vj.a_2.a(builder, "second", tripleSerializer.b.descriptor)
                vj.a_2.a(builder, "third", tripleSerializer.c.descriptor)
                return Unit
            }
            27 -> {
                val handleState = target as L0.n_2
                val semantics = p1 as Q1.x_2
                // Adds a single semantics entry describing a cursor handle at a middle anchor,
                // using the position returned by handleState.a().
                semantics.a(
                    L0.y_2.c,
                    L0.x_2(
                        Handle.Cursor,
                        handleState.a(),
                        SelectionHandleAnchor.Middle,
                        true,
                    ),
                )
                return Unit
            }
            28 -> {
                val node = target as y0.f0_2
                var draggingOutputs = p1 as Float
                // Clamps the drag so the stored position stays between 0 and max.h(): with a() =
                // 90 and h() = 100, a drag of 20 is cut to 10, while a drag of -120 becomes -90.
                val delta = node.a() + draggingOutputs
                val max = node.b
                if (delta > (max as z0_2).h()) {
                    draggingOutputs = max.h() - node.a()
                } else if (delta < 0.0f) {
                    draggingOutputs = -node.a()
                }
                val updated = node.a() + draggingOutputs
                (node.a as z0_2).i(updated)
                // Returns the clamped amount actually applied, not the amount requested.
                return draggingOutputs
            }
            else -> {
                // Every kind above 28, and any negative kind, falls into this branch and returns
                // what ZendeskFactory.b produces.
                return ZendeskFactory.b(target as ZendeskComponent, p1 as ZendeskEvent)
            }
        }
    }
}
