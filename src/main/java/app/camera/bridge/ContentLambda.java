/*
 * Builds a composable body that applies a text style around nested content. When the composer says
 * the body must run, it reads the typography text style from a composition local. It then wraps
 * the label and content in an InnerContent lambda registered through updateComposableLambda, and
 * passes that lambda, the style and the stored color to TextStyleProvider. Variants 0 and 1 differ
 * only in the lambda key and the InnerContent variant.
 */
package app.camera.bridge;

import app.calendar.PopupComposablesKt;
import compose.support.ComposeHelpers;
import app.ui.render.PickerColors;
import app.runtime.Composer;
import app.runtime.ComposerImpl;
import text.TypographyStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentLambda implements Function2 {
    public final int variant;
    public final long color;
    public final PickerColors label;
    public final androidx.compose.runtime.internal.a_2 content;

    public ContentLambda(long j, PickerColors pickerColors, androidx.compose.runtime.internal.a_2 composableLambda, int i) {
        this.variant = i;
        this.color = j;
        this.label = pickerColors;
        this.content = composableLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                // Only the low two bits of the int argument decide changed. For intValue 2,
                // changed is false and the first argument to shouldExecute is 0; for a low pair of
                // 3, changed is true and that argument is 1.
                boolean changed = (intValue & 3) != 2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldExecute(intValue & 1, changed)) {
                    // The ThemeValues object is read under the
                    // LocalMinimumInteractiveComponentSize key, and the cast fails if a different
                    // type is provided there.
                    TypographyStyle textStyle = ((ThemeValues) composerImpl.consume(ComponentSizing.LocalMinimumInteractiveComponentSize)).typography.textStyle;

                    long j = this.color;
                    PickerColors onSurface = label;

                    androidx.compose.runtime.internal.a_2 innerLambda = ComposeHelpers.updateComposableLambda(417635459, new InnerContent(onSurface, content, 0), composer);
                    PopupComposablesKt.TextStyleProvider(j, textStyle, innerLambda, composer, 384);
                } else {
                    // Otherwise the body is skipped through skipToGroupEnd, so no text style
                    // provider or inner lambda is created on this pass.
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                boolean changed2 = (intValue2 & 3) != 2;
                ComposerImpl composerImpl2 = (ComposerImpl) composer2;
                if (composerImpl2.shouldExecute(intValue2 & 1, changed2)) {
                    TypographyStyle textStyle2 = ((ThemeValues) composerImpl2.consume(ComponentSizing.LocalMinimumInteractiveComponentSize)).typography.textStyle;

                    long j2 = this.color;
                    PickerColors onSurface2 = label;

                    androidx.compose.runtime.internal.a_2 innerLambda2 = ComposeHelpers.updateComposableLambda(1921972184, new InnerContent(onSurface2, content, 1), composer2);
                    PopupComposablesKt.TextStyleProvider(j2, textStyle2, innerLambda2, composer2, 384);
                } else {
                    composerImpl2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
