/*
 * Contract a pie chart surface uses to lay out, draw and hit test one pie or donut series. The
 * series holds its segments plus a separate collection of selected ones, and reports visibility
 * and selection changes to listeners. Layout comes through updateLayoutPassData and drawing
 * through onDraw on a canvas. The geometry settings (height and its sizing mode, segment spacing,
 * selected offset, start angle and scale) feed that layout.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Canvas;

import com.ixvevio.charting.SizingMode;
import com.ixvevio.charting.model.PieSegmentCollection;
import com.ixvevio.charting.themes.IThemeable;
import com.ixvevio.charting.visuals.ISciPieChartSurface;
import com.ixvevio.charting.visuals.PieChartLayoutState;
import com.ixvevio.charting.visuals.renderableSeries.data.IPieDonutRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IPieSeriesInfoProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.PieHitTestInfo;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.core.framework.IInvalidatableElement;

/**
 * A pie or donut series: a ring of segments around the chart's centre, as high as its height (in
 * pixels or a share of the room), drawn from the start angle, scaled by its animation.
 */
public interface IPieRenderableSeries extends IAttachable, IThemeable, IInvalidatableElement {
    Context getContext();

    IServiceContainer getServices();

    /**
     * The surface this series is attached to through IAttachable.
     */
    ISciPieChartSurface getParentSurface();

    IPieDonutRenderPassData getCurrentRenderPassData();

    PieSegmentCollection getSegmentsCollection();

    PieSegmentCollection getSelectedSegmentsCollection();

    boolean hasSegments();

    String getSeriesName();

    void setSeriesName(String seriesName);

    boolean getIsVisible();

    void setIsVisible(boolean isVisible);

    boolean getIsSelected();

    void setIsSelected(boolean isSelected);

    void addIsVisibleChangeListener(PieRenderableSeriesChangeListener listener);

    void removeIsVisibleChangeListener(PieRenderableSeriesChangeListener listener);

    void addIsSelectedChangeListener(PieRenderableSeriesChangeListener listener);

    void removeIsSelectedChangeListener(PieRenderableSeriesChangeListener listener);

    boolean getDrawLabels();

    void setDrawLabels(boolean drawLabels);

    float getHeight();

    /**
     * Read according to getHeightSizingMode: either pixels or a share of the available room.
     */
    void setHeight(float height);

    SizingMode getHeightSizingMode();

    void setHeightSizingMode(SizingMode heightSizingMode);

    float getScale();

    /**
     * The factor the segments are scaled by, which animate drives as segments grow from nothing.
     */
    void setScale(float scale);

    float getSegmentSpacing();

    void setSegmentSpacing(float segmentSpacing);

    float getSelectedSegmentOffset();

    void setSelectedSegmentOffset(float selectedSegmentOffset);

    float getStartAngle();

    /**
     * Angle at which the first segment begins.
     */
    void setStartAngle(float startAngle);

    IPieSeriesInfoProvider getSeriesInfoProvider();

    void setSeriesInfoProvider(IPieSeriesInfoProvider seriesInfoProvider);

    /** Grows the segments from nothing to their sizes over duration ms. */
    void animate(long duration);

    /**
     * Works as animate(duration), with interpolator mapping the elapsed fraction of the duration,
     * from 0 to 1, to growth progress.
     */
    void animate(long duration, TimeInterpolator interpolator);

    boolean isValidForUpdate();

    boolean isValidForDrawing();

    /** Takes its place in the layout: its centre and, from the radius reached so far, its outer radius. */
    void updateLayoutPassData(PieChartLayoutState layoutState);

    void onDraw(Canvas canvas);

    /** Finds the segment under (x, y). */
    void hitTest(PieHitTestInfo hitTestInfo, float x, float y);

    /** Asks the chart to lay its series out again. */
    void invalidateLayout();
}
