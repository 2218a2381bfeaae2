/*
 * Gives access to a chart's separate X and Y axis collections, its series, modifiers and
 * annotations, its layout and viewport managers, the series area and the modifier view. Axis
 * modifier surfaces are added and removed through it.
 */
package com.ixvevio.charting.visuals;

import com.ixvevio.charting.layoutManagers.ILayoutManager;
import com.ixvevio.charting.layoutManagers.ILayoutable;
import com.ixvevio.charting.model.AnnotationCollection;
import com.ixvevio.charting.model.AxisCollection;
import com.ixvevio.charting.model.ChartModifierCollection;
import com.ixvevio.charting.model.RenderableSeriesCollection;
import com.ixvevio.charting.viewportManagers.IViewportManager;
import com.ixvevio.charting.visuals.annotations.IAdornerLayer;
import com.ixvevio.charting.visuals.annotations.IAnnotationSurface;
import com.ixvevio.charting.visuals.axes.IAxisModifierSurface;

/** A 2D chart: its axes, series, modifiers and the views they are drawn in. */
public interface IIxveVioSurface extends IIxveVioSurfaceBase, IIxveVioController {
    /**
     * X and Y axes live in separate collections, and each collection can hold several axes.
     */
    AxisCollection getXAxes();

    AxisCollection getYAxes();

    RenderableSeriesCollection getRenderableSeries();

    /** The series that are selected now, in chart order. */
    java.util.ArrayList<com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries> getSelectedRenderableSeries();

    ChartModifierCollection getChartModifiers();

    AnnotationCollection getAnnotations();

    /** The view over the series area that annotations shown above the chart are put into. */
    IAnnotationSurface getAnnotationSurface();

    IAdornerLayer getAdornerLayer();

    ILayoutManager getLayoutManager();

    /**
     * The viewport manager also implements IIxveVioController, like this surface does.
     */
    IViewportManager getViewportManager();

    /**
     * The area where the series are drawn, as a layoutable rectangle.
     */
    ILayoutable getRenderableSeriesArea();

    IChartModifierSurface getModifierSurface();

    void addAxisModifierSurface(IAxisModifierSurface axisModifierSurface);

    void removeAxisModifierSurface(IAxisModifierSurface axisModifierSurface);
}
