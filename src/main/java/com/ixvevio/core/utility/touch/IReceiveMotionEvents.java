/*
 * MotionEventManager calls onGenericMotion for scroll actions and onTouch for all others. It skips
 * the receiver entirely while getIsEnabled is false.
 */
package com.ixvevio.core.utility.touch;

import com.ixvevio.core.framework.IHitTestable;

/** Receives the touches of a surface through the motion event manager. */
public interface IReceiveMotionEvents {
    boolean getIsEnabled();

    /** Whether touches that an earlier receiver handled still reach this one. */
    boolean getReceiveHandledEvents();

    /** The element whose coordinates the receiver's touch points are in. */
    IHitTestable getEventsSource();

    String getEventsGroupTag();

    void onTouch(ModifierTouchEventArgs args);

    void onGenericMotion(ModifierTouchEventArgs args);
}
