package com.ixvevio.charting.numerics.coordinateCalculators;

import com.ixvevio.charting.visuals.axes.AxisParams;

/** Builds the calculator of an axis for its current placement and visible range. */
public final class CoordinateCalculatorFactory {
    private CoordinateCalculatorFactory() {
    }

    public static ICoordinateCalculator create(AxisParams params, double min, double max) {
        return new LinearCoordinateCalculator(params, min, max);
    }

    /** A category axis places points by their index in the data series: min and max are indices. */
    public static ICoordinateCalculator createCategoryCalculator(AxisParams params, double min, double max) {
        return new LinearCoordinateCalculator(params, min, max) {
            @Override
            public boolean isCategoryAxisCalculator() {
                return true;
            }
        };
    }

    public static ICoordinateCalculator createLogarithmicCalculator(AxisParams params, double min, double max, double logBase) {
        return new LogarithmicCoordinateCalculator(params, min, max, logBase);
    }
}
