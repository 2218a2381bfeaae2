/*
 * Receivers are registered against a source object, and a touch passed for that source reaches
 * them. unsubscribe removes a receiver whatever source it had.
 */
package com.ixvevio.core.utility.touch;

import android.view.MotionEvent;

/** Hands the touches of surfaces to the receivers subscribed to them. */
public interface IMotionEventManager {
    void subscribe(Object source, IReceiveMotionEvents receiver);

    void unsubscribe(IReceiveMotionEvents receiver);

    /**
     * Dispatches a touch of source; isInSourceBounds says whether it lies in the source's series
     * area. True when a receiver handled it.
     */
    boolean onTouchEvent(Object source, MotionEvent event, boolean isInSourceBounds);
}
