/*
 * Replays a captured call into ContentHelper when invoked with a composer. The constructor whose
 * leading arguments are ints sets variant 0, which calls slotContent with the fields in stored
 * order, then the composer, a fixed changed value and the stored flags. The other constructor sets
 * variant 1, which calls slotContentDefault with the flags, bit 0 set and passed through
 * updateChangedFlags, as its first argument.
 */
package app.camera.bridge;

import graphics.TextStyle;
import app.runtime.ChangedFlags;
import app.runtime.Composer;
import ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableSlotLambda implements Function2 {
    public final int variant;
    public final Function0 content;
    public final Modifier state;
    public final boolean enabled;
    public final ContentConfig config;
    public final TextStyle shape;
    public final androidx.compose.runtime.internal.a_2 colors;
    public final int flags;

    /**
     * Whatever its name suggests, the colors field holds the composable lambda argument, which is
     * forwarded as a content slot in both variants.
     */
    public ComposableSlotLambda(int i, int flags, ContentConfig contentConfig, androidx.compose.runtime.internal.a_2 composableLambda, Modifier state, Function0 function0, TextStyle textStyle, boolean z) {
        this.variant = 0;
        this.content = function0;
        this.state = state;
        this.enabled = z;
        this.config = contentConfig;
        this.shape = textStyle;
        this.colors = composableLambda;
        this.flags = flags;
    }

    public ComposableSlotLambda(Modifier state, Function0 function0, boolean z, TextStyle textStyle, ContentConfig contentConfig, androidx.compose.runtime.internal.a_2 composableLambda, int i) {
        this.variant = 1;
        this.state = state;
        this.content = function0;
        this.enabled = z;
        this.shape = textStyle;
        this.config = contentConfig;
        this.colors = composableLambda;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                // this variant always passes the same changed flags
                ContentHelper.slotContent(this.content, this.state, this.enabled, this.config, this.shape, this.colors, (Composer) obj, ChangedFlags.updateChangedFlags(1572865), this.flags);
                return Unit.INSTANCE;
            default:
                // Unlike variant 0, this variant feeds the stored flags into the changed argument.
                // The remaining fields follow slotContentDefault's own order: config, composer,
                // lambda, modifier, content, style, enabled.
                ContentHelper.slotContentDefault(ChangedFlags.updateChangedFlags(this.flags | 1), this.config, (Composer) obj, this.colors, this.state, this.content, this.shape, this.enabled);
                return Unit.INSTANCE;
        }
    }
}
