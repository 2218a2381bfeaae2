package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.visuals.renderableSeries.data.ErrorBarsRenderPassData;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.core.model.IntegerValues;
import com.ixvevio.data.model.IRange;
import com.ixvevio.drawing.common.IDrawingContext;
import com.ixvevio.drawing.common.IPen2D;

/** Helpers that series share to size and resample their bars and columns. */
public final class DrawingHelper {
    private DrawingHelper() {
    }

    /**
     * Merges two ascending index lists into result, ascending, without duplicates (the kept
     * points of the high and low resampling passes).
     */
    public static void mergeIndices(IntegerValues first, IntegerValues second, IntegerValues result) {
        result.clear();
        int i = 0;
        int j = 0;
        while (i < first.size() || j < second.size()) {
            final int next;
            if (j >= second.size() || (i < first.size() && first.get(i) <= second.get(j))) {
                next = first.get(i++);
            } else {
                next = second.get(j++);
            }
            if (result.size() == 0 || result.get(result.size() - 1) != next) {
                result.add(next);
            }
        }
    }

    /** The value moved by the error: by a fraction of it (Relative) or by an amount (Absolute). */
    public static double applyError(double value, double error, ErrorType errorType) {
        final double amount = errorType == ErrorType.Relative ? Math.abs(error * value) : Math.abs(error);
        return value + Math.signum(error) * amount;
    }

    /**
     * Draws each point's error bars: a line from the value to value + high error (high pen) and
     * to value - low error (low pen), each ended by a cap as wide as the bar, as the error mode
     * asks; along y, or along x for horizontal error bars.
     */
    public static void drawErrorBars(ErrorBarsRenderPassData rpd, ISeriesDrawingManager drawingManager, IPen2D lowPen, IPen2D highPen) {
        final boolean horizontal = rpd.errorDirection == ErrorDirection.Horizontal;
        final ICoordinateCalculator calculator = horizontal ? rpd.getXCoordinateCalculator() : rpd.getYCoordinateCalculator();
        final DoubleValues values = horizontal ? rpd.xValues : rpd.yValues;
        final FloatValues along = horizontal ? rpd.xCoords : rpd.yCoords;
        final FloatValues across = horizontal ? rpd.yCoords : rpd.xCoords;
        final float halfCap = rpd.dataPointWidthPx / 2f;
        final IDrawingContext context = DrawingContextFactory.getLinesDrawingContext();
        final float[] points = new float[8];
        for (int i = 0, count = rpd.pointsCount(); i < count; i++) {
            final double value = values.get(i);
            final float from = along.get(i);
            final float at = across.get(i);
            if (rpd.errorMode != ErrorMode.Low) {
                final float to = calculator.getCoordinate(applyError(value, rpd.errorHighAt(i), rpd.errorType));
                drawingManager.drawLines(context, errorBar(points, horizontal, at, from, to, halfCap), 8, highPen);
            }
            if (rpd.errorMode != ErrorMode.High) {
                final float to = calculator.getCoordinate(applyError(value, -rpd.errorLowAt(i), rpd.errorType));
                drawingManager.drawLines(context, errorBar(points, horizontal, at, from, to, halfCap), 8, lowPen);
            }
        }
    }

    /** The bar from `from` to `to` along the error direction at `at` across it, with its cap at `to`. */
    private static float[] errorBar(float[] points, boolean horizontal, float at, float from, float to, float halfCap) {
        final float[] alongAcross = {from, at, to, at, to, at - halfCap, to, at + halfCap};
        for (int i = 0; i < 8; i += 2) {
            points[i] = horizontal ? alongAcross[i] : alongAcross[i + 1];
            points[i + 1] = horizontal ? alongAcross[i + 1] : alongAcross[i];
        }
        return points;
    }

    /** x values of a category axis: each point's index. */
    public static void fillCategoryValues(DoubleValues xValues, IntegerValues indices) {
        xValues.clear();
        for (int i = 0; i < indices.size(); i++) {
            xValues.add(indices.get(i));
        }
    }

    /** The smallest distance in pixels between neighbouring coordinates; the viewport size when fewer than two. */
    public static double getMinimalDistanceBetweenPoints(FloatValues coords, double viewportDimension) {
        double min = Double.POSITIVE_INFINITY;
        for (int i = 1; i < coords.size(); i++) {
            final double distance = Math.abs(coords.get(i) - coords.get(i - 1));
            if (distance > 0 && distance < min) {
                min = distance;
            }
        }
        return Double.isInfinite(min) ? viewportDimension : min;
    }

    /** The pixel width that one point may take: the smallest spacing between points. */
    public static double getPixelWidth(FloatValues coords, int viewportDimension) {
        return getMinimalDistanceBetweenPoints(coords, viewportDimension);
    }

    public static float calculateDataPointWidth(FloatValues coords, int viewportDimension) {
        return (float) getMinimalDistanceBetweenPoints(coords, viewportDimension);
    }

    /**
     * Widens a range of x values by half a bar at each end, so the outer bars fit: the average
     * spacing of count points times the bar width fraction, halved.
     */
    public static void expandRange(IRange range, int count, double dataPointWidth) {
        if (!range.getIsDefined() || count < 2) {
            return;
        }
        final double min = range.getMinAsDouble();
        final double max = range.getMaxAsDouble();
        final double halfBar = (max - min) / (count - 1) * dataPointWidth / 2;
        range.setMinMaxDouble(min - halfBar, max + halfBar);
    }
}
