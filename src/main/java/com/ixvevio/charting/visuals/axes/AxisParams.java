package com.ixvevio.charting.visuals.axes;

/** What a coordinate calculator needs to know of its axis' placement. */
public final class AxisParams {
    public boolean flipCoordinates;
    public boolean isXAxis;
    public boolean isHorizontalAxis;
    public int viewportDimension;
    public int offset;
}
