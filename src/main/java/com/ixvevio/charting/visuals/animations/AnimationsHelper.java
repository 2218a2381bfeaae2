/*
 * Builds float ValueAnimators for a series. Both factories share one setup of duration, delay,
 * interpolator and evaluator, and they differ only in what each frame's value drives.
 * createAnimator ties a render pass data transformation to the animator's lifecycle, so the
 * transformation is on the series only while the animation runs. createOpacityAnimator just sets
 * the opacity on every frame. Neither factory starts the animator it returns.
 */
package com.ixvevio.charting.visuals.animations;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;

import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;

/** Makes the value animators that drive series animations. */
public final class AnimationsHelper {
    private AnimationsHelper() {
    }

    /**
     * Runs the transformation over values: on start it is set on the series and starts from the
     * first value, each frame takes the current value as its progress and redraws the series, and
     * at the end it is taken off the series again (which restores the series' own data).
     */
    public static Animator createAnimator(final IRenderableSeries renderableSeries, final IRenderPassDataTransformation transformation, long duration,
                                          long startDelay, TimeInterpolator interpolator, TypeEvaluator<Number> typeEvaluator, final float... values) {
        final ValueAnimator animator = valueAnimator(duration, startDelay, interpolator, typeEvaluator, values);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                renderableSeries.setRenderPassDataTransformation(transformation);
                // An empty values array starts the transformation from 0; otherwise it starts from
                // the first value, so values {0, 1} start at 0.
                transformation.onAnimationStart(values.length > 0 ? values[0] : 0f);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The transformation is ended before it is taken off the series, and the redraw
                // that follows shows the series without it.
                transformation.onAnimationEnd();
                renderableSeries.setRenderPassDataTransformation(null);
                renderableSeries.invalidateElement();
            }
        });
        animator.addUpdateListener(animation -> {
            // The animated value is read as a Number because the given evaluator yields Number.
            // Each frame sets the progress first and then requests a redraw.
            transformation.setCurrentProgress(((Number) animation.getAnimatedValue()).floatValue());
            renderableSeries.invalidateElement();
        });
        return animator;
    }

    /** Fades the series through the opacity values. */
    public static Animator createOpacityAnimator(final IRenderableSeries renderableSeries, long duration, long startDelay, TimeInterpolator interpolator,
                                                 TypeEvaluator<Number> typeEvaluator, float... values) {
        final ValueAnimator animator = valueAnimator(duration, startDelay, interpolator, typeEvaluator, values);
        // No end listener is added here, so the opacity keeps the last animated value after the
        // animator ends.
        animator.addUpdateListener(animation -> renderableSeries.setOpacity(((Number) animation.getAnimatedValue()).floatValue()));
        return animator;
    }

    private static ValueAnimator valueAnimator(long duration, long startDelay, TimeInterpolator interpolator, TypeEvaluator<Number> typeEvaluator,
                                               float... values) {
        // A null interpolator gives linear timing, and the given evaluator replaces the default
        // float one.
        final ValueAnimator animator = ValueAnimator.ofFloat(values);
        animator.setDuration(duration);
        animator.setStartDelay(startDelay);
        animator.setInterpolator(interpolator);
        animator.setEvaluator(typeEvaluator);
        return animator;
    }
}
