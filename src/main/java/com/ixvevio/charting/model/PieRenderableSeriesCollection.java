package com.ixvevio.charting.model;

import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;
import com.ixvevio.core.observable.ObservableCollection;

/** The series of a pie chart, drawn from the centre outwards. */
public class PieRenderableSeriesCollection extends ObservableCollection<IPieRenderableSeries> {
}
