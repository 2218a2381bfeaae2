/*
 * Paints a diagonal three-stop gradient (base, highlight, base) over the whole draw area and
 * slides it sideways as `offset` changes. `offset` is Compose snapshot state, so each write
 * invalidates the drawing. `onDraw` then rebuilds the gradient from the current size. The
 * companion constants fix the band's 22 degree tilt and its 400 pixel width.
 */
package zendesk.ui.android.compose.utils

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.tan

internal class ShimmerPainter(
    private val color: Color,
    private val highlightColor: Color,
) : Painter() {

    /**
     * Expected to run from 0 to 1. It is read in onDraw, so every write triggers a redraw.
     */
    var offset by mutableFloatStateOf(0f)

    /**
     * With no intrinsic size, the painter simply fills whatever bounds it is drawn into.
     */
    override val intrinsicSize: Size = Size.Unspecified

    override fun DrawScope.onDraw() {
        val widthOffset = size.width * SPEED_MULTIPLIER
        val heightOffset = size.height * TanAngle
        // Travel distance grows with both dimensions. For width 100 and height 0, the band moves
        // 400 pixels as offset goes from 0 to 1.
        val translateAnimationOffset = (widthOffset + heightOffset) * offset
        // At offset 0 this gives -400, so the band begins one line width left of the origin, off
        // screen.
        val animationOffset = (offset + ANIMATION_START_OFFSET) * SHIMMER_LINE_WIDTH

        val gradientStartOffset = animationOffset + translateAnimationOffset
        // The end sits Dx right of the start and Dy below it. This makes a gradient axis 400 long,
        // tilted by ANGLE. At offset 0 it runs from x -400 to about -29.
        val gradientEndOffset = (gradientStartOffset + Dx)

        drawRect(
            brush = Brush.linearGradient(
                colors = listOf(
                    color,
                    highlightColor,
                    color,
                ),
                start = Offset(
                    x = gradientStartOffset,
                    y = Y0,
                ),
                end = Offset(
                    x = gradientEndOffset,
                    y = Dy,
                ),
            ),
        )
    }

    companion object {
        // Shimmer geometry helpers
        const val ANGLE = 22.0
        val TanAngle = tan(Math.toRadians(ANGLE)).toFloat()
        /**
         * Dx is about 371 and Dy about 150, the x and y parts of a 400 long vector at 22 degrees.
         */
        val Dx = cos(Math.toRadians(ANGLE)).toFloat() * SHIMMER_LINE_WIDTH
        val Dy = sin(Math.toRadians(ANGLE)).toFloat() * SHIMMER_LINE_WIDTH

        // Shimmer animation parameters
        const val DEFAULT_SHIMMER_DURATION = 1500
        const val SHIMMER_LINE_WIDTH = 400f
        const val Y0 = 0f
        const val ANIMATION_START_OFFSET = -1
        const val SPEED_MULTIPLIER = 4
    }
}
