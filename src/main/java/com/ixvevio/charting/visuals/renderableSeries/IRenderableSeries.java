/*
 * Contract between a chart surface and each xy series it draws. A frame runs updateRenderPassData
 * against the two axes, then update with the asset manager, then onDraw with a render context. The
 * data that frame produces is exposed through getCurrentRenderPassData. Styling, palette provider,
 * point marker and selected style shape the drawing, while the hit tests and the x and y ranges
 * answer interaction and axis queries.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import android.content.Context;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.themes.IThemeable;
import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.charting.visuals.IIxveVioSurfaceProvider;
import com.ixvevio.charting.visuals.animations.IRenderPassDataTransformation;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.pointmarkers.IPointMarker;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.HitTestInfo;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.ISeriesInfoProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IPaletteProvider;
import com.ixvevio.charting.visuals.rendering.RenderPassState;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.core.framework.IInvalidatableElement;
import com.ixvevio.core.framework.ISuspendable;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.numerics.ResamplingMode;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.PenStyle;

/**
 * A series drawn on a chart from its data series, against one x and one y axis. Each frame the
 * surface lets it compute its render pass data (updateRenderPassData), update and draw it.
 */
public interface IRenderableSeries extends ISuspendable, IAttachable, IThemeable, IIxveVioSurfaceProvider, IInvalidatableElement {
    /**
     * Result of the last updateRenderPassData, paired with getRenderPassDataLock.
     */
    ISeriesRenderPassData getCurrentRenderPassData();

    IDataSeries getDataSeries();

    void setDataSeries(IDataSeries dataSeries);

    boolean hasDataSeries();

    IReadWriteLock getDataSeriesLock();

    /**
     * Kept apart from getDataSeriesLock, so the render pass data and the data series each have
     * their own read-write lock.
     */
    IReadWriteLock getRenderPassDataLock();

    Context getContext();

    IServiceContainer getServices();

    /**
     * The ids name the x and y axes the series is plotted against; getXAxis and getYAxis give
     * those axes.
     */
    String getXAxisId();

    void setXAxisId(String axisId);

    String getYAxisId();

    void setYAxisId(String axisId);

    IAxis getXAxis();

    IAxis getYAxis();

    boolean getIsVisible();

    void setIsVisible(boolean isVisible);

    boolean getIsSelected();

    void setIsSelected(boolean isSelected);

    void addIsVisibleChangeListener(RenderableSeriesChangeListener listener);

    void removeIsVisibleChangeListener(RenderableSeriesChangeListener listener);

    void addIsSelectedChangeListener(RenderableSeriesChangeListener listener);

    void removeIsSelectedChangeListener(RenderableSeriesChangeListener listener);

    /**
     * Applied to every brush and pen the shown subclasses create. At 0 they return before drawing
     * anything.
     */
    float getOpacity();

    void setOpacity(float opacity);

    PenStyle getStrokeStyle();

    void setStrokeStyle(PenStyle strokeStyle);

    /** The colour that legends and tooltips show for the series. */
    int getSeriesColor();

    IPaletteProvider getPaletteProvider();

    void setPaletteProvider(IPaletteProvider paletteProvider);

    IPointMarker getPointMarker();

    void setPointMarker(IPointMarker pointMarker);

    IRenderPassDataTransformation getRenderPassDataTransformation();

    void setRenderPassDataTransformation(IRenderPassDataTransformation transformation);

    /**
     * Passed down to internalUpdateRenderPassData together with a point resampler factory.
     */
    ResamplingMode getResamplingMode();

    void setResamplingMode(ResamplingMode resamplingMode);

    ISeriesStyle getSelectedSeriesStyle();

    void setSelectedSeriesStyle(ISeriesStyle style);

    ISeriesInfoProvider getSeriesInfoProvider();

    void setSeriesInfoProvider(ISeriesInfoProvider seriesInfoProvider);

    /** Whether the series has what it needs to compute its render pass data. */
    boolean isValidForUpdate();

    /** Whether its render pass data can be drawn. */
    boolean isValidForDrawing();

    /**
     * The x extent of the data series.
     */
    IRange getXRange();

    /** The y range of the data within the x range that xCalculator shows. */
    IRange getYRange(ICoordinateCalculator xCalculator, boolean getPositiveRange);

    /** Computes the render pass data for the axes' current calculators, when it is out of date. */
    void updateRenderPassData(IAxis xAxis, IAxis yAxis, RenderPassState renderPassState);

    /**
     * Second step of a frame, after updateRenderPassData. In the shown subclasses, internalUpdate
     * derives pixel geometry here, such as the column width and the zero line.
     */
    void update(IAssetManager2D assetManager, RenderPassState renderPassState);

    /**
     * Last step of a frame, drawing through the given render context.
     */
    void onDraw(IRenderContext2D renderContext, IAssetManager2D assetManager);

    void onRenderSurfaceChanged();

    /** Finds the data point nearest to (x, y), a hit within 10 pixels. */
    void hitTest(HitTestInfo hitTestInfo, float x, float y);

    /**
     * Works as hitTest(hitTestInfo, x, y), but with hitTestRadius in place of the 10-pixel
     * default.
     */
    void hitTest(HitTestInfo hitTestInfo, float x, float y, float hitTestRadius);

    /** Finds the data point under the vertical line through x (or horizontal, on a vertical chart). */
    void verticalSliceHitTest(HitTestInfo hitTestInfo, float x, float y);
}
