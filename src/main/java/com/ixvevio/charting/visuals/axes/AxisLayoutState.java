package com.ixvevio.charting.visuals.axes;

/**
 * The measured sizes of an axis: the thickness of its tick labels, its ticks and its title (in
 * the direction across the axis), and how far its labels reach past its ends.
 */
public final class AxisLayoutState {
    public int axisSize;
    public int labelsSize;
    public int ticksSize;
    public int titleSize;
    public int startOffset;
    public int endOffset;

    public void clear() {
        axisSize = labelsSize = ticksSize = titleSize = startOffset = endOffset = 0;
    }
}
