/*
 * Creates a shimmer painter driven by an infinite linear animation from 0 to 1 that restarts every
 * durationMillis. The painter is remembered per colour pair. Each recomposition copies the current
 * animated value into its offset.
 */
@file:JvmName("ShimmerPainterKt")

package zendesk.ui.android.compose.utils

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

@Composable
fun rememberShimmerPainter(
    color: Color = Color.Gray,
    highlightColor: Color = Color.LightGray,
    durationMillis: Int = ShimmerPainter.DEFAULT_SHIMMER_DURATION,
): Painter {
    val transition = rememberInfiniteTransition(label = "shimmer")
    // Starts at Y0, which is 0f, and jumps back to it after reaching 1 on each cycle.
    val shimmerOffset by transition.animateFloat(
        initialValue = ShimmerPainter.Y0,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = durationMillis,
                easing = LinearEasing,
            ),
        ),
        label = "shimmerOffset",
    )

    // Keyed only on the colours, so a new durationMillis keeps the same painter instance.
    val painter = remember(color, highlightColor) {
        ShimmerPainter(color = color, highlightColor = highlightColor)
    }

    // Reading the delegated state here recomposes on each animation frame, which pushes the new
    // value into the painter.
    painter.offset = shimmerOffset

    return painter
}
