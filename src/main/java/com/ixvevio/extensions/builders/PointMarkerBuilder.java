/*
 * Fluent builder that configures a point marker of any IPointMarker type in place and returns that
 * same marker from build(), keeping its concrete type T. Sizes given in dp are converted to whole
 * pixels with the display metrics before being set, while plain colors become solid brush or pen
 * styles.
 */
package com.ixvevio.extensions.builders;

import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.ixvevio.charting.visuals.pointmarkers.IPointMarker;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.common.SolidBrushStyle;

public class PointMarkerBuilder<T extends IPointMarker>
{
    private final DisplayMetrics displayMetrics;

    /**
     * Mutated by every with... call; no copy is made, so build() returns the very object passed to
     * the constructor.
     */
    private final T marker;

    public PointMarkerBuilder(final T marker, final DisplayMetrics displayMetrics)
    {
        this.marker = marker;
        this.displayMetrics = displayMetrics;
    }

    public T build()
    {
        return this.marker;
    }

    public PointMarkerBuilder<T> withFill(final int color)
    {
        this.marker.setFillStyle(new SolidBrushStyle(color));
        return this;
    }

    public PointMarkerBuilder<T> withFill(final BrushStyle brush)
    {
        this.marker.setFillStyle(brush);
        return this;
    }

    /**
     * Converts dp to pixels as size times density, then rounds to nearest; for example size 7 at
     * density 1.5 gives 10.5, rounded to 11, used for both width and height.
     */
    public PointMarkerBuilder<T> withSize(final int size)
    {
        final int newSize = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, this.displayMetrics));
        this.marker.setSize(newSize, newSize);
        return this;
    }

    /**
     * Width and height are converted and rounded separately, so at density 1.5 a 7 by 8 marker
     * becomes 11 by 12 pixels.
     */
    public PointMarkerBuilder<T> withSize(final int width, final int height)
    {
        final int newWidth = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, this.displayMetrics));
        final int newHeight = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, this.displayMetrics));
        this.marker.setSize(newWidth, newHeight);
        return this;
    }

    /**
     * No antialiasing setting is passed, so the pen keeps whatever SolidPenStyleBuilder uses by
     * default.
     */
    public PointMarkerBuilder<T> withStroke(final int color, final float thickness)
    {
        final PenStyle stroke = new PenStyleBuilder.SolidPenStyleBuilder(this.displayMetrics)
                .withThickness(thickness).withColor(color).build();
        this.marker.setStrokeStyle(stroke);
        return this;
    }

    public PointMarkerBuilder<T> withStroke(final PenStyle stroke)
    {
        this.marker.setStrokeStyle(stroke);
        return this;
    }
}
