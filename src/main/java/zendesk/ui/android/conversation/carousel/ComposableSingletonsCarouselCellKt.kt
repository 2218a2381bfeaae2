/*
 * Holds the carousel cell's composable content as shared singleton fields, so each block is built
 * once, when the object is first used, and then reused. Most fields wrap a block class in
 * composableLambdaInstance with a fixed integer key. The rest are plain lambdas that build sample
 * content: width-limited surfaces, a titled cell, a one-button container and a remote image. Plain
 * lambdas read other fields only inside their bodies, so those fields are read when the lambda
 * runs, after the object has finished initializing from top to bottom.
 */
package zendesk.ui.android.conversation.carousel

import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import kotlinx.collections.immutable.toImmutableList
import zendesk.ui.android.common.image.Image

@Suppress("ktlint:standard:property-naming", "UNCHECKED_CAST")
object ComposableSingletonsCarouselCellKt {

    /**
     * Each wrapped field follows one pattern. The key passed first equals the number in the field
     * name, with Minus standing for a minus sign, so -1819665436 goes with lambdaMinus1819665436.
     * Compose uses this key to identify the lambda's group, and the keys here are all distinct.
     * Passing false creates the wrapper untracked, and the result is cast to a no-argument
     * composable.
     */
    internal val lambda2018385562: @Composable (() -> Unit) = composableLambdaInstance(
        2018385562,
        false,
        `ComposableSingletons$CarouselCellKt$lambda$2018385562$1`.INSTANCE
    ) as (@Composable () -> Unit)

    /**
     * Block classes are numbered out of step with the field order: this field uses class 9 and the
     * next uses class 8. Match fields to blocks by the class name, not by position.
     */
    internal val lambdaMinus1819665436: @Composable (() -> Unit) = composableLambdaInstance(
        -1819665436,
        false,
        `ComposableSingletons$CarouselCellKt$9`.INSTANCE
    ) as (@Composable () -> Unit)

    internal val lambdaMinus1799744481: @Composable (() -> Unit) = composableLambdaInstance(
        -1799744481,
        false,
        `ComposableSingletons$CarouselCellKt$8`.INSTANCE
    ) as (@Composable () -> Unit)

    internal val lambdaMinus1484122620: @Composable (() -> Unit) = composableLambdaInstance(
        -1484122620,
        false,
        `ComposableSingletons$CarouselCellKt$7`.INSTANCE
    ) as (@Composable () -> Unit)

    internal val lambdaMinus1270937018: @Composable (() -> Unit) = composableLambdaInstance(
        -1270937018,
        false,
        `ComposableSingletons$CarouselCellKt$6`.INSTANCE
    ) as (@Composable () -> Unit)

    internal val lambdaMinus1123588683: @Composable (() -> Unit) = composableLambdaInstance(
        -1123588683,
        false,
        `ComposableSingletons$CarouselCellKt$4`.INSTANCE
    ) as (@Composable () -> Unit)

    internal val lambdaMinus1040313098: @Composable (() -> Unit) = composableLambdaInstance(
        -1040313098,
        false,
        `ComposableSingletons$CarouselCellKt$2`.INSTANCE
    ) as (@Composable () -> Unit)

    internal val lambdaMinus1038585309: @Composable (() -> Unit) = composableLambdaInstance(
        -1038585309,
        false,
        `ComposableSingletons$CarouselCellKt$1`.INSTANCE
    ) as (@Composable () -> Unit)

    internal val lambdaMinus1058302117: @Composable (() -> Unit) = composableLambdaInstance(
        -1058302117,
        false,
        `ComposableSingletons$CarouselCellKt$3`.INSTANCE
    ) as (@Composable () -> Unit)

    internal val lambdaMinus1861586269: @Composable (() -> Unit) = composableLambdaInstance(
        -1861586269,
        false,
        `ComposableSingletons$CarouselCellKt$10`.INSTANCE
    ) as (@Composable () -> Unit)

    internal val lambdaMinus2011626220: @Composable (() -> Unit) = composableLambdaInstance(
        -2011626220,
        false,
        `ComposableSingletons$CarouselCellKt$11`.INSTANCE
    ) as (@Composable () -> Unit)

    internal val lambdaMinus35982499: @Composable (() -> Unit) = composableLambdaInstance(
        -35982499,
        false,
        `ComposableSingletons$CarouselCellKt$12`.INSTANCE
    ) as (@Composable () -> Unit)

    internal val lambdaMinus600753606: @Composable (() -> Unit) = composableLambdaInstance(
        -600753606,
        false,
        `ComposableSingletons$CarouselCellKt$13`.INSTANCE
    ) as (@Composable () -> Unit)

    internal val lambdaMinus95069715: @Composable (() -> Unit) = composableLambdaInstance(
        -95069715,
        false,
        `ComposableSingletons$CarouselCellKt$14`.INSTANCE
    ) as (@Composable () -> Unit)

    internal val lambdaMinus124524542: @Composable (() -> Unit) = composableLambdaInstance(
        -124524542,
        false,
        `ComposableSingletons$CarouselCellKt$5`.INSTANCE
    ) as (@Composable () -> Unit)

    // Surface sized to the intrinsic minimum width of its content
    internal val lambda634567976: @Composable (() -> Unit) = {
        Surface(modifier = Modifier.width(IntrinsicSize.Min), content = lambdaMinus95069715)
    }

    /**
     * This field uses the named-block form of the pattern, where the block class carries the same
     * number as the key, 155914667.
     */
    internal val lambda155914667: @Composable (() -> Unit) = composableLambdaInstance(
        155914667,
        false,
        `ComposableSingletons$CarouselCellKt$lambda$155914667$1`.INSTANCE
    ) as (@Composable () -> Unit)

    /**
     * Works like the surface field above but wraps lambda155914667. IntrinsicSize.Min makes the
     * surface only as wide as the minimum width its content reports.
     */
    internal val lambda773464272: @Composable (() -> Unit) = {
        Surface(modifier = Modifier.width(IntrinsicSize.Min), content = lambda155914667)
    }

    /**
     * Renders a cell with fixed sample text. Three colors are passed by position from the current
     * MaterialTheme scheme, so they follow light and dark themes. The image and buttons slots are
     * filled by two wrapped fields above.
     */
    internal val lambda341733754: @Composable (() -> Unit) = {
        CarouselCell(
            "Carousel Cell Title",
            MaterialTheme.colorScheme.onBackground,
            MaterialTheme.colorScheme.background,
            MaterialTheme.colorScheme.onBackground,
            description = "This is a description for the carousel cell.",
            image = lambdaMinus1484122620,
            buttons = lambdaMinus1038585309
        )
    }

    /**
     * remember keeps a single no-op click lambda across recompositions, so the button state gets
     * the same callback instance each time. The list becomes an immutable list before it reaches
     * ButtonContainer, which also takes four theme colors by position.
     */
    internal val lambda350829668: @Composable (() -> Unit) = {
        val buttons = listOf(CarouselButtonState("Action", true, remember { {} }, false)).toImmutableList()
        ButtonContainer(
            MaterialTheme.colorScheme.onPrimary,
            MaterialTheme.colorScheme.primary,
            MaterialTheme.colorScheme.onSurfaceVariant,
            MaterialTheme.colorScheme.surfaceVariant,
            buttons = buttons
        )
    }

    /**
     * Loads a fixed remote image, sized and shaped by carouselImageModifier applied to an empty
     * Modifier.
     */
    internal val lambda333066855: @Composable (() -> Unit) = {
        Image(
            "https://myrightbird.com/assets/uploads/mybird_meet_the_cockatiel.jpg",
            carouselImageModifier(Modifier)
        )
    }

    /**
     * The last four fields also use the named-block form, and each key matches its block class
     * number.
     */
    internal val lambda1435274548: @Composable (() -> Unit) = composableLambdaInstance(
        1435274548,
        false,
        `ComposableSingletons$CarouselCellKt$lambda$1435274548$1`.INSTANCE
    ) as (@Composable () -> Unit)

    internal val lambda1455195503: @Composable (() -> Unit) = composableLambdaInstance(
        1455195503,
        false,
        `ComposableSingletons$CarouselCellKt$lambda$1455195503$1`.INSTANCE
    ) as (@Composable () -> Unit)

    internal val lambda1591443601: @Composable (() -> Unit) = composableLambdaInstance(
        1591443601,
        false,
        `ComposableSingletons$CarouselCellKt$lambda$1591443601$1`.INSTANCE
    ) as (@Composable () -> Unit)

    internal val lambda1152176351: @Composable (() -> Unit) = composableLambdaInstance(
        1152176351,
        false,
        `ComposableSingletons$CarouselCellKt$lambda$1152176351$1`.INSTANCE
    ) as (@Composable () -> Unit)

}
