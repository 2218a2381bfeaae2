/*
 * Called by a chart surface for resizes, completed renders, and changes to its selected series,
 * series, X axes, Y axes and annotations.
 */
package com.ixvevio.charting.visuals;

import com.ixvevio.charting.utility.ResizedMessage;
import com.ixvevio.charting.visuals.annotations.IAnnotation;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.rendering.RenderedMessage;
import com.ixvevio.core.observable.CollectionChangedEventArgs;

/** Hears the changes of a chart surface's collections and its rendering and resizing. */
public interface IIxveVioSurfaceChangeListener {
    void onParentSurfaceResized(ResizedMessage message);

    void onRenderSurfaceRendered(RenderedMessage message);

    /**
     * The collection variants carry the added and removed items in CollectionChangedEventArgs.
     */
    void onSelectedSeriesCollectionChanged(CollectionChangedEventArgs<IRenderableSeries> args);

    void onRenderableSeriesCollectionChanged(CollectionChangedEventArgs<IRenderableSeries> args);

    void onXAxesCollectionChanged(CollectionChangedEventArgs<IAxis> args);

    void onYAxesCollectionChanged(CollectionChangedEventArgs<IAxis> args);

    void onAnnotationsCollectionChanged(CollectionChangedEventArgs<IAnnotation> args);

    /**
     * The drastic variants carry only the surface, so a listener gets no added or removed items
     * and must read the collection from the surface.
     */
    void onRenderableSeriesDrasticallyChanged(IIxveVioSurface surface);

    void onAnnotationsDrasticallyChanged(IIxveVioSurface surface);

    void onXAxesDrasticallyChanged(IIxveVioSurface surface);

    void onYAxesDrasticallyChanged(IIxveVioSurface surface);
}
