/*
 * Draws a line through the last rollover point across the whole canvas, but only when the modifier
 * enables it. For a horizontal X axis the line is vertical at the point's x; otherwise it is
 * horizontal at its y.
 */
package com.ixvevio.charting.modifiers.behaviors;

import android.graphics.Canvas;
import android.graphics.Path;

import com.ixvevio.charting.modifiers.RolloverModifier;
import com.ixvevio.charting.visuals.axes.IAxis;

public class RolloverVerticalLineDrawableBehavior<T extends RolloverModifier> extends DrawableBehavior<T>
{

    private final Path path;

    public RolloverVerticalLineDrawableBehavior(Class<T> modifierType)
    {
        super(modifierType);
        this.path = new Path();
    }

    @Override
    public void onDrawOverlay(final Canvas canvas)
    {
        // Nothing is drawn until a gesture has recorded a point.
        if (!isLastPointValid())
        {
            return;
        }

        final IAxis xAxis = modifier.getXAxis();
        // A missing X axis counts as not horizontal, which produces the horizontal line.
        final boolean isHorisontalAxis = xAxis != null && xAxis.isHorizontalAxis();

        if (modifier.getDrawVerticalLine())
        {
            if (isHorisontalAxis)
            {
                path.moveTo(lastUpdatePoint.x, 0);
                path.lineTo(lastUpdatePoint.x, canvas.getHeight());
            }
            else
            {
                path.moveTo(0, lastUpdatePoint.y);
                path.lineTo(canvas.getWidth(), lastUpdatePoint.y);
            }
            canvas.drawPath(path, modifier.getVerticalLinePaint());
            // Rewinding empties the path for the next frame; without it, every drawn segment would
            // pile up.
            path.rewind();
        }
    }
}
