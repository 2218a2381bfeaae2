/*
 * Collects pen settings (anti-aliasing, thickness, dash array, and a brush or color) through
 * chained setters, then passes them to a pen style constructor in build. Each nested subclass
 * binds the type parameters to its own pen style and to itself. That lets getThis return the
 * subclass type, so base setters can be chained straight into subclass-only setters such as
 * withColor. Thickness set through withThickness is converted to pixels with the DisplayMetrics
 * captured at construction, and withPenStyle copies an existing style's values as a starting
 * point. build reads the fields when it is called, so reassigning a field afterwards affects only
 * styles built later.
 */
package com.ixvevio.extensions.builders;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.LinearGradientBrushStyle;
import com.ixvevio.drawing.common.LinearGradientPenStyle;
import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.common.RadialGradientBrushStyle;
import com.ixvevio.drawing.common.RadialGradientPenStyle;
import com.ixvevio.drawing.common.SolidPenStyle;
import com.ixvevio.drawing.common.TextureBrushStyle;
import com.ixvevio.drawing.common.TexturePenStyle;

public abstract class PenStyleBuilder<TPenStyle extends PenStyle, TBuilder extends PenStyleBuilder<TPenStyle, TBuilder>> {
    /**
     * Starts the dash array as null, so build passes null unless withStrokeDashArray or
     * withPenStyle supplies an array.
     */
    private static final float[] defaultStrokeDashArray = null;

    /**
     * Only withThickness(float, int) reads this, to convert a value in the given unit to pixels.
     */
    private final DisplayMetrics displayMetrics;

    public BrushStyle fillStyle = null;
    public boolean antiAliasing = true;
    /**
     * The default of 1 is not converted, and withPenStyle copies a style's thickness as is; only
     * withThickness applies the display conversion.
     */
    public float thickness = 1f;
    public float[] strokeDashArray = defaultStrokeDashArray;


    public PenStyleBuilder(Context context) {
        // Reads the display metrics from the context's resources; the context itself is not kept.
        this(context.getResources().getDisplayMetrics());
    }

    public PenStyleBuilder(DisplayMetrics displayMetrics) {
        this.displayMetrics = displayMetrics;
    }

    /**
     * Returns the builder as its concrete subclass so base setters can be chained with subclass
     * setters without casts.
     */
    public abstract TBuilder getThis();

    /**
     * Copies three shared settings; each subclass override also copies its brush or color, and
     * fillStyle is left as it was.
     */
    public TBuilder withPenStyle(TPenStyle penStyle) {
        antiAliasing = penStyle.antiAliasing;
        thickness = penStyle.thickness;
        strokeDashArray = penStyle.strokeDashArray;
        return getThis();
    }

    public TBuilder withThickness(float thickness) {
        // Treats the value as density-independent pixels, for example 2 at a density of 1.5
        // becomes 3 pixels.
        return withThickness(thickness, TypedValue.COMPLEX_UNIT_DIP);
    }

    /**
     * dimensionUnit is one of the TypedValue COMPLEX_UNIT constants, and COMPLEX_UNIT_PX keeps the
     * value unchanged.
     */
    public TBuilder withThickness(float thickness, int dimensionUnit) {
        this.thickness = TypedValue.applyDimension(dimensionUnit, thickness, displayMetrics);
        return getThis();
    }

    public TBuilder withAntiAliasing(boolean antiAliasing) {
        this.antiAliasing = antiAliasing;
        return getThis();
    }

    /**
     * The array is kept by reference, so changing its contents later also changes what any later
     * build passes on.
     */
    public TBuilder withStrokeDashArray(float[] strokeDashArray) {
        this.strokeDashArray = strokeDashArray;
        return getThis();
    }

    /**
     * Declared to return PenStyle rather than TPenStyle, so callers needing the concrete type must
     * cast.
     */
    public abstract PenStyle build();

    public static class LinearGradientPenStyleBuilder extends PenStyleBuilder<LinearGradientPenStyle, LinearGradientPenStyleBuilder> {

        private LinearGradientBrushStyle linearGradientBrushStyle;

        public LinearGradientPenStyleBuilder(Context context) {
            super(context);
        }

        public LinearGradientPenStyleBuilder(DisplayMetrics displayMetrics) {
            super(displayMetrics);
        }

        @Override
        public LinearGradientPenStyleBuilder getThis() {
            return this;
        }

        @Override
        public LinearGradientPenStyleBuilder withPenStyle(LinearGradientPenStyle penStyle) {
            // Runs the base copy first, then takes the gradient brush from the same style, so all
            // four constructor arguments come from it.
            return super.withPenStyle(penStyle).withLinearGradientBrush(penStyle.gradientStyle);
        }

        public LinearGradientPenStyleBuilder withLinearGradientBrush(LinearGradientBrushStyle linearGradientBrushStyle) {
            this.linearGradientBrushStyle = linearGradientBrushStyle;
            return getThis();
        }

        @Override
        public PenStyle build() {
            // The brush stays null if neither withLinearGradientBrush nor withPenStyle was called.
            return new LinearGradientPenStyle(this.linearGradientBrushStyle,
                this.antiAliasing,
                this.thickness,
                this.strokeDashArray
            );
        }
    }

    public static class RadialGradientPenStyleBuilder extends PenStyleBuilder<RadialGradientPenStyle, RadialGradientPenStyleBuilder> {

        private RadialGradientBrushStyle radialGradientBrushStyle;

        public RadialGradientPenStyleBuilder(Context context) {
            super(context);
        }

        public RadialGradientPenStyleBuilder(DisplayMetrics displayMetrics) {
            super(displayMetrics);
        }

        @Override
        public RadialGradientPenStyleBuilder getThis() {
            return this;
        }

        @Override
        public RadialGradientPenStyleBuilder withPenStyle(RadialGradientPenStyle penStyle) {
            // Same order as the linear case: shared settings first, then the radial gradient brush
            // from the same style.
            return super.withPenStyle(penStyle).withRadialGradientBrush(penStyle.gradientStyle);
        }

        public RadialGradientPenStyleBuilder withRadialGradientBrush(RadialGradientBrushStyle radialGradientBrushStyle) {
            this.radialGradientBrushStyle = radialGradientBrushStyle;
            return getThis();
        }

        @Override
        public PenStyle build() {
            // The brush stays null if neither withRadialGradientBrush nor withPenStyle was called.
            return new RadialGradientPenStyle(this.radialGradientBrushStyle,
                this.antiAliasing,
                this.thickness,
                this.strokeDashArray
            );
        }
    }

    public static class TexturePenStyleBuilder extends PenStyleBuilder<TexturePenStyle, TexturePenStyleBuilder> {

        private TextureBrushStyle textureBrushStyle;

        public TexturePenStyleBuilder(Context context) {
            super(context);
        }

        public TexturePenStyleBuilder(DisplayMetrics displayMetrics) {
            super(displayMetrics);
        }

        @Override
        public TexturePenStyleBuilder getThis() {
            return this;
        }

        @Override
        public TexturePenStyleBuilder withPenStyle(TexturePenStyle penStyle) {
            // Copies the shared settings, then the texture brush from the same style.
            return super.withPenStyle(penStyle).withTextureBrush(penStyle.textureBrushStyle);
        }

        public TexturePenStyleBuilder withTextureBrush(TextureBrushStyle textureBrushStyle) {
            this.textureBrushStyle = textureBrushStyle;
            return getThis();
        }

        @Override
        public PenStyle build() {
            // The brush stays null if neither withTextureBrush nor withPenStyle was called.
            return new TexturePenStyle(this.textureBrushStyle,
                this.antiAliasing,
                this.thickness,
                this.strokeDashArray
            );
        }
    }

    public static class SolidPenStyleBuilder extends PenStyleBuilder<SolidPenStyle, SolidPenStyleBuilder> {

        /**
         * Opaque black is used unless withColor or withPenStyle sets another color.
         */
        public int color = Color.BLACK;

        public SolidPenStyleBuilder(Context context) {
            super(context);
        }

        public SolidPenStyleBuilder(DisplayMetrics displayMetrics) {
            super(displayMetrics);
        }

        @Override
        public SolidPenStyleBuilder getThis() {
            return this;
        }

        @Override
        public SolidPenStyleBuilder withPenStyle(SolidPenStyle penStyle) {
            return super.withPenStyle(penStyle).withColor(penStyle.color);
        }

        public SolidPenStyleBuilder withColor(int color) {
            this.color = color;
            return getThis();
        }

        @Override
        public PenStyle build() {
            // The only subclass that always has a non-null first argument, since color is a
            // primitive int.
            return new SolidPenStyle(this.color,
                this.antiAliasing,
                this.thickness,
                this.strokeDashArray
            );
        }
    }
}
