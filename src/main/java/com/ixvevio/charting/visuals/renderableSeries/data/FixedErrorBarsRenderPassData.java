/*
 * Both accessors return errorLow or errorHigh for every index, with no bounds check, so highValues
 * and lowValues are not read through them.
 */
package com.ixvevio.charting.visuals.renderableSeries.data;

/** Error bars whose low and high errors are one value each for all points. */
public class FixedErrorBarsRenderPassData extends ErrorBarsRenderPassData {
    public double errorLow;
    public double errorHigh;

    @Override
    public double errorLowAt(int i) {
        return errorLow;
    }

    @Override
    public double errorHighAt(int i) {
        return errorHigh;
    }
}
