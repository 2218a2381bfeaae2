package com.ixvevio.charting.numerics.coordinateCalculators;

/** Converts between data values on an axis and pixel coordinates along it. */
public interface ICoordinateCalculator {
    float getCoordinate(double dataValue);

    double getDataValue(float pixelCoordinate);

    /** The length of the axis in pixels. */
    float getViewportDimension();

    /** Where the axis starts on the chart, in pixels. */
    float getCoordinatesOffset();

    boolean isHorizontalAxisCalculator();

    boolean hasFlippedCoordinates();

    boolean isCategoryCoordinateCalculator();
}
