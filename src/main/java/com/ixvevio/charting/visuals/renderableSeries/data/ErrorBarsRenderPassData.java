/*
 * Extends high/low point data with error bar settings, which default to vertical, both sides and
 * relative. Per-point errors are read through errorLowAt and errorHighAt, which return the
 * lowValues and highValues entry at a point; FixedErrorBarsRenderPassData overrides both to give
 * one value for all points. dataPointWidthPx is kept across clear(), like the three settings.
 */
package com.ixvevio.charting.visuals.renderableSeries.data;

import com.ixvevio.charting.visuals.renderableSeries.ErrorDirection;
import com.ixvevio.charting.visuals.renderableSeries.ErrorMode;
import com.ixvevio.charting.visuals.renderableSeries.ErrorType;

/**
 * Error bar points: y (the value) with the low and high errors of each point (highValues,
 * lowValues), the settings of the pass and the pixel width of a bar's caps.
 */
public class ErrorBarsRenderPassData extends HlRenderPassData {
    public ErrorDirection errorDirection = ErrorDirection.Vertical;
    public ErrorMode errorMode = ErrorMode.Both;
    public ErrorType errorType = ErrorType.Relative;
    public float dataPointWidthPx;

    /** The low error of point i (per point here; one value for all points in fixed error bars). */
    public double errorLowAt(int i) {
        // Throws the list's index error for an index outside the filled points.
        return lowValues.get(i);
    }

    public double errorHighAt(int i) {
        return highValues.get(i);
    }

    @Override
    protected void computeCoordinates(com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator xCalculator,
                                      com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator yCalculator) {
        // Replaces HlRenderPassData's conversion: only xValues and yValues are turned into pixel
        // coordinates here.
        toCoordinates(xValues, xCoords, xCalculator);
        toCoordinates(yValues, yCoords, yCalculator);
    }
}
