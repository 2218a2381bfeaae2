/*
 * Listener called with the series whose visibility or selection changed.
 */
package com.ixvevio.charting.visuals.renderableSeries;

/** Hears that a series was shown, hidden, selected or deselected. */
public interface RenderableSeriesChangeListener {
    void onRenderableSeriesChanged(IRenderableSeries renderableSeries);
}
