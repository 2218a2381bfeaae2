/*
 * Tests a touch against the error bar drawn at the nearest point. The bar runs along x or y,
 * depending on the error direction, between the pixel positions of the value plus its high error
 * and minus its low error. Across that line it is as wide as the point's data width.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.DrawingHelper;
import com.ixvevio.charting.visuals.renderableSeries.ErrorDirection;
import com.ixvevio.charting.visuals.renderableSeries.data.ErrorBarsRenderPassData;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;

/** Hits an error bar when the touch lies within its cap width and between its low and high ends. */
public class ErrorBarsHitProvider extends HitProviderBase<ErrorBarsRenderPassData> {
    public ErrorBarsHitProvider() {
        super(ErrorBarsRenderPassData.class);
    }

    @Override
    protected boolean isHit2D(HitTestInfo info, ErrorBarsRenderPassData rpd) {
        final int i = info.pointSeriesIndex;
        // Without a valid render pass index there is no bar to test.
        if (i < 0 || i >= rpd.pointsCount()) {
            return false;
        }
        final boolean horizontal = rpd.errorDirection == ErrorDirection.Horizontal;
        final ICoordinateCalculator calculator = horizontal ? rpd.getXCoordinateCalculator() : rpd.getYCoordinateCalculator();
        final double value = horizontal ? rpd.xValues.get(i) : rpd.yValues.get(i);
        // The error is applied to the value through DrawingHelper according to the error type, and
        // the result is turned into pixels by the calculator of the bar's axis.
        final float high = calculator.getCoordinate(DrawingHelper.applyError(value, rpd.errorHighAt(i), rpd.errorType));
        final float low = calculator.getCoordinate(DrawingHelper.applyError(value, -rpd.errorLowAt(i), rpd.errorType));
        final float along = horizontal ? info.hitTestPoint.x : info.hitTestPoint.y;
        final float across = horizontal ? info.hitTestPoint.y - rpd.yCoords.get(i) : info.hitTestPoint.x - rpd.xCoords.get(i);
        // Min and max are needed because the high end may map to a smaller or a larger pixel than
        // the low end, depending on the axis direction. The width is at least 1 px: with a data
        // width of 20 px, the touch must lie within 10 px of the bar's centre line.
        return Math.abs(across) <= Math.max(rpd.dataPointWidthPx, 1) / 2f && along >= Math.min(high, low) && along <= Math.max(high, low);
    }
}
