/*
 * Runs TextClassificationComposables.drawDrawable again on the captured owner with the captured
 * drawable, handing it the composer it receives, and returns Unit.
 */
package C0;

import android.graphics.drawable.Drawable;
import app.compose.lambda.TextClassificationComposables;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Restarts TextClassificationComposables.drawDrawable with the caller's changed flags. */
public final class r_2 implements Function2<Object, Object, Object> {
    private final TextClassificationComposables owner;
    private final Drawable drawable;
    private final int changed;
    private final int kind;

    public r_2(TextClassificationComposables owner, Drawable drawable, int changed, int kind) {
        this.owner = owner;
        this.drawable = drawable;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object composer, Object flags) {
        // changed | 1 sets bit 0 of the captured flags before T0.h_2.A sees them: 48 becomes 49,
        // while a value that already has bit 0 set passes unchanged.
        owner.drawDrawable(drawable, (T0.k_2) composer, T0.h_2.A(changed | 1));
        return Unit.INSTANCE;
    }
}
