package com.ixvevio.charting.visuals.axes;

import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IRenderContext2D;

/** One drawn part of an axis (its ticks, its labels) with the size it measured. */
public abstract class AxisRendererComponent {
    private int measuredWidth;
    private int measuredHeight;

    public final void setMeasuredDimensions(int width, int height) {
        this.measuredWidth = width;
        this.measuredHeight = height;
    }

    public final int getMeasuredWidth() {
        return measuredWidth;
    }

    public final int getMeasuredHeight() {
        return measuredHeight;
    }

    public abstract void measure(IAxis axis);

    /** Places the component in an area of the given size (its right and bottom edges). */
    public abstract void arrange(int width, int height, IAxis axis);

    public abstract void onDraw(IRenderContext2D renderContext, IAssetManager2D assetManager);

    public abstract void dispose();
}
