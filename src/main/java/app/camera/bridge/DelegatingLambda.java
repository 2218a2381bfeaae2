/*
 * Forwards captured arguments either to SectionRenderer.renderImage or to
 * ContentHelper.renderClickable, depending on which constructor built the object. Both forms share
 * three untyped fields whose meaning changes with the variant, while tint and changed are common
 * to both. Each call forces bit 0 of the captured changed value on and ignores the integer passed
 * in by the caller.
 */
package app.camera.bridge;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.runtime.ChangedFlags;
import app.runtime.Composer;
import app.ui.Modifier;

public final class DelegatingLambda implements Function2 {
    /**
     * 0 selects the image form and 1 the clickable form; any value other than 0 reaches the
     * clickable branch.
     */
    public final int variant;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final long tint;
    public final int changed;

    /**
     * Image form: firstArg is the painter, secondArg the accessibility label and thirdArg the
     * modifier.
     */
    public DelegatingLambda(androidx.compose.ui.graphics.painter.a_2 painter, String accessibilityLabel, Modifier modifier, long tint, int changed) {
        this.variant = 0;
        this.firstArg = painter;
        this.secondArg = accessibilityLabel;
        this.thirdArg = modifier;
        this.tint = tint;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.variant) {
            case 0: {
                androidx.compose.ui.graphics.painter.a_2 painter = (androidx.compose.ui.graphics.painter.a_2)this.firstArg;
                String accessibilityLabel = (String)this.secondArg;
                Modifier modifier = (Modifier)this.thirdArg;
                Composer composer = (Composer)object;
                // With changed 2, updateChangedFlags receives 3.
                int flags = ChangedFlags.updateChangedFlags(this.changed | 1);
                SectionRenderer.renderImage(painter, accessibilityLabel, modifier, this.tint, composer, flags);
                return Unit.INSTANCE;
            }
            // The casts here assume the second constructor filled the fields.
            default: {
                Function0 onClick = (Function0)this.firstArg;
                ContentTint contentTint = (ContentTint)this.secondArg;
                androidx.compose.runtime.internal.a_2 content = (androidx.compose.runtime.internal.a_2)this.thirdArg;
                Composer composer = (Composer)object;
                int flags = ChangedFlags.updateChangedFlags(this.changed | 1);
                ContentHelper.renderClickable(onClick, this.tint, contentTint, content, composer, flags);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Clickable form: firstArg is the click callback, secondArg the content tint and thirdArg the
     * content; tint is passed to the renderer as its own argument.
     */
    public DelegatingLambda(Function0 onClick, long tint, ContentTint contentTint, androidx.compose.runtime.internal.a_2 content, int changed) {
        this.variant = 1;
        this.firstArg = onClick;
        this.tint = tint;
        this.secondArg = contentTint;
        this.thirdArg = content;
        this.changed = changed;
    }
}
