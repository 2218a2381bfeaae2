/*
 * Defers an action call. The constructor captures an ActionTarget together with the action,
 * anchor, offset and layout direction. Every invoke hands the last four to target.perform and
 * returns Unit, so the thunk can go wherever a no-argument Kotlin function is expected.
 */
package app.camera.bridge;

import androidx.compose.ui.unit.LayoutDirection;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionThunk implements Function0 {
    public final ActionTarget target;
    public final Function0 action;
    public final Anchor anchor;
    public final long offset;
    public final LayoutDirection layoutDirection;

    public ActionThunk(ActionTarget toolbarActionTarget, Function0 function0, Anchor anchor, long j, LayoutDirection layoutDirection) {
        this.target = toolbarActionTarget;
        this.action = function0;
        this.anchor = anchor;
        this.offset = j;
        this.layoutDirection = layoutDirection;
    }

    @Override
    public final Object invoke() {
        target.perform(action, anchor, offset, layoutDirection);
        return Unit.INSTANCE;
    }
}
