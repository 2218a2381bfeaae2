/*
 * A single Function2 class that stands in for six different composable calls, selected by a
 * variant fixed at construction. Each constructor stores its two call-specific values in the
 * untyped firstArg and secondArg fields, and invoke casts them back to the types that variant
 * expects. Variant 0 builds its flags from the captured changed value and ignores the second
 * argument. The other variants pass changed, defaults, the composer and that integer to an
 * external function and return its result.
 */
package app.camera.bridge;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import zendesk.ui.android.conversation.composer.MessageComposerKt;
import zendesk.ui.android.conversation.header.ConversationHeaderKt;
import zendesk.ui.android.conversations.cell.EndedLabelKt;

import app.functions.ComposableAction;
import app.layout.PaddingSpec;
import app.runtime.ChangedFlags;
import app.runtime.Composer;
import app.shape.ShapeSpec;
import app.typography.DateRange;
import app.ui.Modifier;
import app.vector.VectorImage;

public final class ComposableLambda implements Function2 {
    /**
     * Selects the branch in invoke: 0 to 4 each have a case, and 5 or any other value falls to the
     * default branch.
     */
    public final int variant;
    public final long color;
    public final Modifier modifier;
    /**
     * Untyped slot whose real type depends on variant; the constructor and the matching case must
     * agree, or the casts in invoke throw ClassCastException.
     */
    public final Object firstArg;
    public final Object secondArg;
    public final int changed;
    public final int defaults;

    /**
     * Builds variant 5, which is handled by the default branch; firstArg is text and secondArg a
     * ShapeSpec.
     */
    public ComposableLambda(long color, Modifier modifier, String firstArg, ShapeSpec secondArg, int changed, int defaults) {
        this.variant = 5;
        this.color = color;
        this.modifier = modifier;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.variant) {
            case 0: {
                VectorImage image = (VectorImage) this.secondArg;
                String text = (String) this.firstArg;
                Composer composer = (Composer) object;
                // Only variant 0 computes flags here, by setting bit 0 of changed before
                // updateChangedFlags; object2 is never read on this path.
                int flags = ChangedFlags.updateChangedFlags(this.changed | 1);
                SectionRenderer.renderVector(image, text, this.modifier, this.color, composer, flags, this.defaults);
                return Unit.INSTANCE;
            }
            case 1: {
                String text = (String) this.firstArg;
                String hint = (String) this.secondArg;
                Composer composer = (Composer) object;
                // The incoming integer is forwarded as the last argument after changed and
                // defaults, and the callee's return value becomes the result of invoke.
                int intValue = (Integer) object2;
                return MessageComposerKt.l(text, this.color, hint, this.modifier, this.changed, this.defaults, composer, intValue);
            }
            case 2: {
                PaddingSpec padding = (PaddingSpec) this.secondArg;
                ComposableAction action = (ComposableAction) this.firstArg;
                Composer composer = (Composer) object;
                int intValue = (Integer) object2;
                return MessageComposerKt.n(this.color, padding, this.modifier, action, this.changed, this.defaults, composer, intValue);
            }
            case 3: {
                VectorImage image = (VectorImage) this.secondArg;
                Function0 onClick = (Function0) this.firstArg;
                Composer composer = (Composer) object;
                int intValue = (Integer) object2;
                return ConversationHeaderKt.d(image, this.color, onClick, this.modifier, this.changed, this.defaults, composer, intValue);
            }
            case 4: {
                String text = (String) this.firstArg;
                DateRange style = (DateRange) this.secondArg;
                Composer composer = (Composer) object;
                int intValue = (Integer) object2;
                return ConversationHeaderKt.g(text, this.color, style, this.modifier, this.changed, this.defaults, composer, intValue);
            }
            // Reached for variant 5 and for any variant value outside 0 to 4.
            default: {
                String text = (String) this.firstArg;
                ShapeSpec shape = (ShapeSpec) this.secondArg;
                Composer composer = (Composer) object;
                int intValue = (Integer) object2;
                return EndedLabelKt.a(this.color, this.modifier, text, shape, this.changed, this.defaults, composer, intValue);
            }
        }
    }

    /**
     * Builds variant 2, with a ComposableAction in firstArg and padding in secondArg.
     */
    public ComposableLambda(long color, PaddingSpec secondArg, Modifier modifier, ComposableAction firstArg, int changed, int defaults) {
        this.variant = 2;
        this.color = color;
        this.secondArg = secondArg;
        this.modifier = modifier;
        this.firstArg = firstArg;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * The only constructor that can produce variants 1 and 4. For those, firstArg is text and
     * secondArg must be a String for 1 or a DateRange for 4.
     */
    public ComposableLambda(String firstArg, long color, Object secondArg, Modifier modifier, int changed, int defaults, int variant) {
        this.variant = variant;
        this.firstArg = firstArg;
        this.color = color;
        this.secondArg = secondArg;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Builds variant 3, with an image in secondArg and a Function0 click callback in firstArg.
     */
    public ComposableLambda(VectorImage secondArg, long color, Function0 firstArg, Modifier modifier, int changed, int defaults) {
        this.variant = 3;
        this.secondArg = secondArg;
        this.color = color;
        this.firstArg = firstArg;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Builds variant 0, with an image in secondArg and its text in firstArg.
     */
    public ComposableLambda(VectorImage secondArg, String firstArg, Modifier modifier, long color, int changed, int defaults) {
        this.variant = 0;
        this.secondArg = secondArg;
        this.firstArg = firstArg;
        this.modifier = modifier;
        this.color = color;
        this.changed = changed;
        this.defaults = defaults;
    }
}
