/*
 * Serves as one function object that does one of five jobs, picked by kind. Kind 0 places content
 * shifted along one axis, and kind 1 places content at a horizontal offset. Kind 2 advances an
 * animation by one frame and passes on the change in value. Kind 3 follows an animation's value up
 * to a limit and feeds the new part to a scroll consumer. Any other kind draws a path shifted by
 * amount and turned 45 degrees. The secondary constructors fix kinds 0, 1 and 2, and target,
 * source and the argument are cast to whatever the chosen kind expects.
 */
package app.camera.bridge

import anim.AnimationRun
import anim.FloatVector
import graphics.OutlinePath
import graphics.PaintStyle
import kotlin.jvm.internal.Ref
import math.MathUtils
import app.runtime.AnchoredState
import scroll.ScrollDeltaConsumer
import scrollstate.ScrollDeltaHandler
import transform.CanvasTransform

/**
 * amount is a shift in kinds 0, 1 and the drawing case, a divisor of elapsed time in kind 2, and a
 * signed limit in kind 3.
 */
class AnimationAction(
    val amount: Float,
    val target: Any,
    val source: Any,
    val kind: Int,
) : (Any) -> Any {
    constructor(
        target: androidx.compose.material3.o_2,
        source: H1.U_2,
        srcOffset: Float,
    ) : this(srcOffset, target, source, 0)

    constructor(
        source: H1.U_2,
        target: androidx.compose.material3.Y_2,
        srcOffset: Float,
    ) : this(srcOffset, target, source, 1)

    constructor(
        target: androidx.compose.foundation.gestures.y_2,
        amount: Float,
        source: (Float) -> Unit,
    ) : this(amount, target, source, 2)

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(p1: Any): Any = when (kind) {
        0 -> {
            val sideState = target as androidx.compose.material3.o_2
            val content = source as H1.U_2
            val placeable = p1 as H1.T
            // The side code picks axis and sign: 2 gives +x, 3 gives -x, 1 gives +y and 0 gives
            // -y. With amount 12 and code 3, content goes to (-12, 0); any other code places
            // nothing.
            when (sideState.a) {
                2 -> H1.T.w(placeable, content, MathUtils.floatToInt(amount), 0, null, 12)
                3 -> H1.T.w(placeable, content, -MathUtils.floatToInt(amount), 0, null, 12)
                1 -> H1.T.w(placeable, content, 0, MathUtils.floatToInt(amount), null, 12)
                0 -> H1.T.w(placeable, content, 0, -MathUtils.floatToInt(amount), null, 12)
            }
            kotlin.Unit
        }
        1 -> {
            val content = source as H1.U_2
            val sheet = target as androidx.compose.material3.Y_2
            val placeable = p1 as H1.T
            val placePaddingOffset = sheet.e
            // A non-null sheet.e supplies the offset instead of amount, and toInt truncates toward
            // zero, so 7.9 places at x = 7.
            val offset = if (placePaddingOffset != null) (placePaddingOffset.d() as Number).toFloat() else amount
            H1.T.q(placeable, content, offset.toInt(), 0)
            kotlin.Unit
        }
        2 -> {
            val animator = target as androidx.compose.foundation.gestures.y_2
            val reference = source as (Float) -> Unit
            val consumedVelocity = p1 as Long
            // Long.MIN_VALUE marks that no frame has run yet, so the first frame stores its own
            // time and its elapsed time is zero.
            if (animator.b == Long.MIN_VALUE) {
                animator.b = consumedVelocity
            }
            val target2 = animator.e
            val min = FloatVector(target2)
            val reference2 = amount
            val interpolator = androidx.compose.foundation.gestures.y_2.f
            // With amount zero, the time comes from animator.a.b. Otherwise it is the frame time
            // elapsed since the last call divided by amount, so 32,000,000 elapsed with amount 2
            // gives 16,000,000.
            val time = if (reference2 == 0f) {
                animator.a.b(FloatVector(target2), interpolator, animator.c)
            } else {
                MathUtils.floatToLong((consumedVelocity - animator.b) / reference2)
            }
            val result = animator.a.c(time, min, interpolator, animator.c) as FloatVector
            val coercedToTarget = result.value
            // animator.c is replaced only after it has fed the value computation above, so both
            // calls see the same prior state.
            animator.c = animator.a.f(time, min, interpolator, animator.c) as FloatVector
            animator.b = consumedVelocity
            // The delta uses the old value of e before it is overwritten, so reference gets only
            // this frame's change.
            val delta = animator.e - coercedToTarget
            animator.e = coercedToTarget
            reference(delta)
            kotlin.Unit
        }
        3 -> {
            val accumulated = target as Ref.FloatRef
            val consumer: ScrollDeltaConsumer = source as ScrollDeltaHandler
            val animationRun = p1 as AnimationRun
            // Follow the animated value, but never past [amount]
            val targetOffset = if (amount > 0f) {
                val current = ((animationRun.valueState as AnchoredState).value as Number).toFloat()
                if (current > amount) amount else current
            } else if (amount < 0f) {
                val current = ((animationRun.valueState as AnchoredState).value as Number).toFloat()
                if (current < amount) amount else current
            } else {
                0f
            }
            // accumulated holds what earlier frames already passed on. With limit 100, an animated
            // value of 120 and accumulated 60, the target is 100 and the delta is 40.
            val delta = targetOffset - accumulated.element
            // Stop when the consumer keeps part of the delta or the limit was reached
            if (delta != consumer.consumeDelta(delta) || targetOffset != ((animationRun.valueState as AnchoredState).value as Number).toFloat()) {
                animationRun.cancelAnimation()
            }
            // accumulated grows by the full delta even when the consumer kept part of it.
            accumulated.element += delta
            kotlin.Unit
        }
        else -> {
            val path = target as OutlinePath
            val style = source as PaintStyle
            val scope = p1 as androidx.compose.ui.node.j_2
            scope.a()
            val drawContext = scope.a.b
            val size = drawContext.currentSize()
            drawContext.canvas().save()
            // The finally block gets the context and the size read before save(), and it runs even
            // if drawing throws.
            try {
                (drawContext.transform as CanvasTransform).translate(amount, 0f)
                (drawContext.transform as CanvasTransform).rotate(45f, 0L)
                androidx.compose.ui.graphics.drawscope.a_2.u0(scope, path, 0L, 0f, style, 0, 46)
            } finally {
                com.ixrevan.sns.core.presentation.form.g_2.D(drawContext, size)
            }
            kotlin.Unit
        }
    }
}
