package com.ixvevio.charting.numerics.coordinateCalculators;

/** Converts between data values on an axis and pixel coordinates along it. */
public interface ICoordinateCalculator {
    float getCoordinate(double dataValue);

    double getDataValue(float pixelCoordinate);

    double getVisibleMin();

    double getVisibleMax();

    float getViewportDimension();

    boolean isHorizontalAxis();

    boolean hasFlippedCoordinates();

    boolean isCategoryCoordinateCalculator();

    boolean isLogarithmicCoordinateCalculator();
}
