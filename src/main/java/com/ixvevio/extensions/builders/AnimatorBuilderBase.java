/*
 * Fluent builders that set up and launch animations of a chart series. The base class holds the
 * settings every animation shares (values, duration, start delay, interpolator, evaluator), and
 * its chainable setters return the concrete builder through getThis(). Each subclass supplies
 * build(). The render-pass-data builders choose a transformation class that matches the data type
 * of their series and hand it, with the shared settings, to AnimationsHelper.createAnimator. The
 * opacity builder calls AnimationsHelper.createOpacityAnimator instead. start() suspends updates
 * on the series, builds the animator, ends the suspension once the animation starts, and runs the
 * animator on the UI thread.
 */
package com.ixvevio.extensions.builders;

import android.animation.Animator;
import android.animation.FloatEvaluator;
import android.animation.TimeInterpolator;
import android.animation.TypeEvaluator;
import android.view.animation.LinearInterpolator;

import com.ixvevio.charting.visuals.animations.AnimationsHelper;
import com.ixvevio.charting.visuals.animations.IRenderPassDataTransformation;
import com.ixvevio.charting.visuals.animations.ScaleHlTransformation;
import com.ixvevio.charting.visuals.animations.ScaleOhlcTransformation;
import com.ixvevio.charting.visuals.animations.ScaleStackedXyTransformation;
import com.ixvevio.charting.visuals.animations.ScaleXyTransformation;
import com.ixvevio.charting.visuals.animations.ScaleXyyTransformation;
import com.ixvevio.charting.visuals.animations.ScaleXyzTransformation;
import com.ixvevio.charting.visuals.animations.SweepXyTransformation;
import com.ixvevio.charting.visuals.animations.SweepXyyTransformation;
import com.ixvevio.charting.visuals.animations.TranslateHlTransformation;
import com.ixvevio.charting.visuals.animations.TranslateOhlcTransformation;
import com.ixvevio.charting.visuals.animations.TranslateStackedXyTransformation;
import com.ixvevio.charting.visuals.animations.TranslateXTransformation;
import com.ixvevio.charting.visuals.animations.TranslateXyTransformation;
import com.ixvevio.charting.visuals.animations.TranslateXyyTransformation;
import com.ixvevio.charting.visuals.animations.WaveHlTransformation;
import com.ixvevio.charting.visuals.animations.WaveOhlcTransformation;
import com.ixvevio.charting.visuals.animations.WaveStackedXyTransformation;
import com.ixvevio.charting.visuals.animations.WaveXyTransformation;
import com.ixvevio.charting.visuals.animations.WaveXyyTransformation;
import com.ixvevio.charting.visuals.renderableSeries.FastFixedErrorBarsRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.HlRenderableSeriesBase;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.OhlcRenderableSeriesBase;
import com.ixvevio.charting.visuals.renderableSeries.XyRenderableSeriesBase;
import com.ixvevio.charting.visuals.renderableSeries.XyyRenderableSeriesBase;
import com.ixvevio.charting.visuals.renderableSeries.XyzRenderableSeriesBase;
import com.ixvevio.charting.visuals.renderableSeries.data.HlRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.OhlcRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.StackedSeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.XSeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.XyRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.XyyRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.XyzRenderPassData;
import com.ixvevio.core.framework.IUpdateSuspender;
import com.ixvevio.core.utility.Dispatcher;

/**
 * The self-referencing type parameter lets the inherited with* setters return the concrete
 * subclass, so a chain such as withDuration(500).withSweepTransformation() still sees methods that
 * only the subclass declares.
 */
public abstract class AnimatorBuilderBase<TBuilder extends AnimatorBuilderBase<TBuilder>> {
    public final IRenderableSeries renderableSeries;
    /**
     * These defaults apply until a with* setter replaces them: values from 0 to 1, duration 1000
     * with no start delay, a linear interpolator and a FloatEvaluator. build() passes them to
     * AnimationsHelper unchanged.
     */
    public float[] values = new float[]{0f, 1f};
    public long duration = 1000;
    public long startDelay = 0;
    public TimeInterpolator interpolator = new LinearInterpolator();
    public TypeEvaluator<Number> typeEvaluator = new FloatEvaluator();

    public AnimatorBuilderBase(IRenderableSeries renderableSeries) {
        this.renderableSeries = renderableSeries;
    }

    public abstract Animator build();

    /**
     * Every concrete subclass returns this. The base setters call it so that their declared return
     * type is the subclass and not the base class.
     */
    public abstract TBuilder getThis();

    /**
     * The series is suspended before build() runs, and the animator exists before anything is
     * posted. The listener can then capture both the suspender and the animator.
     */
    public void start() {
        // updates stay suspended until the animation actually starts
        final IUpdateSuspender suspender = renderableSeries.suspendUpdates();

        // build() runs on the thread that called start(). Only the cancel and start calls further
        // down are moved to the UI thread.
        final Animator animator = build();

        // Only onAnimationStart does any work, and its job is to dispose the suspender. The end,
        // cancel and repeat callbacks are left empty, so the animation does not depend on them.
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                suspender.dispose();
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // Android animators run on a thread with a Looper. Posting to the UI thread lets start()
        // be called from any thread.
        Dispatcher.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                // cancel() halts any run already in progress on this animator object, so start()
                // always begins a fresh run from the first value.
                animator.cancel();
                animator.start();
            }
        });
    }

    /**
     * Each with* setter overwrites one shared field and returns getThis(). When a setter is called
     * twice, the last value wins, and fields that are never set keep their defaults.
     */
    public final TBuilder withDuration(long duration) {
        this.duration = duration;
        return getThis();
    }

    public final TBuilder withInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
        return getThis();
    }

    public final TBuilder withStartDelay(long startDelay) {
        this.startDelay = startDelay;
        return getThis();
    }

    public final TBuilder withTypeEvaluator(TypeEvaluator<Number> typeEvaluator) {
        this.typeEvaluator = typeEvaluator;
        return getThis();
    }

    /**
     * The varargs array is stored as given. If the caller passes an existing float[], later
     * changes to that array show up in the builder. withValues(0f, 1f) reproduces the default.
     */
    public final TBuilder withValues(float... values) {
        this.values = values;
        return getThis();
    }

    //region renderable series animator builders

    public static abstract class RenderPassDataAnimatorBuilder<TBuilder extends AnimatorBuilderBase<TBuilder>> extends AnimatorBuilderBase<TBuilder> {
        /**
         * Each with*Transformation call replaces this field, so only the last one called before
         * build() takes effect. build() passes it to AnimationsHelper.createAnimator as it stands.
         */
        public IRenderPassDataTransformation transformation;

        public RenderPassDataAnimatorBuilder(IRenderableSeries renderableSeries) {
            super(renderableSeries);
        }

        @Override
        public Animator build() {
            return AnimationsHelper.createAnimator(renderableSeries, transformation, duration, startDelay, interpolator, typeEvaluator, values);
        }

        /**
         * With no argument the pivot is 0. It is passed as a double to the subclass's
         * type-specific scale transformation.
         */
        public final TBuilder withScaleTransformation() {
            return withScaleTransformation(0);
        }

        public abstract TBuilder withScaleTransformation(double pivot);

        public abstract TBuilder withSweepTransformation();

        /**
         * The shown subclasses do not override this method. Every render-pass-data builder
         * therefore uses the same TranslateXTransformation keyed to XSeriesRenderPassData,
         * whatever the series type.
         */
        public TBuilder withTranslateXTransformation(float translation) {
            transformation = new TranslateXTransformation<>(XSeriesRenderPassData.class, translation);
            return getThis();
        }

        public abstract TBuilder withTranslateYTransformation(float translation);

        /**
         * The defaults are frequency 0.0 and amplitude 0.5f. Overload choice depends on the
         * argument type: withWaveTransformation(2) with an int literal resolves to the float
         * overload, because float is the more specific type. It sets amplitude 2 with frequency
         * 0.0, while withWaveTransformation(2.0) sets frequency 2.0 with amplitude 0.5.
         */
        public final TBuilder withWaveTransformation() {
            return withWaveTransformation(0.0, 0.5f);
        }

        public final TBuilder withWaveTransformation(double frequency) {
            return withWaveTransformation(frequency, 0.5f);
        }

        public final TBuilder withWaveTransformation(float amplitude) {
            return withWaveTransformation(0.0, amplitude);
        }

        /**
         * Subclasses turn the frequency and amplitude into a wave transformation that matches
         * their render pass data, or throw if the type has none.
         */
        public abstract TBuilder withWaveTransformation(double frequency, float amplitude);
    }

    /**
     * Each transformation for XY series is keyed to XyRenderPassData, the data class passed to the
     * transformation's constructor.
     */
    public static class XyAnimatorBuilder extends RenderPassDataAnimatorBuilder<XyAnimatorBuilder> {

        public XyAnimatorBuilder(XyRenderableSeriesBase renderableSeries) {
            super(renderableSeries);
        }

        @Override
        public XyAnimatorBuilder getThis() {
            return this;
        }

        @Override
        public XyAnimatorBuilder withScaleTransformation(double pivot) {
            transformation = new ScaleXyTransformation<>(XyRenderPassData.class, pivot);
            return this;
        }

        @Override
        public XyAnimatorBuilder withSweepTransformation() {
            transformation = new SweepXyTransformation<>(XyRenderPassData.class);
            return this;
        }

        @Override
        public XyAnimatorBuilder withTranslateYTransformation(float translation) {
            transformation = new TranslateXyTransformation<>(XyRenderPassData.class, translation);
            return this;
        }

        @Override
        public XyAnimatorBuilder withWaveTransformation(double frequency, float amplitude) {
            transformation = new WaveXyTransformation<>(XyRenderPassData.class, frequency, amplitude);
            return this;
        }
    }

    public static class HlAnimatorBuilder extends RenderPassDataAnimatorBuilder<HlAnimatorBuilder> {

        public HlAnimatorBuilder(HlRenderableSeriesBase renderableSeries) {
            super(renderableSeries);
        }

        @Override
        public HlAnimatorBuilder getThis() {
            return this;
        }

        @Override
        public HlAnimatorBuilder withScaleTransformation(double pivot) {
            transformation = new ScaleHlTransformation<>(HlRenderPassData.class, pivot);
            return this;
        }

        @Override
        public HlAnimatorBuilder withSweepTransformation() {
            // The exception is thrown as soon as the setter is called, not later in build(). A
            // chain that asks an HL builder for a sweep fails at that point.
            throw new UnsupportedOperationException("Sweep transformation isn't supported with HlRenderableSeriesBase and inheritors");
        }

        @Override
        public HlAnimatorBuilder withTranslateYTransformation(float translation) {
            transformation = new TranslateHlTransformation<>(HlRenderPassData.class, translation);
            return this;
        }

        @Override
        public HlAnimatorBuilder withWaveTransformation(double frequency, float amplitude) {
            transformation = new WaveHlTransformation<>(HlRenderPassData.class, frequency, amplitude);
            return this;
        }
    }

    public static class OhlcAnimatorBuilder extends RenderPassDataAnimatorBuilder<OhlcAnimatorBuilder> {

        public OhlcAnimatorBuilder(OhlcRenderableSeriesBase renderableSeries) {
            super(renderableSeries);
        }

        @Override
        public OhlcAnimatorBuilder getThis() {
            return this;
        }

        @Override
        public OhlcAnimatorBuilder withScaleTransformation(double pivot) {
            transformation = new ScaleOhlcTransformation<>(OhlcRenderPassData.class, pivot);
            return this;
        }

        @Override
        public OhlcAnimatorBuilder withSweepTransformation() {
            // OHLC builders, like HL builders, reject a sweep at once. Their scale, translate-Y
            // and wave options use the OHLC-specific transformation classes.
            throw new UnsupportedOperationException("Sweep transformation isn't supported with OhlcRenderableSeriesBase and inheritors");
        }

        @Override
        public OhlcAnimatorBuilder withTranslateYTransformation(float translation) {
            transformation = new TranslateOhlcTransformation<>(OhlcRenderPassData.class, translation);
            return this;
        }

        @Override
        public OhlcAnimatorBuilder withWaveTransformation(double frequency, float amplitude) {
            transformation = new WaveOhlcTransformation<>(OhlcRenderPassData.class, frequency, amplitude);
            return this;
        }
    }

    public static class XyzAnimatorBuilder extends RenderPassDataAnimatorBuilder<XyzAnimatorBuilder> {

        public XyzAnimatorBuilder(XyzRenderableSeriesBase renderableSeries) {
            super(renderableSeries);
        }

        @Override
        public XyzAnimatorBuilder getThis() {
            return this;
        }

        @Override
        public XyzAnimatorBuilder withScaleTransformation(double pivot) {
            // Scale has an XYZ-specific class. Sweep, translate-Y and wave reuse the generic XY
            // transformation classes, parameterised with XyzRenderPassData.
            transformation = new ScaleXyzTransformation<>(XyzRenderPassData.class, pivot);
            return this;
        }

        @Override
        public XyzAnimatorBuilder withSweepTransformation() {
            transformation = new SweepXyTransformation<>(XyzRenderPassData.class);
            return this;
        }

        @Override
        public XyzAnimatorBuilder withTranslateYTransformation(float translation) {
            transformation = new TranslateXyTransformation<>(XyzRenderPassData.class, translation);
            return this;
        }

        @Override
        public XyzAnimatorBuilder withWaveTransformation(double frequency, float amplitude) {
            transformation = new WaveXyTransformation<>(XyzRenderPassData.class, frequency, amplitude);
            return this;
        }
    }

    /**
     * XYY series have their own class for each of the four transformations, all keyed to
     * XyyRenderPassData.
     */
    public static class XyyAnimatorBuilder extends RenderPassDataAnimatorBuilder<XyyAnimatorBuilder> {

        public XyyAnimatorBuilder(XyyRenderableSeriesBase renderableSeries) {
            super(renderableSeries);
        }

        @Override
        public XyyAnimatorBuilder getThis() {
            return this;
        }

        @Override
        public XyyAnimatorBuilder withScaleTransformation(double pivot) {
            transformation = new ScaleXyyTransformation<>(XyyRenderPassData.class, pivot);
            return this;
        }

        @Override
        public XyyAnimatorBuilder withSweepTransformation() {
            transformation = new SweepXyyTransformation<>(XyyRenderPassData.class);
            return this;
        }

        @Override
        public XyyAnimatorBuilder withTranslateYTransformation(float translation) {
            transformation = new TranslateXyyTransformation<>(XyyRenderPassData.class, translation);
            return this;
        }

        @Override
        public XyyAnimatorBuilder withWaveTransformation(double frequency, float amplitude) {
            transformation = new WaveXyyTransformation<>(XyyRenderPassData.class, frequency, amplitude);
            return this;
        }
    }

    public static class FixedErrorBarsAnimatorBuilder extends RenderPassDataAnimatorBuilder<FixedErrorBarsAnimatorBuilder> {

        public FixedErrorBarsAnimatorBuilder(FastFixedErrorBarsRenderableSeries renderableSeries) {
            super(renderableSeries);
        }

        @Override
        public FixedErrorBarsAnimatorBuilder getThis() {
            return this;
        }

        @Override
        public FixedErrorBarsAnimatorBuilder withScaleTransformation(double pivot) {
            // Error bars reuse the HL transformations with HlRenderPassData for scale, translate-Y
            // and wave.
            transformation = new ScaleHlTransformation<>(HlRenderPassData.class, pivot);
            return this;
        }

        @Override
        public FixedErrorBarsAnimatorBuilder withSweepTransformation() {
            // Unlike HlAnimatorBuilder, which throws here, this builder supports sweep by applying
            // the XY sweep transformation to HlRenderPassData.
            transformation = new SweepXyTransformation<>(HlRenderPassData.class);
            return this;
        }

        @Override
        public FixedErrorBarsAnimatorBuilder withTranslateYTransformation(float translation) {
            transformation = new TranslateHlTransformation<>(HlRenderPassData.class, translation);
            return this;
        }

        @Override
        public FixedErrorBarsAnimatorBuilder withWaveTransformation(double frequency, float amplitude) {
            transformation = new WaveHlTransformation<>(HlRenderPassData.class, frequency, amplitude);
            return this;
        }
    }

    //endregion

    //region stacked series animator builders

    public static class StackedXyAnimatorBuilder extends RenderPassDataAnimatorBuilder<StackedXyAnimatorBuilder> {

        /**
         * The constructor takes any IRenderableSeries, not one typed base class. Every supported
         * transformation works on StackedSeriesRenderPassData.
         */
        public StackedXyAnimatorBuilder(IRenderableSeries renderableSeries) {
            super(renderableSeries);
        }

        @Override
        public StackedXyAnimatorBuilder getThis() {
            return this;
        }

        @Override
        public StackedXyAnimatorBuilder withScaleTransformation(double pivot) {
            transformation = new ScaleStackedXyTransformation<>(StackedSeriesRenderPassData.class, pivot);
            return this;
        }

        @Override
        public StackedXyAnimatorBuilder withSweepTransformation() {
            // Stacked series allow scale, translate-Y and wave, but a sweep request throws
            // immediately.
            throw new UnsupportedOperationException("Sweep transformation isn't supported with Stacked Series and inheritors");
        }

        @Override
        public StackedXyAnimatorBuilder withTranslateYTransformation(float translation) {
            transformation = new TranslateStackedXyTransformation<>(StackedSeriesRenderPassData.class, translation);
            return this;
        }

        @Override
        public StackedXyAnimatorBuilder withWaveTransformation(double frequency, float amplitude) {
            transformation = new WaveStackedXyTransformation<>(StackedSeriesRenderPassData.class, frequency, amplitude);
            return this;
        }
    }

    //endregion

    public static class OpacityAnimatorBuilder extends AnimatorBuilderBase<OpacityAnimatorBuilder> {

        /**
         * Opacity animation extends the base directly, so it has no transformation field and none
         * of the with*Transformation setters. Only the shared settings configure it.
         */
        public OpacityAnimatorBuilder(IRenderableSeries renderableSeries) {
            super(renderableSeries);
        }

        @Override
        public Animator build() {
            // The same duration, delay, interpolator, evaluator and values reach
            // createOpacityAnimator. With the default values, the animated figure runs from 0 to
            // 1.
            return AnimationsHelper.createOpacityAnimator(renderableSeries, duration, startDelay, interpolator, typeEvaluator, values);
        }

        @Override
        public OpacityAnimatorBuilder getThis() {
            return this;
        }
    }
}
