/*
 * Turns pixel drags and zoom requests into new min and max values for an axis range, using the
 * coordinate calculator given at construction to map between pixels and data. Scrolling and pixel
 * zoom go through that calculator alone. zoomBy and clipRange do their arithmetic on values passed
 * through toLinear and convert the result back through fromLinear, which subclasses override to
 * change the scale. Every operation writes its result back into the passed range with a single
 * setMinMaxDouble call.
 */
package com.ixvevio.charting.visuals.axes;

import com.ixvevio.charting.ClipMode;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.data.model.IRange;

/**
 * Zooms and pans through the axis' coordinate calculator, so flipped and vertical axes move with
 * the finger. Spans are measured on the axis' linear scale (the exponents, for a logarithmic one).
 */
public class CoordinateInteractivityHelper<T extends Comparable<T>> implements IAxisInteractivityHelper {
    private final ICoordinateCalculator calculator;

    public CoordinateInteractivityHelper(ICoordinateCalculator calculator) {
        this.calculator = calculator;
    }

    /**
     * Identity here, so spans are plain value differences. zoomBy and clipRange measure on
     * whatever scale this returns, and fromLinear must be its inverse so that ends left unchanged
     * come back where they were.
     */
    protected double toLinear(double value) {
        return value;
    }

    protected double fromLinear(double value) {
        return value;
    }

    /**
     * Maps the value to its pixel coordinate, moves that back by pixels, and maps it to data
     * again, so the shift follows the calculator's direction and scale. For example, at 10 px per
     * unit, value 5 sits at 50 px; 20 pixels gives the data value at 30 px, which is 3.
     */
    private double shifted(double value, float pixels) {
        return calculator.getDataValue(calculator.getCoordinate(value) - pixels);
    }

    @Override
    public final void scroll(IRange range, float pixels) {
        // Both ends shift by the same pixel amount, so the span in pixels is kept.
        range.setMinMaxDouble(shifted(range.getMinAsDouble(), pixels), shifted(range.getMaxAsDouble(), pixels));
    }

    @Override
    public final void scrollInMinDirection(IRange range, float pixels) {
        // Only min moves, so this stretches or shrinks the range from one end.
        range.setMinMaxDouble(shifted(range.getMinAsDouble(), pixels), range.getMaxAsDouble());
    }

    @Override
    public final void scrollInMaxDirection(IRange range, float pixels) {
        range.setMinMaxDouble(range.getMinAsDouble(), shifted(range.getMaxAsDouble(), pixels));
    }

    @Override
    public final void zoom(IRange range, float fromCoordinate, float toCoordinate) {
        final double a = calculator.getDataValue(fromCoordinate);
        final double b = calculator.getDataValue(toCoordinate);
        // The two coordinates may come in either order, and a flipped calculator reverses the
        // mapping, so min and max are picked after converting.
        range.setMinMaxDouble(Math.min(a, b), Math.max(a, b));
    }

    @Override
    public final void zoomBy(IRange range, double minFraction, double maxFraction) {
        final double min = toLinear(range.getMinAsDouble());
        final double max = toLinear(range.getMaxAsDouble());
        // The span is taken on the linear scale. For example, range 10..20 with fractions 0.1 and
        // 0.2 becomes 9..22, and negative fractions draw the ends in.
        final double span = max - min;
        range.setMinMaxDouble(fromLinear(min - span * minFraction), fromLinear(max + span * maxFraction));
    }

    @Override
    public final void clipRange(IRange range, IRange clipBy, ClipMode clipMode) {
        // A null or undefined clip range, or ClipMode.None, leaves the range untouched.
        if (clipBy == null || !clipBy.getIsDefined() || clipMode == ClipMode.None) {
            return;
        }
        double min = toLinear(range.getMinAsDouble());
        double max = toLinear(range.getMaxAsDouble());
        final double clipMin = toLinear(clipBy.getMinAsDouble());
        final double clipMax = toLinear(clipBy.getMaxAsDouble());
        // The span before clipping, which the ClipAtMin, ClipAtMax and ClipAtExtents cases keep
        // when they slide the range.
        final double span = max - min;
        switch (clipMode) {
            case StretchAtExtents:
                // Trims each end on its own, so the range can shrink. For example, 5..25 clipped
                // by 0..20 gives 5..20.
                min = Math.max(min, clipMin);
                max = Math.min(max, clipMax);
                break;
            case ClipAtMin:
                // Slides rather than trims: -5..5 against clipMin 0 becomes 0..10, and max may
                // then pass clipMax.
                if (min < clipMin) {
                    min = clipMin;
                    max = clipMin + span;
                }
                break;
            case ClipAtMax:
                // Slides down to the limit: 15..25 against clipMax 20 becomes 10..20.
                if (max > clipMax) {
                    max = clipMax;
                    min = clipMax - span;
                }
                break;
            case ClipAtExtents:
                // A range as wide as the clip range or wider is set to it exactly. A narrower one
                // slides inside, checking min first.
                if (span >= clipMax - clipMin) {
                    min = clipMin;
                    max = clipMax;
                } else if (min < clipMin) {
                    min = clipMin;
                    max = clipMin + span;
                } else if (max > clipMax) {
                    max = clipMax;
                    min = clipMax - span;
                }
                break;
            default:
                break;
        }
        // Converts back from the linear scale once, after the switch, so the range is written only
        // once.
        range.setMinMaxDouble(fromLinear(min), fromLinear(max));
    }
}
