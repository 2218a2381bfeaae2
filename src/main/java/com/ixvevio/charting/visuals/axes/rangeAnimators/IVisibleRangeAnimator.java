/*
 * Declares an animator that moves an axis' visible range to an end range over a duration, can be
 * cancelled, and reports whether it is running.
 */
package com.ixvevio.charting.visuals.axes.rangeAnimators;

import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.data.model.IRange;

/** Moves the visible range of an axis to a new range over time. */
public interface IVisibleRangeAnimator extends IAttachable {
    void animate(IRange animationEndRange, long duration);

    void cancelAnimation();

    boolean isAnimating();
}
