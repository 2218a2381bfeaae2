package com.ixvevio.charting.visuals.axes;

import com.ixvevio.charting.ClipMode;
import com.ixvevio.data.model.IRange;

/** The range arithmetic of zooming and panning an axis by pixels. */
public interface IAxisInteractivityHelper {
    /** Moves the range as content dragged by pixels along the axis. */
    void scroll(IRange range, float pixels);

    /** Moves only the min end of the range by pixels. */
    void scrollInMinDirection(IRange range, float pixels);

    /** Moves only the max end of the range by pixels. */
    void scrollInMaxDirection(IRange range, float pixels);

    /** Sets the range to the data between two pixel coordinates of the axis. */
    void zoom(IRange range, float fromCoordinate, float toCoordinate);

    /** Widens the range by fractions of its span below min and above max (negative narrows). */
    void zoomBy(IRange range, double minFraction, double maxFraction);

    /** Holds the range to the extents of clipBy as clipMode says. */
    void clipRange(IRange range, IRange clipBy, ClipMode clipMode);
}
