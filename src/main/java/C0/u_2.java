/*
 * Icon slot of a text classification menu item, drawing the held drawable through the shared
 * TextClassificationComposables instance.
 */
package C0;

import android.graphics.drawable.Drawable;
import app.compose.lambda.TextClassificationComposables;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/** The icon of a text classification menu item: its drawable, drawn in the item's colour. */
public final class u_2 implements Function3<Object, Object, Object, Object> {
    private final Drawable drawable;
    private final int kind;

    public u_2(Drawable drawable, int kind) {
        this.drawable = drawable;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object color, Object composer, Object flags) {
        T0.G_2 composerImpl = (T0.G_2) composer;
        int changed = ((Number) flags).intValue();
        // The second argument is false only when bits 0 and 4 of flags read exactly 16: flags 16
        // gives false, while 17 or 0 gives true.
        if (composerImpl.R(changed & 1, (changed & 17) != 16)) {
            // The fixed value 48 is passed here, not the incoming flags.
            TextClassificationComposables.instance.drawDrawable(drawable, composerImpl, 48);
        } else {
            composerImpl.U();
        }
        return Unit.INSTANCE;
    }
}
