/*
 * The fields are public and mutable. A receiver marks a touch as consumed by setting isHandled,
 * which the manager reads after the master receivers have run.
 */
package com.ixvevio.core.utility.touch;

import android.view.MotionEvent;

/**
 * A touch event as modifiers receive it: whether it happened on this modifier's own surface
 * (master) or was shared from another one, whether it lies in the bounds of the surface that it
 * came from, and whether a modifier has handled it.
 */
public final class ModifierTouchEventArgs {
    public MotionEvent e;
    public boolean isMaster = true;
    public boolean isInSourceBounds = true;
    public boolean isHandled;
    /**
     * The surface object the touch was dispatched for, the same for master and slave receivers.
     */
    public Object source;

    public ModifierTouchEventArgs(MotionEvent e) {
        this.e = e;
    }
}
