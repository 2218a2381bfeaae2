/*
 * Runs one of ten callback bodies, chosen by caseId, using arg0 and arg1 captured at construction
 * and p0 to p2 supplied at each call. Each branch casts these slots to the types its body needs,
 * so a caller that picks a caseId must pass matching arguments or a ClassCastException is thrown.
 * Several branches are composable bodies: they read the change bitmask passed in p2, then either
 * run their content or call skipToGroupEnd. The other branches measure and place a sliding child,
 * attach a typeface span, choose a pager snap bound, or build a pointer-input modifier.
 */
package app.callbacks

import android.content.res.Configuration
import android.graphics.Typeface
import android.text.Spannable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.unit.LayoutDirection
import app.bridge.util.MotionUtils
import app.coroutines.Scope
import app.font.FontResolver
import app.font.FontWeight
import app.font.ImmutableTypeface
import app.functions.Callback3
import app.input.PointerInputs
import app.layout.Measurable
import app.layout.MeasureScope
import app.menu.MenuScope
import app.menu.MenuState
import app.modifier.Alignments
import app.modifier.EmptyModifier
import app.modifier.Modifier
import app.pager.PagerThresholds
import app.runtime.Composables
import app.runtime.Composer
import app.runtime.ComposerCompanion
import app.runtime.ComposerImpl
import app.runtime.MutableState
import app.shared.TypefaceHolder
import app.sheet.SheetScope
import app.spans.TypefaceSpanCompat
import app.stack.Arrangements
import app.stack.ColumnPolicies
import app.stack.ColumnScope
import app.stack.ColumnScopeImpl
import app.stack.EffectLambda
import app.stack.RowScope
import app.text.SpanStyle
import app.textstyle.SpanContext
import app.textstyle.TextParagraph
import app.ui.render.ComposeLambda
import app.ui.render.HandleStyle
import app.ui.render.PositionKind
import app.ui.render.SlideOffsetImpl
import app.ui.render.SlidePlacement
import app.unit.Constraints
import app.unit.Dp
import compose.support.Focus
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Ref
import zendesk.core.ui.android.internal.model.MessageSourceType
import zendesk.messaging.android.internal.UriHandler
import zendesk.messaging.android.internal.conversationscreen.delegates.ImageMessageContainerAdapterDelegate
import zendesk.messaging.android.internal.conversationscreen.delegates.TextMessageContainerAdapterDelegate

/** Shared three-argument callback; [caseId] selects which body runs. */
@Suppress("UNCHECKED_CAST")
class MultiCaseFunction3(
    val caseId: Int,
    val arg0: Any?,
    val arg1: Any?,
) : Callback3 {
    /**
     * The return value depends on the case. Composable and span bodies return Unit, case 3 returns
     * whatever MeasureScope.layout gives, case 8 returns a Float bound, and the fallback returns a
     * Modifier. Cases 0 and 1 return whatever their delegated helper returns.
     */
    override fun invoke(p0: Any?, p1: Any?, p2: Any?): Any? {
        return when (caseId) {
            // Passes the captured view holder and URI handler, plus the two strings and the
            // message source type given at call time, to the holder's static helper e. Case 1 has
            // the same shape but uses the text message holder.
            0 -> ImageMessageContainerAdapterDelegate.ViewHolder.e(
                arg0 as ImageMessageContainerAdapterDelegate.ViewHolder,
                arg1 as UriHandler,
                p0 as String,
                p1 as String,
                p2 as MessageSourceType,
            )
            1 -> TextMessageContainerAdapterDelegate.ViewHolder.f(
                arg0 as TextMessageContainerAdapterDelegate.ViewHolder,
                arg1 as UriHandler,
                p0 as String,
                p1 as String,
                p2 as MessageSourceType,
            )
            2 -> {
                val direction = arg0 as LayoutDirection
                val content = arg1 as androidx.compose.runtime.internal.a_2
                p0 as RowScope
                val composer = p1 as Composer
                val changed = p2 as Int
                val impl = composer as ComposerImpl
                // Bit 0 of changed is passed through as the first argument. The second argument is
                // false only when the bits under mask 0x11 equal 16. For example, changed = 16
                // gives false, while changed = 0 or 17 gives true. When the call refuses,
                // skipToGroupEnd passes over the group.
                if (impl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // Runs content under a value built from the captured direction. The RowScope
                    // in p0 is cast but not otherwise used.
                    Composables.provide(androidx.compose.ui.platform.o_2.n.a(direction), content, composer, 8)
                } else {
                    impl.skipToGroupEnd()
                }
                Unit
            }
            3 -> {
                val isRtl = arg0 as Ref.BooleanRef
                val sheet = arg1 as androidx.compose.material3.o_2
                val scope = p0 as MeasureScope
                val measurable = p1 as Measurable
                val constraints = p2 as Constraints
                // The direction is written into the shared BooleanRef before measuring, so any
                // other holder of the same Ref sees the direction from the latest measure pass.
                isRtl.element = scope.layoutDirection == LayoutDirection.Rtl
                val placeable = measurable.measure(constraints.packed)
                // Position kinds 2 and 3 reverse the sign of their slide offset in right-to-left
                // layouts; every other kind keeps its sign. For example, kind 2 with an offset of
                // 40 slides -40 in Rtl and 40 in Ltr.
                val mirroredKinds = listOf(PositionKind(2), PositionKind(3))
                val kind = sheet.a
                val offset = sheet.b
                val slide = if (mirroredKinds.contains(PositionKind(kind)) && isRtl.element) {
                    -(offset as SlideOffsetImpl).offset()
                } else {
                    (offset as SlideOffsetImpl).offset()
                }
                // The layout takes the child's own width and height, so the slide only shifts
                // where the child is placed and never changes the reported size.
                MeasureScope.layout(scope, placeable.width, placeable.height, SlidePlacement(sheet, placeable, slide))
            }
            4 -> {
                val style = arg0 as HandleStyle
                val content = arg1 as androidx.compose.runtime.internal.a_2
                val scope = p0 as ColumnScope
                val composer = p1 as Composer
                var changed = p2 as Int
                // When the bits under mask 6 are unset, the caller gave no information about
                // scope, so it is compared here. Bit value 4 marks scope as changed and 2 marks it
                // as unchanged.
                if ((changed and 6) == 0) {
                    changed = changed or (if ((composer as ComposerImpl).changed(scope)) 4 else 2)
                }
                val impl = composer as ComposerImpl
                // The body runs unless the bits under mask 0x13 equal 18. For example, changed =
                // 18 (scope unchanged, bit 4 set) skips the group, while 20 or 19 runs it.
                if (impl.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
                    ComposeLambda.drawHandle(0.0f, style.color, null, composer, 0, 3)
                    // Only the scope bits under mask 0xe are passed on to content, so content
                    // derives its other change flags itself.
                    content.invoke(scope, composer, changed and 0xe)
                } else {
                    impl.skipToGroupEnd()
                }
                Unit
            }
            5 -> {
                val style = arg0 as HandleStyle
                val content = arg1 as Callback3
                p0 as SheetScope
                val composer = p1 as Composer
                p2 as Int
                val local = AndroidCompositionLocals_androidKt.a
                val impl = composer as ComposerImpl
                // The sheet may use at most two thirds of the screen height.
                val maxHeight = (impl.consume(local) as Configuration).screenHeightDp * 0.6666667f
                val minHeight = Dp(androidx.compose.material3.I_2.b)
                val limit = Dp(maxHeight)
                // The height is the smaller of the Dp from I_2.b and the two-thirds limit. For
                // example, an 840 dp screen gives a 560 dp limit, so a value of 600 dp from I_2.b
                // would be cut to 560.
                val height = (if (minHeight.compareTo(limit) > 0) limit else minHeight).value
                val modifier = androidx.compose.foundation.layout.b_2.g(EmptyModifier.Instance, height, maxHeight)
                val policy = ColumnPolicies.of(Arrangements.top, Alignments.start, composer, 0)
                val keyHash = impl.compoundKeyHash.hashCode()
                val locals = impl.currentLocals()
                val materialized = androidx.compose.ui.b_2.c(composer, modifier)
                val factory = androidx.compose.ui.node.d_2.b
                // Node emission follows a fixed order. The node is started, then created on first
                // insertion or reused afterwards. Next the policy, locals, key hash and
                // materialized modifier are set. Finally the children are emitted and the group is
                // closed with endGroup(true). The composer relies on this sequence matching on
                // every pass.
                impl.startNode()
                if (impl.inserting) {
                    impl.createNode(factory)
                } else {
                    impl.useNode()
                }
                Composables.set(composer, policy, androidx.compose.ui.node.d_2.f)
                Composables.set(composer, locals, androidx.compose.ui.node.d_2.e)
                Composables.set(composer, keyHash, androidx.compose.ui.node.d_2.g)
                Composables.applyHash(composer, androidx.compose.ui.node.d_2.h)
                Composables.set(composer, materialized, androidx.compose.ui.node.d_2.d)
                ComposeLambda.drawHandle(0.0f, style.color, null, composer, 0, 3)
                // Children run in the plain column scope with change flags 6. Because the
                // arrangement is top-down and the handle is drawn first, the handle is placed
                // above the content.
                content.invoke(ColumnScopeImpl.Instance, composer, 6)
                impl.endGroup(true)
                Unit
            }
            6 -> {
                val spannable = arg0 as Spannable
                val context = arg1 as SpanContext
                val style = p0 as SpanStyle
                val start = p1 as Int
                val end = p2 as Int
                val family = style.fontFamily
                // When a style attribute is missing, a fallback is used before resolving: normal
                // weight, style 0, and synthesis 65535.
                val weight = style.fontWeight ?: FontWeight.Normal
                val fontStyle = style.fontStyle?.value ?: 0
                val synthesis = style.fontSynthesis?.value ?: 65535
                val paragraph = context.paragraph as TextParagraph
                val result = (paragraph.fontResolver as FontResolver).resolve(family, weight, fontStyle, synthesis)
                val typeface: Typeface
                // A result that is not an ImmutableTypeface is wrapped in a new TypefaceHolder.
                // That holder links to the paragraph's current holder and then replaces it on the
                // paragraph, so each such span adds one link to a chain. An immutable result is
                // unwrapped directly.
                if (result !is ImmutableTypeface) {
                    val holder = TypefaceHolder(result, paragraph.typefaceHolder)
                    paragraph.typefaceHolder = holder
                    typeface = holder.typeface as Typeface
                } else {
                    typeface = result.value as Typeface
                }
                // The span covers the range from start to end given at call time.
                spannable.setSpan(TypefaceSpanCompat(typeface, 1), start, end, 33)
                Unit
            }
            7 -> {
                val buildMenu = arg0 as (MenuScope) -> Unit
                val state = arg1 as MenuState
                p0 as ColumnScope
                val composer = p1 as Composer
                val changed = p2 as Int
                val impl = composer as ComposerImpl
                if (impl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // The MenuScope is created once for this composition slot and reused
                    // afterwards. Its items are cleared on each run before buildMenu refills them,
                    // so items never build up across recompositions.
                    var remembered = impl.rememberedValue()
                    if (remembered === ComposerCompanion.Empty) {
                        remembered = MenuScope()
                        impl.updateRememberedValue(remembered)
                    }
                    val menu = remembered as MenuScope
                    menu.items.clear()
                    buildMenu.invoke(menu)
                    menu.render(state, composer, 0)
                } else {
                    impl.skipToGroupEnd()
                }
                Unit
            }
            8 -> {
                val pagerState = arg0 as androidx.compose.foundation.pager.d_2
                val direction = arg1 as LayoutDirection
                val velocity = p0 as Float
                var lowerBound = p1 as Float
                val upperBound = p2 as Float
                var forward = MotionUtils.isMovingForward(pagerState, velocity)
                val orientation = pagerState.l().e
                // 0: below fling threshold, 1: fling towards positive, 2: fling towards negative.
                var flingDirection = 0
                // In horizontal layouts that are not left-to-right, the forward flag is inverted.
                if (orientation != Orientation.Vertical && direction != LayoutDirection.Ltr) {
                    forward = !forward
                }
                val pageSize = pagerState.l().b
                // A page size of zero would cause a division by zero, so the offset fraction is
                // set to 0 in that case.
                val offsetFraction = if (pageSize == 0) {
                    0.0f
                } else {
                    MotionUtils.currentOffset(pagerState) / pageSize
                }
                // toInt truncates toward zero, so the sign of the offset is kept. For example, 1.7
                // gives about 0.7 and -1.3 gives about -0.3.
                val fractional = offsetFraction - offsetFraction.toInt()
                val density = pagerState.n
                // A speed at or above the snapping velocity threshold counts as a fling. Its sign
                // then picks direction 1 or 2.
                if (!(Math.abs(velocity) < density.toPx(androidx.compose.foundation.gestures.snapping.b_2.a))) {
                    flingDirection = if (velocity > 0.0f) 1 else 2
                }
                if (flingDirection == 0) {
                    // When there is no fling, the choice is made in three steps. If the offset is
                    // more than half a page past a whole page, the forward bound is used.
                    // Otherwise, if the offset reaches the positional threshold in pixels (capped
                    // at n() / 2 and divided by n()), the opposite bound is used. Otherwise the
                    // bound nearer zero wins, with ties going to upperBound. For example, lower
                    // -300 and upper 200 gives 200.
                    val useUpper = if (Math.abs(fractional) > 0.5f) {
                        forward
                    } else if (Math.abs(offsetFraction) >= Math.abs(Math.min(pagerState.n.toPx(PagerThresholds.positional), pagerState.n() / 2.0f) / pagerState.n())) {
                        !forward
                    } else {
                        !(Math.abs(lowerBound) < Math.abs(upperBound))
                    }
                    if (useUpper) {
                        lowerBound = upperBound
                    }
                } else if (flingDirection != 1) {
                    if (flingDirection != 2) {
                        lowerBound = 0.0f
                    }
                } else {
                    lowerBound = upperBound
                }
                // The chosen bound is returned as this case's Float result.
                lowerBound
            }
            else -> {
                val observer = arg0 as MessageReceiptLambda
                val focus = arg1 as Focus
                p0 as Modifier
                val composer = p1 as Composer
                p2 as Int
                val impl = composer as ComposerImpl
                // Everything below sits in one replace group. The order of remembered slots
                // (coroutine scope, drag state, effect, handler) must therefore be the same on
                // every call.
                impl.startReplaceGroup(-102778667)
                val empty = ComposerCompanion.Empty
                var scopeValue = impl.rememberedValue()
                if (scopeValue === empty) {
                    // The coroutine scope and the drag state, which starts as null, are each
                    // created once per slot and then reused.
                    scopeValue = Composables.coroutineScope(EmptyCoroutineContext, impl)
                    impl.updateRememberedValue(scopeValue)
                }
                val scope = scopeValue as Scope
                var stateValue = impl.rememberedValue()
                if (stateValue === empty) {
                    stateValue = androidx.compose.runtime.g_2.i(null)
                    impl.updateRememberedValue(stateValue)
                }
                val dragState = stateValue as MutableState<*>
                val currentObserver = androidx.compose.runtime.g_2.m(observer, impl)
                val focusChanged = impl.changed(focus)
                var effect = impl.rememberedValue()
                // A new effect lambda is stored when focus changes. disposableEffect is keyed on
                // focus, so it restarts for each new focus value.
                if (focusChanged || effect === empty) {
                    effect = EffectLambda(15, dragState, focus)
                    impl.updateRememberedValue(effect)
                }
                Composables.disposableEffect(focus, effect as Function1<*, *>, impl)
                // A non-short-circuit or is used so that all three change checks run and record
                // their values in the slot table, even when an earlier check is already true.
                val inputsChanged = impl.changedInstance(scope) or impl.changed(focus) or impl.changed(currentObserver)
                var handler = impl.rememberedValue()
                if (inputsChanged || handler === empty) {
                    handler = androidx.compose.foundation.text.f_2(scope, dragState, focus, currentObserver)
                    impl.updateRememberedValue(handler)
                }
                // The pointer input is keyed on focus. The incoming Modifier in p0 is ignored, and
                // the result is a new chain starting from EmptyModifier.
                val modifier = PointerInputs.pointerInput(EmptyModifier.Instance, focus, handler as PointerInputEventHandler)
                impl.endGroup(false)
                modifier
            }
        }
    }
}
