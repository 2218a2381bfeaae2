package com.ixvevio.charting.numerics.coordinateCalculators;

import com.ixvevio.charting.visuals.axes.AxisParams;

/**
 * Maps min..max linearly onto 0..viewportDimension pixels. Values grow to the right on a
 * horizontal axis and upwards on a vertical one (pixel y grows downwards), unless flipped.
 */
class LinearCoordinateCalculator implements ICoordinateCalculator {
    private final double min;
    private final double max;
    private final int dimension;
    private final int offset;
    private final boolean horizontal;
    private final boolean flipped;
    private final boolean reversed;

    LinearCoordinateCalculator(AxisParams params, double min, double max) {
        this.min = min;
        this.max = max;
        this.dimension = params.viewportDimension;
        this.offset = params.offset;
        this.horizontal = params.isHorizontalAxis;
        this.flipped = params.flipCoordinates;
        // pixel y grows downwards, so an unflipped vertical axis runs reversed
        this.reversed = horizontal == flipped;
    }

    /** The value on the linear scale; overridden by logarithmic calculators. */
    double toLinear(double dataValue) {
        return dataValue;
    }

    double fromLinear(double linearValue) {
        return linearValue;
    }

    @Override
    public final float getCoordinate(double dataValue) {
        final double lo = toLinear(min);
        final double span = toLinear(max) - lo;
        double fraction = span == 0 ? 0 : (toLinear(dataValue) - lo) / span;
        if (reversed) {
            fraction = 1 - fraction;
        }
        return (float) (fraction * dimension);
    }

    @Override
    public final double getDataValue(float pixelCoordinate) {
        double fraction = dimension == 0 ? 0 : pixelCoordinate / (double) dimension;
        if (reversed) {
            fraction = 1 - fraction;
        }
        final double lo = toLinear(min);
        return fromLinear(lo + fraction * (toLinear(max) - lo));
    }

    @Override
    public final int getViewportDimension() {
        return dimension;
    }

    @Override
    public final int getCoordinatesOffset() {
        return offset;
    }

    @Override
    public final boolean isHorizontalAxisCalculator() {
        return horizontal;
    }

    @Override
    public final boolean hasFlippedCoordinates() {
        return flipped;
    }

    @Override
    public boolean isCategoryAxisCalculator() {
        return false;
    }

    @Override
    public final double getMinAsDouble() {
        return min;
    }

    @Override
    public final double getMaxAsDouble() {
        return max;
    }
}
