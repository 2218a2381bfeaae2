/*
 * The fill and outline styles of a series' point markers; either may be null.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.PenStyle;

/** The fill and outline of a series' point markers. */
public class PointMarkerStyles {
    public final BrushStyle fillStyle;
    public final PenStyle strokeStyle;

    public PointMarkerStyles(BrushStyle fillStyle, PenStyle strokeStyle) {
        this.fillStyle = fillStyle;
        this.strokeStyle = strokeStyle;
    }
}
