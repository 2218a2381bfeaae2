/*
 * Fluent builders that configure one pie segment in place. The constructor stores the segment and
 * the display metrics, every with... method calls a setter on that segment and returns getThis(),
 * and build() hands back that same segment object. The short stroke and title style overloads fill
 * in defaults and delegate to the fullest overload, which makes the style object with helper
 * builders that receive the display metrics. The self-referencing TBuilder type parameter lets
 * subclasses keep their own type across chained calls.
 */
package com.ixvevio.extensions.builders;

import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.ixvevio.charting.visuals.renderableSeries.IPieSegment;
import com.ixvevio.charting.visuals.renderableSeries.PieSegment;
import com.ixvevio.drawing.common.FontStyle;
import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.common.RadialGradientBrushStyle;
import com.ixvevio.drawing.common.SolidBrushStyle;

public abstract class PieSegmentsBuilderBase<TSegment extends IPieSegment, TBuilder extends PieSegmentsBuilderBase<TSegment, TBuilder>>
{
    /**
     * Thickness used by the stroke overloads that take none; it is handed unchanged to
     * SolidPenStyleBuilder.withThickness.
     */
    public static final float DEFAULT_STROKE_THICKNESS = 2f;

    public static final boolean DEFAULT_ANTIALIASING_MODE = false;

    public final DisplayMetrics displayMetrics;
    /**
     * Shared target of every setter; no copy is made, so repeated build() calls return the same
     * object carrying all changes so far.
     */
    public final TSegment segment;

    public PieSegmentsBuilderBase(final TSegment segment, final DisplayMetrics displayMetrics)
    {
        this.segment = segment;
        this.displayMetrics = displayMetrics;
    }

    public TSegment build()
    {
        return this.segment;
    }

    /**
     * Each with... method returns this value, so subclasses must return themselves (as
     * PieSegmentsBuilder does) for chaining to keep the concrete builder type.
     */
    public abstract TBuilder getThis();

    /**
     * This and withRadialGradientColors both replace the fill style, so whichever is called last
     * wins.
     */
    public TBuilder withFillColor(final int color)
    {
        this.segment.setFillStyle(new SolidBrushStyle(color));
        return this.getThis();
    }

    public TBuilder withRadialGradientColors(final int gradientStartColor, final int gradientEndColor)
    {
        this.segment.setFillStyle(new RadialGradientBrushStyle(0.5f, 0.5f, 0.5f, 0.5f, gradientStartColor, gradientEndColor));
        return this.getThis();
    }

    /**
     * Delegates to the two-argument overload, which adds the antialiasing default, so the call
     * ends in the three-argument one with thickness 2 and antialiasing off.
     */
    public TBuilder withStrokeStyle(final int color)
    {
        return this.getThis().withStrokeStyle(color, DEFAULT_STROKE_THICKNESS);
    }

    public TBuilder withStrokeStyle(final int color, final float strokeThickness)
    {
        return this.getThis().withStrokeStyle(color, strokeThickness, DEFAULT_ANTIALIASING_MODE);
    }

    public TBuilder withStrokeStyle(final int color, final float strokeThickness, final boolean antialiasing)
    {
        final PenStyle strokeStyle = new PenStyleBuilder.SolidPenStyleBuilder(displayMetrics)
                .withThickness(strokeThickness).withColor(color).withAntiAliasing(antialiasing).build();
        this.segment.setStrokeStyle(strokeStyle);
        return this.getThis();
    }

    public TBuilder withStrokeStyle(final PenStyle strokeStyle)
    {
        this.segment.setStrokeStyle(strokeStyle);
        return this.getThis();
    }

    public TBuilder withTitle(final String title)
    {
        this.segment.setTitle(title);
        return this.getThis();
    }

    /**
     * Uses Typeface.DEFAULT; in the next overload textSize is tagged as COMPLEX_UNIT_SP for
     * FontStyleBuilder, so callers pass scale-independent sizes, not pixels.
     */
    public TBuilder withTitleStyle(final float textSize, final int textColor)
    {
        return this.getThis().withTitleStyle(Typeface.DEFAULT, textSize, textColor);
    }

    public TBuilder withTitleStyle(final Typeface font, final float textSize, final int textColor)
    {
        final FontStyleBuilder builder = new FontStyleBuilder(displayMetrics);
        final FontStyle style = builder.withTypeface(font)
                                        .withTextSize(textSize, TypedValue.COMPLEX_UNIT_SP)
                                        .withTextColor(textColor)
                                        .build();
        return this.getThis().withTitleStyle(style);
    }

    public TBuilder withTitleStyle(final FontStyle titleStyle)
    {
        this.segment.setTitleStyle(titleStyle);
        return this.getThis();
    }

    public TBuilder withValue(final double value)
    {
        this.segment.setValue(value);
        return this.getThis();
    }

    public static class PieSegmentsBuilder
            extends PieSegmentsBuilderBase<PieSegment, PieSegmentsBuilder>
    {
        public PieSegmentsBuilder(final DisplayMetrics displayMetrics)
        {
            // Each builder owns a fresh PieSegment, so one builder instance yields exactly one
            // segment.
            super(new PieSegment(), displayMetrics);
        }

        @Override
        public PieSegmentsBuilder getThis()
        {
            return this;
        }
    }
}
