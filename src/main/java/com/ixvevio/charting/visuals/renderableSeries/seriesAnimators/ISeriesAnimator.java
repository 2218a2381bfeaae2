/*
 * Contract for animating a series: attached to its services, started with a duration and an
 * interpolator, and cancellable.
 */
package com.ixvevio.charting.visuals.renderableSeries.seriesAnimators;

import android.animation.TimeInterpolator;

import com.ixvevio.core.framework.IAttachable;

/** Animates the series it is attached to. */
public interface ISeriesAnimator extends IAttachable {
    void animate(long duration, TimeInterpolator interpolator);

    void cancelAnimation();
}
