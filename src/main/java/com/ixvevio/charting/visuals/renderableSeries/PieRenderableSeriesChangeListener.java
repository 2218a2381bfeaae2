/*
 * Listener called with a pie or donut series whose visibility or selection changed.
 */
package com.ixvevio.charting.visuals.renderableSeries;

/** Hears that a pie or donut series was shown, hidden, selected or deselected. */
public interface PieRenderableSeriesChangeListener {
    void onRenderableSeriesChanged(IPieRenderableSeries renderableSeries);
}
