/*
 * Draws a crosshair across the whole overlay through the last update point, using the cursor
 * modifier's crosshair paint. A vertical line at the point's x spans the canvas height, and a
 * horizontal line at its y spans the canvas width.
 */
package com.ixvevio.charting.modifiers.behaviors;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.ixvevio.charting.modifiers.CursorModifier;

public class CursorCrosshairDrawableBehavior<T extends CursorModifier> extends DrawableBehavior<T> {

    private final Path crosshairPath;

    public CursorCrosshairDrawableBehavior(Class<T> modifierType) {
        super(modifierType);
        crosshairPath = new Path();
    }

    /**
     * Skipped while the point is NaN. The reused path is rewound after drawing so lines from
     * earlier frames don't build up.
     */
    @Override
    public void onDrawOverlay(Canvas canvas) {
        if (!isLastPointValid()) {
            return;
        }

        final float x = lastUpdatePoint.x, y = lastUpdatePoint.y;
        final Paint crosshairPaint = modifier.getCrosshairPaint();
        final Path path = crosshairPath;

        path.moveTo(x, 0);
        path.lineTo(x, canvas.getHeight());

        path.moveTo(0, y);
        path.lineTo(canvas.getWidth(), y);

        canvas.drawPath(path, crosshairPaint);
        path.rewind();
    }
}
