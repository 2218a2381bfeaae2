/*
 * Listener called with the pie segment whose value, style or selection changed.
 */
package com.ixvevio.charting.visuals.renderableSeries;

/** Hears that a pie segment changed (value, styles) or was selected or deselected. */
public interface PieSegmentChangeListener {
    void onPieSegmentChanged(IPieSegment segment);
}
