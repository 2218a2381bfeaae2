/*
 * Adapts a stored surface configuration to a two-argument composable callback. invoke casts its
 * first argument to Composer and forwards the modifier, both colours, the corner radius, the
 * insets and the content to TintedSurface.content, always passing flags from
 * ChangedFlags.update(196609) rather than the second argument.
 */
package app.camera.bridge;

import app.runtime.ChangedFlags;
import app.runtime.Composer;
import app.ui.Modifier;
import app.ui.render.InsetValues;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeContentLambda implements Function2 {
    public final float cornerRadius;
    public final InsetValues colors;
    public final Modifier modifier;

    public final long contentColor;
    public final long containerColor;

    public final androidx.compose.runtime.internal.a_2 content;

    public ComposeContentLambda(Modifier modifier, long contentColor, long containerColor, float cornerRadius, InsetValues colors, androidx.compose.runtime.internal.a_2 content, int changed) {
        this.modifier = modifier;
        this.contentColor = contentColor;
        this.containerColor = containerColor;
        this.cornerRadius = cornerRadius;
        this.colors = colors;
        this.content = content;
    }

    @Override public final Object invoke(Object composer, Object changed_) {
        Composer c = (Composer) composer;
        // The flags are a constant, so every invocation passes the same value whatever the caller
        // sends.
        int finalChanged = ChangedFlags.update(196609);
        TintedSurface.content(modifier, contentColor, containerColor, cornerRadius, colors, content, c, finalChanged);
        return Unit.INSTANCE;
    }
}
