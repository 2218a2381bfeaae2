/*
 * Turns drag input into changes of a slider's float state, with the side code sliderState.a
 * choosing the direction. In mode 0, each drag delta is added to or subtracted from the value. In
 * any other mode, the value is set from the layout's size and position; reverse flips direction
 * for codes 2 and 3.
 */
package app.camera.bridge

import kotlin.jvm.internal.Ref
import runtime.FloatStateHolder

class SliderDragHandler(
    val sliderState: androidx.compose.material3.o_2,
    val reverse: Ref.BooleanRef,
    val mode: Int,
) : (Any) -> Any {
    override operator fun invoke(p1: Any): Any {
        return when (mode) {
            0 -> {
                // With side 2 or 3 and reverse set, the delta is negated, so a drag of 5 becomes
                // -5.
                val sign = if (EdgeSide(sliderState.a) in kotlin.collections.z_2.j(arrayOf(EdgeSide(2), EdgeSide(3))) && reverse.element) -(p1 as Float) else p1 as Float
                val direction = sliderState.a
                val heightState = sliderState.b
                // Sides 2 and 1 add the delta and sides 3 and 0 subtract it, so the value follows
                // the drag on one side and goes against it on the opposite side.
                if (direction == 2 || direction == 1) {
                    heightState as ColorSchemeValue
                    heightState.updateValue(heightState.currentValue() + sign)
                } else if (direction == 3 || direction == 0) {
                    heightState as ColorSchemeValue
                    heightState.updateValue(heightState.currentValue() - sign)
                }
                kotlin.Unit
            }
            else -> {
                // Packed longs: the high 32 bits hold x, the low 32 bits hold y
                val mainAxisLayoutSize = (p1 as H1.o_2).V()?.v(p1, 0L) ?: 0L
                val crossAxisLayoutSize = p1.V()?.p() ?: 0L
                val width = (p1.p() shr 32).toInt()
                val height = (p1.p() and 4294967295L).toInt()
                // Sides 3 and 2 use the x halves and the others use the y halves. The result is
                // either a width or height plus the position, or the container extent minus the
                // position, with reverse swapping which of these applies.
                val target = when (sliderState.a) {
                    3 -> if (reverse.element) {
                        width.toFloat() + Float.intBitsToFloat((mainAxisLayoutSize shr 32).toInt())
                    } else (crossAxisLayoutSize shr 32).toInt() - Float.intBitsToFloat((mainAxisLayoutSize shr 32).toInt())
                    2 -> if (reverse.element) {
                        (crossAxisLayoutSize shr 32).toInt() - Float.intBitsToFloat((mainAxisLayoutSize shr 32).toInt())
                    } else width.toFloat() + Float.intBitsToFloat((mainAxisLayoutSize shr 32).toInt())
                    1 -> height.toFloat() + Float.intBitsToFloat((mainAxisLayoutSize and 4294967295L).toInt())
                    else -> (crossAxisLayoutSize and 4294967295L).toInt() - Float.intBitsToFloat((mainAxisLayoutSize and 4294967295L).toInt())
                }
                ((sliderState.b as ColorSchemeValue).state as FloatStateHolder).setFloat((target - (sliderState.b as ColorSchemeValue).currentValue()) * -1f)
                kotlin.Unit
            }
        }
    }
}
