/*
 * Draws an X-shaped marker centred on the last update point on the pie chart overlay, using the
 * pie tooltip modifier's point marker paint. The marker's half-size is 5 density-independent
 * pixels, converted to device pixels at attach time.
 */
package com.ixvevio.charting.modifiers.behaviors;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.ixvevio.charting.modifiers.PieChartTooltipModifier;
import com.ixvevio.charting.utility.IDisplayMetricsTransformer;
import com.ixvevio.core.IServiceContainer;

public class PieChartCrossDrawableBehavior<T extends PieChartTooltipModifier> extends PieChartDrawableBehavior<T> {

    private final Path crossPath;
    /**
     * Half-length of each diagonal in pixels; it is 0 until attachTo runs.
     */
    private float markerSize;

    public PieChartCrossDrawableBehavior(final Class<T> modifierType) {
        super(modifierType);
        crossPath = new Path();
    }

    @Override
    public void attachTo(final IServiceContainer services) {
        super.attachTo(services);
        markerSize = services.getService(IDisplayMetricsTransformer.class).transformFromDeviceIndependentPixels(5);
    }

    /**
     * Draws two diagonals. At (40, 80) with markerSize 10 they run from (30, 70) to (50, 90) and
     * from (30, 90) to (50, 70). Rewinding the reused path afterwards keeps strokes from building
     * up across frames.
     */
    @Override
    public void onDrawOverlay(Canvas canvas) {
        if (!isLastPointValid()) {
            return;
        }

        final float x = lastUpdatePoint.x, y = lastUpdatePoint.y;
        final Paint markPaint = modifier.getTooltipPointMarkerPaint();
        final Path path = crossPath;

        path.moveTo(x - markerSize, y - markerSize);
        path.lineTo(x + markerSize, y + markerSize);
        path.moveTo(x - markerSize, y + markerSize);
        path.lineTo(x + markerSize, y - markerSize);

        canvas.drawPath(path, markPaint);
        path.rewind();
    }
}
