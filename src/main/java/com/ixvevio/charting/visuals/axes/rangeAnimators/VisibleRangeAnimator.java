/*
 * Animates an axis's visible range from its current bounds to a target range. A ValueAnimator runs
 * from 0 to 1; on each update, min and max are interpolated independently and written with
 * setMinMaxDouble. When the animator ends, the exact target is written with setMinMaxDoubleForced.
 * The animator's own start, end and cancel callbacks drive the animating flag. attachTo must run
 * before animate, because animate reads the axis.
 */
package com.ixvevio.charting.visuals.axes.rangeAnimators;

import android.animation.Animator;
import android.animation.ValueAnimator;

import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.axes.IAxisCore;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.data.model.IRange;

public class VisibleRangeAnimator
        implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener, IVisibleRangeAnimator {

    /**
     * True from the animator's start callback until its end or cancel callback.
     */
    private boolean animating;

    public final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);

    /**
     * Start and end bounds are captured in animate and read by every update and by the end
     * callback.
     */
    private double endMax;
    private double endMin;
    private double startMax;
    private double startMin;

    public VisibleRangeAnimator() {
        animator.addUpdateListener(this);
        animator.addListener(this);
    }

    public IAxisCore axis;
    private boolean attached;

    @Override
    public void animate(IRange animationEndRange, long duration) {
        // Start bounds come from the visible range as it is at call time, so calling again
        // mid-animation restarts from the partly animated position.
        IRange visibleRange = axis.getVisibleRange();

        startMin = visibleRange.getMinAsDouble();
        startMax = visibleRange.getMaxAsDouble();
        endMin = animationEndRange.getMinAsDouble();
        endMax = animationEndRange.getMaxAsDouble();

        animator.setDuration(duration);
        animator.start();
    }

    @Override
    public void attachTo(IServiceContainer services) {
        axis = services.getService(IAxis.class);
        attached = true;
    }

    @Override
    public void cancelAnimation() {
        // ValueAnimator.cancel on a running animation also invokes onAnimationEnd, so cancelling
        // snaps the visible range to the target instead of leaving it mid-way.
        animator.cancel();
    }

    @Override
    public void detach() {
        // Cancelling before clearing axis lets the end callback that cancel triggers still reach
        // the axis.
        animator.cancel();
        axis = null;
        attached = false;
    }

    @Override
    public final boolean isAnimating() {
        return animating;
    }

    @Override
    public final boolean isAttached() {
        return attached;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        animating = false;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        animating = false;
        // Reached on normal completion and also after a cancel, so the target bounds are always
        // written once the animator stops.
        axis.getVisibleRange().setMinMaxDoubleForced(endMin, endMax);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
        animating = true;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Worked example: start [0, 10], end [10, 30] and fraction 0.5 give min 0 + 10 × 0.5 = 5
        // and max 10 + 20 × 0.5 = 20.
        float value = animation.getAnimatedFraction();

        double currentMin = startMin + (endMin - startMin) * value;
        double currentMax = startMax + (endMax - startMax) * value;

        axis.getVisibleRange().setMinMaxDouble(currentMin, currentMax);
    }

}
