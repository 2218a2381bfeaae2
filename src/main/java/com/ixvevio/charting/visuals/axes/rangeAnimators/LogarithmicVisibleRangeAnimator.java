/*
 * Animates by interpolating the natural logs of the visible range's ends and raising e to the
 * result, so a logarithmic axis moves at an even pace in exponent space. animate records the start
 * and end logs before handing off to the base animator. Each onAnimationUpdate then turns the
 * animated fraction into new ends.
 */
package com.ixvevio.charting.visuals.axes.rangeAnimators;

import android.animation.ValueAnimator;

import com.ixvevio.data.model.IRange;

/** Animates a logarithmic axis evenly in exponents rather than in values. */
public class LogarithmicVisibleRangeAnimator extends VisibleRangeAnimator {
    private double startMinLog;
    private double startMaxLog;
    private double endMinLog;
    private double endMaxLog;

    @Override
    public void animate(IRange animationEndRange, long duration) {
        final IRange visibleRange = axis.getVisibleRange();
        // Taken before super.animate, so they are ready for the first update. Ends must be
        // positive: Math.log gives -Infinity for zero and NaN for negatives.
        startMinLog = Math.log(visibleRange.getMinAsDouble());
        startMaxLog = Math.log(visibleRange.getMaxAsDouble());
        endMinLog = Math.log(animationEndRange.getMinAsDouble());
        endMaxLog = Math.log(animationEndRange.getMaxAsDouble());
        super.animate(animationEndRange, duration);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The fraction runs from 0 to 1 over the duration.
        final float value = animation.getAnimatedFraction();
        // For example, going from 1..100 to 10..1000, fraction 0.5 gives a min of exp(ln 10 / 2),
        // about 3.16, and a max of about 316.
        final double min = Math.exp(startMinLog + (endMinLog - startMinLog) * value);
        final double max = Math.exp(startMaxLog + (endMaxLog - startMaxLog) * value);
        axis.getVisibleRange().setMinMaxDouble(min, max);
    }
}
