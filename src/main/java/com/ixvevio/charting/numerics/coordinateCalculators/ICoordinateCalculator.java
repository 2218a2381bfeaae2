package com.ixvevio.charting.numerics.coordinateCalculators;

/** Converts between data values on an axis and pixel coordinates along it. */
public interface ICoordinateCalculator {
    float getCoordinate(double dataValue);

    double getDataValue(float pixelCoordinate);

    /** The length of the axis in pixels. */
    int getViewportDimension();

    /** Where the axis starts on the chart, in pixels. */
    int getCoordinatesOffset();

    boolean isHorizontalAxisCalculator();

    boolean hasFlippedCoordinates();

    /** A category axis' calculator: its data values are the indices of the points. */
    boolean isCategoryAxisCalculator();

    /** The visible minimum that the calculator maps to the start of the axis. */
    double getMinAsDouble();

    double getMaxAsDouble();
}
