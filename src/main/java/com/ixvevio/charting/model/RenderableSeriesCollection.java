/*
 * Observable list holding the renderable series of a chart.
 */
package com.ixvevio.charting.model;

public class RenderableSeriesCollection extends com.ixvevio.core.observable.ObservableCollection<com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries> {
}
