/*
 * Exposes a pie chart's series, modifiers and modifier view, and lets callers lay the chart out
 * again; the surface also hit tests and contains views.
 */
package com.ixvevio.charting.visuals;

import com.ixvevio.charting.model.PieChartModifierCollection;
import com.ixvevio.charting.model.PieRenderableSeriesCollection;
import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;
import com.ixvevio.core.framework.IHitTestable;
import com.ixvevio.core.framework.IViewContainer;

import java.util.ArrayList;

/** A pie chart: pie and donut series around one centre, with modifiers over them. */
public interface ISciPieChartSurface extends IIxveVioSurfaceBase, IHitTestable, IViewContainer {
    /**
     * A pie-specific collection, separate from the 2D chart's RenderableSeriesCollection.
     */
    PieRenderableSeriesCollection getRenderableSeries();

    /** The series that are selected now, in chart order. */
    ArrayList<IPieRenderableSeries> getSelectedRenderableSeries();

    PieChartModifierCollection getChartModifiers();

    /**
     * The same view type that the 2D chart uses for modifier overlays.
     */
    IChartModifierSurface getModifierSurface();

    /** Lays the series out again (their sizes changed) and redraws. */
    void invalidateLayout();
}
