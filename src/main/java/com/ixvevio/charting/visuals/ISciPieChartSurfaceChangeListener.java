/*
 * The pie counterpart of the 2D chart listener, with extra calls for the segment collections
 * inside each series.
 */
package com.ixvevio.charting.visuals;

import com.ixvevio.charting.utility.ResizedMessage;
import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.IPieSegment;
import com.ixvevio.core.observable.CollectionChangedEventArgs;

/** What a pie chart tells its modifiers: resizes, frames drawn, and changes of its series and segments. */
public interface ISciPieChartSurfaceChangeListener {
    void onParentPieSurfaceResized(ResizedMessage message);

    void onPieRenderSurfaceRendered(PieChartRenderedMessage message);

    void onPieRenderableSeriesCollectionChanged(CollectionChangedEventArgs<IPieRenderableSeries> args);

    /**
     * IxveVioPieChartSurface calls this with a one-item change whenever a single series' selection
     * flips.
     */
    void onSelectedPieSeriesCollectionChanged(CollectionChangedEventArgs<IPieRenderableSeries> args);

    void onPieRenderableSeriesDrasticallyChanged(ISciPieChartSurface surface);

    void onSegmentCollectionDrasticallyChanged(IPieRenderableSeries series);

    /**
     * The pie surface forwards each series' segment collection changes here without saying which
     * series they came from.
     */
    void onSegmentsCollectionChanged(CollectionChangedEventArgs<IPieSegment> args);

    void onSelectedSegmentsCollectionChanged(CollectionChangedEventArgs<IPieSegment> args);
}
