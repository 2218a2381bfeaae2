/*
 * Two checks: one tests a selection point against a handle's constraints, and one validates a
 * window's size and step and throws IllegalArgumentException when either is not positive.
 */
package app.bridge.util;

import androidx.camera.core.impl.c_2;
import androidx.compose.foundation.text.selection.f_2;
import app.layout.Constraints;
import app.selection.SelectionHandle;
import app.text.MessageBuilder;

public abstract class RangeChecks {
    /**
     * A null handle or null constraints gives false before any containment test; only then is
     * SelectionMath.contains called.
     */
    public static final boolean isHandleInBounds(f_2 state, boolean flag) {
        Constraints constraints;
        SelectionHandle selectionHandle = state.d;
        return (selectionHandle == null || (constraints = selectionHandle.constraints()) == null) ? false : SelectionMath.contains(state.o(flag), SelectionMath.toOffset(constraints));
    }

    /**
     * Passes only when both are positive. When they differ, the message names both, e.g. size 0
     * and step 3; when they are equal, e.g. both -2, only size is named.
     */
    public static final void checkWindowSizeStep(int size, int step) {
        String format;
        if (size <= 0 || step <= 0) {
            if (size != step) {
                format = c_2.f(size, "Both size ", step, " and step ", " must be greater than zero.");
            } else {
                format = MessageBuilder.format(size, "size ", " must be greater than zero.");
            }
            throw new IllegalArgumentException(format.toString());
        }
    }
}
