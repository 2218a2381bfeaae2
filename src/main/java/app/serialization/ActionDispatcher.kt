/*
 * Routes one call to a branch chosen by the integer id fixed at construction, casting the captured
 * target and the call argument to the types that branch expects. Any id outside 0 to 28 falls to
 * the last branch, which treats the target as pull state. Branches cover drawable drawing, in-app
 * update checks, drop MIME matching, daily usage counting in preferences, link styling and
 * animation-driven state writes. A target or argument of the wrong type fails with
 * ClassCastException at the cast, so each id must be built with the target its branch expects.
 */
package app.serialization

import accessibility.PropertyReceiver
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.semantics.f_2
import animation.AnimationFrame
import appupdate.UpdateInfo
import callbacks.CallbackScope
import com.facebook.react.devsupport.inspector.FrameTimingSequence
import com.facebook.react.runtime.ReactHostImpl
import com.facebook.react.runtime.ReactHostInspectorTarget
import com.galtedex.ui.widget.AppContainer
import com.galtedex.whitebitu.MainActivity
import dnd.DropEvent
import drawing.ContentScope
import effects.DisposableResult
import errors.Preconditions
import events.InputEvent
import geometry.Bounds
import gestures.PointerFilter
import graphics.CanvasInterop
import graphics.LayerScope
import graphics.LayerScopeImpl
import graphics.OutlineUtils
import graphics.PathShapes
import graphics.Paths
import input.InputHandler
import input.MimeTypeSupplier
import io.sentry.android.core.V_2
import kotlin.Pair
import kotlin.Unit
import kotlin.jvm.functions.Function1
import layout.Coordinates
import locals.LocalReader
import material.ManagedDialog
import material.PopupController
import material.ProgressState
import material.SelectionItem
import material.SelectionKey
import material.ShapeLocals
import material.ShapeResolver
import material.ShapeScheme
import media.MimeType
import nodes.BoundsMapping
import nodes.DrawBlock
import nodes.LocalCallbackNode
import overlay.OverlayDialog
import overlay.OverlayState
import pointer.PointerChange
import prefs.PrefKey
import refresh.PullState
import refresh.PullStateImpl
import runtime.FloatStateImpl
import app.runtime.IntState
import runtime.IntStateImpl
import runtime.ValueHolder
import runtime.ValueState
import serializer.TypeSerializer
import shapes.ShapeTokens
import text.AnnotationRange
import text.ClickableLink
import text.LinkStyles
import text.LinkTarget
import text.UrlLink
import transforms.DrawTransformer
import units.DpValue
import units.PackedOffset
import updates.UpdateCheckCallback
import usage.DailyUsageTracker
import zendesk.talk.android.internal.call.setup.consent.TalkCallSetupConsentFragment

// Runs one of several small callbacks, selected by [id], against the captured [target].
public class ActionDispatcher(public val target: Any?, public val id: Int) : (Any?) -> Any? {
  override fun invoke(arg: Any?): Any? {
    val receiver = target
    return when(id) {
      0 -> {
        // Both values are cast, but only the captured serializer is returned, whatever the list
        // holds.
        arg as List<*>
        receiver as TypeSerializer
      }
      1 -> {
        receiver as Drawable
        arg as androidx.compose.ui.graphics.drawscope.a_2
        val canvas = arg.o0().canvas()
        // The Long from e() is split into its upper and lower 32 bits, each reread as Float bits
        // and truncated to Int for the right and bottom bounds. For example, halves holding 100.7f
        // and 50.2f give bounds 0, 0, 100, 50.
        receiver.setBounds(0, 0, Float.fromBits((arg.e() shr 32).toInt()).toInt(), Float.fromBits((arg.e() and 0xffffffffL).toInt()).toInt())
        receiver.draw(CanvasInterop.nativeCanvas(canvas))
        Unit
      }
      2 -> {
        receiver as MainActivity
        arg as UpdateInfo
        val updateIntent = arg.immediateUpdateIntent
        // The activity is launched only when availability is 2, an immediate-update intent exists,
        // the helper is set and the intent is unused. intentUsed is set before launching, so a
        // repeated callback does not start the flow twice.
        if (arg.availability == 2) {
          if (updateIntent != null) {
            if (receiver.helper != null) {
              if (updateIntent != null && !arg.intentUsed) {
                arg.intentUsed = true
                receiver.startIntentSenderForResult(updateIntent.intentSender, 1, null, 0, 0, 0, null)
              }
            }
          } else {
            V_2.g("In App Update", "Update not available")
          }
        } else {
          V_2.g("In App Update", "Update not available")
        }
        Unit
      }
      3 -> {
        receiver as UpdateCheckCallback
        arg as UpdateInfo
        // True only for availability 2 with an immediate-update intent. The global AppContainer
        // callback is told before the receiver.
        val isUpdateAvailable = if (arg.availability == 2 && arg.immediateUpdateIntent != null) true else false
        AppContainer.isUpdateAvailableCallback?.invoke(isUpdateAvailable)
        Log.v("In App Update", "Update availability - $isUpdateAvailable")
        receiver.invoke(isUpdateAvailable)
        Unit
      }
      4 -> {
        receiver as LocalCallbackNode
        arg as CallbackScope
        // The composition local is read from the node at call time, not captured earlier.
        receiver.callback.invoke(arg, LocalReader.currentValueOf(receiver, AndroidCompositionLocals_androidKt.b))
        Unit
      }
      5 -> {
        receiver as CallbackScope
        (arg as Function1<CallbackScope, *>).invoke(receiver)
        Unit
      }
      6 -> {
        zendesk.messaging.android.internal.conversationscreen.delegates.MessageLoadMoreAdapterDelegate.ViewHolder.b(
          receiver as zendesk.messaging.android.internal.model.MessageLogEntry.LoadMore,
          arg as zendesk.ui.android.common.loadmore.LoadMoreState
        )
      }
      7 -> {
        zendesk.messaging.android.internal.conversationscreen.delegates.TypingIndicatorContainerAdapterDelegate.ViewHolder.c(
          receiver as zendesk.messaging.android.internal.model.MessagingTheme,
          arg as zendesk.ui.android.conversation.typingindicatorcell.TypingIndicatorCellRendering
        )
      }
      8 -> {
        receiver as androidx.compose.foundation.text.contextmenu.provider.a_2
        // The argument is ignored. Ids 18, 26 and 27 build the same result type with other second
        // values.
        DisposableResult(receiver, 1)
      }
      9 -> {
        receiver as InputHandler
        receiver.handle(arg as InputEvent)
        Unit
      }
      10 -> {
        receiver as androidx.compose.foundation.text.input.internal.g_2
        arg as Coordinates
        // A null stored value falls back to Bounds.EMPTY, while a null from receiver.e.e() goes to
        // Preconditions.throwIllegalState instead.
        val value = receiver.g.x.value as Bounds? ?: Bounds.EMPTY
        val imeAction = receiver.e.e() ?: Preconditions.throwIllegalState("Required value was null.")
        BoundsMapping.transformBounds(value, imeAction, arg)
      }
      11 -> {
        receiver as MimeTypeSupplier
        arg as DropEvent
        // clipDescription can be null, and then only a MimeType.ANY entry matches. any stops at
        // the first matching type.
        val description = arg.dragEvent.clipDescription
        (receiver.invoke() as Iterable<MimeType>).any {
          it == MimeType.ANY || (description != null && description.hasMimeType(it.value))
        }
      }
      12 -> {
        receiver as zendesk.talk.android.RecordingConsent
        TalkCallSetupConsentFragment.Companion.a(receiver, arg as Bundle?)
      }
      13 -> {
        receiver as DailyUsageTracker
        arg as androidx.datastore.preferences.core.a_2
        val countKey = DailyUsageTracker.COUNT_KEY
        var lastUsed = 0L
        // Only Set-valued entries are touched. A set containing the string formatDay gives for the
        // current time is passed to e as a one-element set of that string and counted. Any other
        // set key is passed to d.
        for ((key, value) in arg.a().entries) {
          if (value is Set<*>) {
            val c = key as PrefKey<Set<String>>
            val oneDayAgo = receiver.formatDay(System.currentTimeMillis())
            if (value.contains(oneDayAgo)) {
              arg.e(c, setOf(oneDayAgo))
              lastUsed += 1L
            } else {
              arg.d(c)
            }
          }
        }
        // If no set matched, COUNT_KEY goes to d rather than storing 0. For example, three
        // matching sets store 3 through e.
        if (lastUsed == 0L) {
          arg.d(countKey)
        } else {
          arg.e(countKey, lastUsed)
        }
        null
      }
      14 -> {
        receiver as PointerFilter
        arg as PointerChange
        // Changes whose type the filter rejects pass through untouched.
        if (receiver.accepts(arg.type)) {
          arg.consume()
        }
        Unit
      }
      15 -> {
        receiver as Pair<*, *>
        arg as PropertyReceiver
        // Only the pair's first element, cast to String, is used.
        f_2.h(receiver.first as String, arg)
        Unit
      }
      16 -> {
        receiver as ProgressState
        arg as AnimationFrame
        // A value that is not a Number throws ClassCastException.
        receiver.setProgress(((arg.valueState as ValueState<*>).value as Number).toFloat())
        Unit
      }
      17 -> {
        receiver as androidx.compose.material3.v_2
        arg as androidx.compose.ui.draw.c_2
        val border = (receiver.m.d() as DpValue).value
        // The dp width is scaled by density, so 2 dp at density 3 is 6 px.
        val borderPx = arg.density * border
        val clipPath2 = Paths.create()
        // The outline comes from receiver.l, or when that is null, from the local shape scheme's
        // base shape.
        OutlineUtils.addOutline(clipPath2, (receiver.l ?: ShapeResolver.resolve((LocalReader.currentValueOf(receiver, ShapeLocals.LOCAL_SHAPES) as ShapeScheme).baseShape, ShapeTokens.DEFAULT)).createOutline(arg.a.e(), arg.a.layoutDirection, arg))
        val dashPath = Paths.create()
        // This is a strip across the full width covering the bottom borderPx of height, built from
        // the two halves of the packed Long. A 300 by 100 area with 6 px gives top 94.
        PathShapes.addBounds(dashPath, Bounds(0.0f, Float.fromBits((arg.a.e() and 0xffffffffL).toInt()) - borderPx, Float.fromBits((arg.a.e() shr 32).toInt()), Float.fromBits((arg.a.e() and 0xffffffffL).toInt())))
        val path2 = Paths.create()
        path2.combine(dashPath, clipPath2, 1)
        arg.b(DrawBlock(20, path2, receiver))
      }
      18 -> {
        receiver as ManagedDialog
        receiver.show()
        DisposableResult(receiver, 3)
      }
      19 -> {
        receiver as ValueHolder<*>
        arg as LayerScope
        val floatValue = (receiver.value as Number).toFloat()
        (arg as LayerScopeImpl).applyValue(floatValue)
        Unit
      }
      20 -> {
        receiver as IntState
        arg as PackedOffset
        // Only the upper 32 bits become the index; the lower half is dropped.
        val index = (arg.packed shr 32).toInt()
        (receiver as IntStateImpl).setIntValue(index)
        Unit
      }
      21 -> {
        receiver as SelectionKey
        arg as SelectionItem
        arg.key == receiver
      }
      22 -> {
        receiver as LinkStyles
        var range = arg as AnnotationRange
        val item = range.item as LinkTarget
        // Links that already have styles are kept as they are. Unstyled links are copied with the
        // receiver as their styles, and the UrlLink case returns straight from invoke.
        if (item is UrlLink) {
          if (item.styles == null) {
            return AnnotationRange.copy(range, UrlLink(item.url, receiver), 0, 0, 14)
          }
        }
        if (item is ClickableLink) {
          if (item.styles == null) {
            range = AnnotationRange.copy(range, ClickableLink(item.tag, receiver), 0, 0, 14)
          }
        }
        range
      }
      23 -> {
        receiver as ReactHostInspectorTarget
        arg as FrameTimingSequence
        ReactHostImpl.S(receiver, arg)
      }
      24 -> {
        receiver as androidx.compose.material3.internal.b_2
        arg as androidx.compose.animation.core.a_2<*, *>
        val l1 = receiver.l
        // % 1.0f keeps the fractional part with its sign, so 2.25 becomes 0.25 and -0.25 stays
        // -0.25.
        val fraction = (arg.d() as Number).toFloat() % 1.0f
        (l1 as FloatStateImpl).setFloatValue(fraction)
        Unit
      }
      25 -> {
        receiver as androidx.compose.material3.internal.c_2
        arg as androidx.compose.animation.core.a_2<*, *>
        val j = receiver.j
        val fraction = (arg.d() as Number).toFloat() % 1.0f
        (j as FloatStateImpl).setFloatValue(fraction)
        Unit
      }
      26 -> {
        receiver as OverlayDialog
        receiver.show()
        DisposableResult(receiver, 4)
      }
      27 -> {
        receiver as PopupController
        DisposableResult(receiver, 5)
      }
      28 -> {
        receiver as OverlayState
        arg as androidx.compose.animation.core.a_2<*, *>
        val r = receiver.progress
        // Unlike ids 24 and 25, the value is stored whole, not reduced to its fraction.
        val floatValue = (arg.d() as Number).toFloat()
        (r as FloatStateImpl).setFloatValue(floatValue)
        Unit
      }
      else -> {
        receiver as PullState
        arg as ContentScope
        val fraction = (receiver as PullStateImpl).fraction()
        // Content rotates only once the fraction passes 1, by -180 degrees per unit beyond it, so
        // 1.5 gives -90.
        if (fraction > 1.0f) {
          // Rotate the content around its center while drawing it
          val angle = -(fraction - 1) * 180
          val drawScope = arg as androidx.compose.ui.node.j_2
          val center = drawScope.v0()
          val drawContext = drawScope.o0()
          val prevSize = drawContext.currentSize()
          drawContext.canvas().save()
          // The canvas is saved before rotating. The finally block hands prevSize to g_2.D even if
          // drawing throws.
          try {
            (drawContext.transform as DrawTransformer).rotate(angle, center)
            drawScope.a()
          } finally {
            com.ixrevan.sns.core.presentation.form.g_2.D(drawContext, prevSize)
          }
        } else {
          (arg as androidx.compose.ui.node.j_2).a()
        }
        Unit
      }
    }
  }
}
