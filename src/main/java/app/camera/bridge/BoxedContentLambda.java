/*
 * Composable body that draws a fixed-size surface in the picker's container color, raised by the
 * given elevation. The surface hosts one slot lambda that combines the title, headline and
 * content. Every input is captured at construction and read on each invoke. When the composer
 * reports the work can be skipped, the body jumps to the group end instead.
 */
package app.camera.bridge;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.composition.LambdaFactory;
import app.content.SlotLambda;
import app.runtime.Composer;
import app.runtime.ComposerImpl;
import app.tokens.ColorTokens;
import app.ui.Modifier;
import app.ui.render.TextStyleHolder;

public final class BoxedContentLambda implements Function2 {
    public final TextStyleHolder styleHolder;
    public final PickerColors colors;
    public final float elevation;
    public final androidx.compose.runtime.internal.a_2 title;
    public final androidx.compose.runtime.internal.a_2 headline;
    public final Function2 content;

    public BoxedContentLambda(TextStyleHolder styleHolder, PickerColors colors, float elevation, androidx.compose.runtime.internal.a_2 title, androidx.compose.runtime.internal.a_2 headline, Function2 content) {
        this.styleHolder = styleHolder;
        this.colors = colors;
        this.elevation = elevation;
        this.title = title;
        this.headline = headline;
        this.content = content;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer) object;
        int flags = (Integer) object2;
        // Runs unless the low two bits equal 2: flags 2 gives false, while 0, 1 or 3 give true;
        // bit 0 is also handed to shouldExecute.
        boolean shouldRun = (flags & 3) != 2;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(flags & 1, shouldRun)) {
            // Sets the width from ColorTokens.containerWidth and uses ColorTokens.containerHeight
            // as the second float of the outer call, with 0 as the first.
            Modifier modifier = androidx.compose.foundation.layout.b_2.h(androidx.compose.foundation.layout.b_2.n(ColorTokens.containerWidth), 0.0F, ColorTokens.containerHeight, 1);
            long containerColor = this.colors.containerColor;
            // Title, headline and content go into a single SlotLambda of variant 3, which is
            // obtained through LambdaFactory.rememberLambda under a fixed key.
            androidx.compose.runtime.internal.a_2 slot = LambdaFactory.rememberLambda(1782015378, new SlotLambda(this.title, this.headline, this.content, 3), composer);
            // Only the container color and elevation come from this object; the second color is
            // 0L, the extra float is 0 and no value is passed in the null position.
            SurfaceSlot.render(modifier, this.styleHolder, containerColor, 0L, this.elevation, 0.0F, null, slot, composer, 12582918, 104);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
