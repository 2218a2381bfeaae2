/*
 * Supplies the group and source defaults. Enabled state, handled-event policy, tag and the touch
 * callbacks are left to subclasses.
 */
package com.ixvevio.core.utility.touch;

import com.ixvevio.core.framework.IHitTestable;

/**
 * Base of touch receivers: in no shared group by default, and with touch points in the
 * coordinates of the surface they subscribed to.
 */
public abstract class ReceiveMotionEventsBase implements IReceiveMotionEventGroup {
    /** The default events group tag. */
    public static final String TAG = "ReceiveMotionEvents";

    /**
     * Null keeps the receiver out of group dispatch in MotionEventManager. Override with a
     * non-empty name to share touches.
     */
    @Override
    public String getMotionEventGroup() {
        return null;
    }

    /** Touch points come in the surface's own coordinates: no other source to translate from. */
    @Override
    public IHitTestable getEventsSource() {
        return null;
    }
}
