/*
 * One-argument callback with two behaviours chosen by kind: kind 0 seeds shared LongRef cells from
 * the manager and moves the handle, while any other kind sets values on the draw scope passed as
 * the argument. The field names fit neither kind; the casts in invoke give each slot's meaning.
 */
package app.text.selection

import L0.y_2
import T0.F0_2
import T0.J0_2
import T0.a0_2
import a0.G_2
import a0.Z_2
import androidx.compose.foundation.text.Handle
import androidx.compose.foundation.text.input.internal.selection.c_2
import kotlin.jvm.internal.Ref.LongRef
import q1.X_2
import q1.e0_2

class TextHandleLambda private constructor(
    @JvmField val kind: Int,
    @JvmField val visible: Boolean,
    @JvmField val primary: Any?,
    @JvmField val sizeState: Any?,
    @JvmField val selectionManager: Any?,
    @JvmField val alphaState: Any?,
) : Function1<Any?, Unit> {

    /**
     * Kind 0 keeps dragTotal in primary, dragBegin in sizeState, the manager in selectionManager
     * and the handle in alphaState.
     */
    constructor(
        handle: Handle,
        manager: c_2,
        dragTotal: LongRef,
        dragBegin: LongRef,
        visible: Boolean,
    ) : this(0, visible, dragTotal, dragBegin, manager, handle)

    constructor(
        visible: Boolean,
        state: G_2,
        offset: a0_2,
        scale: Z_2,
        alpha: Z_2,
    ) : this(1, visible, state, offset, scale, alpha)

    override fun invoke(input: Any?) {
        when (kind) {
            0 -> {
                val dragTotal = primary as LongRef
                val manager = selectionManager as c_2
                val handle = alphaState as Handle
                val dragBegin = sizeState as LongRef
                // dragTotal is set to y_2.a of manager.q(visible), the handle is moved to that
                // value, dragBegin is cleared to 0 and manager.v is set to -1, in that order.
                dragTotal.element = y_2.a(manager.q(visible))
                manager.D(handle, dragTotal.element)
                dragBegin.element = 0L
                manager.v = -1
            }

            else -> {
                val scrollState = primary as G_2
                val cursorVisibility: J0_2 = sizeState as a0_2
                val clipRequest = selectionManager as J0_2
                val canvasSize = alphaState as J0_2
                val drawScope = input as X_2
                val cursorAlpha = scrollState.c

                // When not visible, the first two values come from the state passed as scale and
                // the third from the one passed as alpha; when visible, the cursorAlpha flag gives
                // 1.0 for all three, or else 0.8, 0.8 and 0.0.
                val fraction =
                    when {
                        !visible -> (clipRequest.value as Number).toFloat()
                        (cursorAlpha as F0_2).value as Boolean -> 1.0f
                        else -> 0.8f
                    }
                drawScope.v(fraction)

                val fraction1 =
                    when {
                        !visible -> (clipRequest.value as Number).toFloat()
                        (cursorAlpha as F0_2).value as Boolean -> 1.0f
                        else -> 0.8f
                    }
                drawScope.w(fraction1)

                val fraction2 =
                    when {
                        !visible -> (canvasSize.value as Number).toFloat()
                        (cursorAlpha as F0_2).value as Boolean -> 1.0f
                        else -> 0.0f
                    }
                drawScope.b(fraction2)

                val translationOffset = cursorVisibility.value as e0_2
                drawScope.B(translationOffset.a)
            }
        }
    }
}
