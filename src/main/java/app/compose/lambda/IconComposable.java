/*
 * Serves as the restart lambda that drawIcon stores in its recompose scope, so a restart calls
 * drawIcon again with the same owner and icon. Kind 0 is created at drawIcon's early return for a
 * null drawable, and kind 1 at its normal end. Both branches make the same call. The Integer
 * argument is only type-checked.
 */
package app.compose.lambda;

import android.graphics.drawable.Icon;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda that draws an icon again through {@link TextClassificationComposables#drawIcon}.
 */
public final class IconComposable implements Function2 {

    /** Icon backing the composable. */
    public final Icon icon;

    public final int kind;
    public final TextClassificationComposables owner;

    public IconComposable(TextClassificationComposables owner, Icon icon, int parameterCount, int kind) {
        this.icon = icon;
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        T0.k_2 composer = (T0.k_2) o;
        ((Integer) o2).getClass();
        switch (this.kind) {
            case 0: {
                // A fixed 49 is passed through T0.h_2.A, not the flags of the original call, so
                // every restart hands drawIcon the same value.
                int updateChangedFlags = T0.h_2.A(49);
                TextClassificationComposables textClassificationComposables = owner;
                Icon icon = this.icon;
                textClassificationComposables.drawIcon(icon, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            default: {
                int updateChangedFlags2 = T0.h_2.A(49);
                TextClassificationComposables textClassificationComposables2 = owner;
                Icon icon2 = this.icon;
                textClassificationComposables2.drawIcon(icon2, composer, updateChangedFlags2);
                return Unit.INSTANCE;
            }
        }
    }
}
