/*
 * Animates a pie or donut series by driving its scale from 0 to 1 with a ValueAnimator. attachTo
 * looks the pie series up among the services, and animate does nothing until that lookup has found
 * one. detach cancels any running animation before dropping the series, so no more scale updates
 * reach it.
 */
package com.ixvevio.charting.visuals.renderableSeries.seriesAnimators;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;

import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;
import com.ixvevio.core.IServiceContainer;

/** Sweeps a pie or donut in: its scale grows from 0 to 1, so the segments open around the circle. */
public class PieDonutSeriesSweepAnimator implements ISeriesAnimator {
    private IPieRenderableSeries series;
    private ValueAnimator animator;

    @Override
    public void animate(long duration, TimeInterpolator interpolator) {
        if (series == null) {
            return;
        }
        // The update listener uses this local copy, so it keeps its series even if the field
        // changes later.
        final IPieRenderableSeries target = series;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(animation -> target.setScale((Float) animation.getAnimatedValue()));
        animator.start();
    }

    @Override
    public void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    public void attachTo(IServiceContainer services) {
        series = services.getService(IPieRenderableSeries.class);
    }

    @Override
    public void detach() {
        cancelAnimation();
        series = null;
    }

    @Override
    public boolean isAttached() {
        return series != null;
    }
}
