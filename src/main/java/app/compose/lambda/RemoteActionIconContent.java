/*
 * Serves as the icon slot of a remote action's menu entry. Compose passes a color, a composer and
 * changed flags, and the body either draws the action's icon through the shared
 * TextClassificationComposables instance or skips.
 */
package app.compose.lambda;

import T0.G_2;

import android.app.RemoteAction;
import android.graphics.drawable.Icon;

import kotlin.Unit;

/**
 * Composable content that draws the icon of a remote action.
 */
public final class RemoteActionIconContent implements kotlin.jvm.functions.Function3 {

    public final RemoteAction action;

    public RemoteActionIconContent(RemoteAction action) {
        this.action = action;
    }

    @Override
    public final Object invoke(Object o, Object o2, Object o3) {
        long contentColor = ((q1.v_2) o).a;
        T0.k_2 composer = (T0.k_2) o2;
        int intValue = ((Number) o3).intValue();
        // The value is false only when bit 16 is set and bit 1 is clear. Flags 16 give false, so R
        // may skip, while 17 or 0 give true.
        boolean z = (intValue & 17) != 16;
        int i = intValue & 1;
        G_2 composerImpl = (G_2) composer;
        if (composerImpl.R(i, z)) {
            Icon icon = this.action.getIcon();
            TextClassificationComposables.instance.drawIcon(icon, composer, 48);
        } else {
            composerImpl.U();
        }
        return Unit.INSTANCE;
    }
}
