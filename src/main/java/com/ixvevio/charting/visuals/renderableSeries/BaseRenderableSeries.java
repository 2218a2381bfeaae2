/*
 * Base class for a chart series that turns a data series into cached render pass data and draws
 * it. Most setters and property changes request a redraw through invalidateElement, which forwards
 * to the parent surface unless updates are suspended. updateRenderPassData rebuilds the cache
 * under its write lock only when the data, viewport size or coordinate calculators have changed,
 * and hands the real work to internalUpdateRenderPassData. update and onDraw act only on valid
 * cached data, and onDraw and the hit tests read it under read locks. A volatile flag, set by the
 * data series observer and by setDataSeries, forces the next rebuild and is cleared once the axes
 * have been told their data range changed.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import android.content.Context;
import android.graphics.Rect;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.model.dataSeries.IDataSeriesObserver;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.themes.ThemeManager;
import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.IIxveVioSurfaceProvider;
import com.ixvevio.charting.visuals.animations.IRenderPassDataTransformation;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.pointmarkers.IPointMarker;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.HitTestInfo;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.INearestPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.ISeriesInfoProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IPaletteProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IPointMarkerPaletteProvider;
import com.ixvevio.charting.visuals.rendering.IRenderSurfaceChangedListener;
import com.ixvevio.charting.visuals.rendering.RenderPassState;
import com.ixvevio.core.AttachableServiceContainer;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.common.Size;
import com.ixvevio.core.framework.IUpdateSuspender;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyBoolean;
import com.ixvevio.core.framework.SmartPropertyDouble;
import com.ixvevio.core.framework.SmartPropertyFloat;
import com.ixvevio.core.framework.UpdateSuspender;
import com.ixvevio.core.licensing.Credentials;
import com.ixvevio.core.licensing.ILicenseProvider;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.core.utility.IxveVioDebugLogger;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.numerics.ResamplingMode;
import com.ixvevio.data.numerics.pointresamplers.IPointResamplerFactory;
import com.ixvevio.data.numerics.pointresamplers.NativePointResamplerFactory;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IDrawingContext;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.common.SolidPenStyle;

import java.util.ArrayList;
import java.util.Objects;

public abstract class BaseRenderableSeries implements IIxveVioSurfaceProvider, IRenderableSeries
{
    /**
     * Tag passed to the debug logger when invalidateElement drops a request during suspension.
     */
    public static final String TAG = "RenderableSeries";

    /**
     * One callback object shared by every property in the constructor that is built with it, so
     * all of them report changes the same way.
     */
    public final InvalidateElementCallback invalidateElementCallback;

    /**
     * Visible and selected each have their own listener that also notifies the change listener
     * lists; the properties after them share invalidateElementCallback.
     */
    public final SmartPropertyBoolean isVisibleProperty;
    public final SmartPropertyBoolean isSelectedProperty;
    public final SmartProperty<ResamplingMode> resamplingModeProperty;
    public final SmartProperty<LineDrawMode> drawNaNAsProperty;
    public final SmartPropertyDouble zeroLineYProperty;
    public final SmartProperty<PenStyle> strokeStyleProperty;
    public final SmartPropertyFloat opacityProperty;
    public final SmartProperty<String> xAxisIdProperty;
    public final SmartProperty<String> yAxisIdProperty;
    public final SmartPropertyBoolean clipToBoundsProperty;

    /**
     * Reused on every clipped draw, where setClipRect overwrites all four edges, so no rectangle
     * is allocated per frame.
     */
    private final Rect clipBounds;

    /**
     * Both lists are guarded by this object's monitor: add, remove and notify are all
     * synchronized, and add skips listeners already present.
     */
    private final ArrayList<RenderableSeriesChangeListener> visibleChangeListeners;
    private final ArrayList<RenderableSeriesChangeListener> selectedChangeListeners;

    /**
     * Holds this series registered as IRenderableSeries; attachTo links it to the host's container
     * and detach unlinks it, which is what isAttached reports.
     */
    private AttachableServiceContainer services;
    /**
     * Set in attachTo and cleared in detach; getContext and invalidateElement check it for null,
     * so calls on a detached series return null or do nothing.
     */
    private IIxveVioSurface parentSurface;

    /**
     * Written only by LicenseValidator, in the constructor and again in attachTo; while false,
     * onDraw returns without drawing.
     */
    private boolean isLicensed;
    /**
     * Volatile so a write made by the data series observer is visible to the thread that later
     * runs updateRenderPassData and updateAxes.
     */
    private volatile boolean isRenderPassDataInvalid;

    private IDataSeries dataSeries;
    private IAxis xAxis;
    private IAxis yAxis;

    private IPaletteProvider paletteProvider;
    private ISeriesStyle selectedSeriesStyle;

    private IRenderPassDataTransformation renderPassDataTransformation;

    private IPointMarker pointMarker;
    private ISeriesInfoProvider seriesInfoProvider;

    /**
     * Cache built for the current viewport; its own lock guards it, and disposeCachedData drops it
     * on attach and detach.
     */
    private final ISeriesRenderPassData renderPassData;
    private final IHitProvider hitProvider;
    private final INearestPointProvider nearestPointProvider;

    /**
     * Registered only on the current data series; setDataSeries moves it from the old series to
     * the new one.
     */
    private final IDataSeriesObserver dataSeriesObserver = new IDataSeriesObserver()
    {
        @Override
        public void onDataSeriesChanged(IDataSeries<?, ?> dataSeries, int changedPropertyId)
        {
            // The flag is set before the redraw request so the next rebuild happens even if
            // viewport size and calculators are unchanged.
            isRenderPassDataInvalid = true;
            invalidateElement();
        }
    };

    public BaseRenderableSeries(final ISeriesRenderPassData renderPassData, final IHitProvider hitProvider, final INearestPointProvider nearestPointProvider)
    {
        // Created first because most of the properties below take it in their constructors.
        this.invalidateElementCallback = new InvalidateElementCallback(this);

        this.isVisibleProperty = new SmartPropertyBoolean(new SmartPropertyBoolean.IPropertyChangeListener()
        {
            @Override
            public void onPropertyChanged(final boolean oldValue, final boolean newValue)
            {
                // Listeners hear about a visibility change before the redraw request goes out.
                notifyChangeListeners(visibleChangeListeners);
                invalidateElement();
            }
        }, true);

        this.isSelectedProperty = new SmartPropertyBoolean(new SmartPropertyBoolean.IPropertyChangeListener()
        {
            @Override
            public void onPropertyChanged(final boolean oldValue, final boolean newValue)
            {
                // When a selected style is set, selecting applies it and deselecting discards it;
                // with no style the change only redraws.
                final IStyle style = getSelectedSeriesStyle();

                if (style != null)
                {
                    if (newValue)
                    {
                        style.applyStyle(BaseRenderableSeries.this);
                    }
                    else
                    {
                        style.discardStyle(BaseRenderableSeries.this);
                    }
                }

                // Here the redraw is requested before listeners run, the reverse of the visibility
                // handler.
                invalidateElement();
                notifyChangeListeners(selectedChangeListeners);
            }
        }, false);

        // Defaults: automatic resampling, NaN points drawn as gaps, zero line at 0.0, full
        // opacity, both axis IDs "DefaultAxisId", no clipping.
        this.resamplingModeProperty = new SmartProperty<>(this.invalidateElementCallback, ResamplingMode.Auto);
        this.drawNaNAsProperty = new SmartProperty<>(this.invalidateElementCallback, LineDrawMode.Gaps);
        this.zeroLineYProperty = new SmartPropertyDouble(this.invalidateElementCallback, 0.0);
        this.strokeStyleProperty = new SmartProperty<>(this.invalidateElementCallback, SolidPenStyle.DEFAULT_PEN_STYLE);
        this.opacityProperty = new SmartPropertyFloat(this.invalidateElementCallback, 1f);
        this.xAxisIdProperty = new SmartProperty<>(this.invalidateElementCallback, "DefaultAxisId");
        this.yAxisIdProperty = new SmartProperty<>(this.invalidateElementCallback, "DefaultAxisId");
        this.clipToBoundsProperty = new SmartPropertyBoolean(this.invalidateElementCallback, false);

        this.clipBounds = new Rect();
        this.visibleChangeListeners = new ArrayList<>();
        this.selectedChangeListeners = new ArrayList<>();
        this.services = new AttachableServiceContainer();


        // Registering this series lets collaborators that share the container look it up as
        // IRenderableSeries.
        this.services.registerService(IRenderableSeries.class, this);

        this.renderPassData = renderPassData;
        this.hitProvider = hitProvider;
        this.nearestPointProvider = nearestPointProvider;

        // Checked once here so isLicensed has a value before any attach, and checked again in
        // attachTo.
        new LicenseValidator().validate(this);
    }

    /**
     * Rejects an empty size and a one-pixel size, both treated as no real viewport.
     */
    private static boolean isValidViewportSize(final Size size)
    {
        return !size.isEmpty() && !size.isOnePixelSize();
    }

    /**
     * A null calculator or a viewport dimension of 0 or 1 fails, so at least two pixels are
     * needed; for example a dimension of 1 returns false.
     */
    private static boolean hasValidViewport(final ICoordinateCalculator calculator)
    {
        return calculator != null && calculator.getViewportDimension() > 1;
    }



    /**
     * Called by setDataSeries for every non-null series; returning false makes it throw
     * UnsupportedOperationException without changing any state.
     */
    public abstract boolean isOfValidType(IDataSeries dataSeries);

    /**
     * Called under the render pass data write lock, between onBeginDataUpdate and onEndDataUpdate;
     * any exception it throws is logged and the cache is cleared.
     */
    public abstract void internalUpdateRenderPassData(ISeriesRenderPassData renderPassData, IDataSeries<?, ?> dataSeries, ResamplingMode resamplingMode, IPointResamplerFactory pointResamplerFactory) throws Exception;

    /**
     * Reached from update only when the cache is valid; the base version refreshes the palette
     * provider, so an override that skips it leaves the palette provider un-updated.
     */
    public void internalUpdate(final IAssetManager2D assetManager, final RenderPassState renderPassState)
    {
        if (paletteProvider != null)
        {
            paletteProvider.update();
        }
    }

    /**
     * Called with the render pass data read lock held and, when clipping is on, inside the clip
     * rectangle set by onDraw.
     */
    public abstract void internalDraw(final IRenderContext2D renderContext, final IAssetManager2D assetManager, final ISeriesRenderPassData renderPassData);

    @Override
    public final synchronized void addIsSelectedChangeListener(final RenderableSeriesChangeListener listener)
    {
        // A null listener is rejected; adding one already in the list is ignored.
        Guard.notNull(listener, "listener");

        if (!selectedChangeListeners.contains(listener))
        {
            selectedChangeListeners.add(listener);
        }
    }

    @Override
    public final synchronized void addIsVisibleChangeListener(final RenderableSeriesChangeListener listener)
    {
        // Same rules as the selected list: null rejected, duplicates ignored.
        Guard.notNull(listener, "listener");

        if (!visibleChangeListeners.contains(listener))
        {
            visibleChangeListeners.add(listener);
        }
    }

    /**
     * Empty hook; attachTo calls it when the theme manager returns a provider for the surface's
     * theme.
     */
    @Override
    public void applyThemeProvider(final IThemeProvider themeProvider)
    {
    }

    @Override
    public void attachTo(final IServiceContainer services)
    {
        // Services are attached before the surface is looked up. The container must supply an
        // IIxveVioSurface, because its theme is read right away.
        this.services.attachTo(services);
        this.parentSurface = services.getService(IIxveVioSurface.class);

        // Revalidated on each attach so isLicensed reflects the state at attach time.
        new LicenseValidator().validate(this);

        final IThemeProvider themeProvider = ThemeManager.getThemeProvider(this.parentSurface.getTheme());

        if (themeProvider != null)
        {
            this.applyThemeProvider(themeProvider);
        }

        // Collaborators are bound after the theme is applied; the same five are unbound in detach.
        SeriesBindingHelper.attach(this, hitProvider);
        SeriesBindingHelper.attach(this, nearestPointProvider);
        SeriesBindingHelper.attach(this, paletteProvider);
        SeriesBindingHelper.attach(this, pointMarker);
        SeriesBindingHelper.attach(this, seriesInfoProvider);

        // Drops render pass data built before this attach, so the cache is built again for the new
        // host.
        disposeCachedData();
    }

    /**
     * Empty hook in the base class.
     */
    @Override
    public void decrementSuspend()
    {
    }

    @Override
    public void detach()
    {
        // Collaborators are unbound before the surface is cleared and the container detached.
        SeriesBindingHelper.detach(this, paletteProvider);
        SeriesBindingHelper.detach(this, pointMarker);
        SeriesBindingHelper.detach(this, seriesInfoProvider);
        SeriesBindingHelper.detach(this, nearestPointProvider);
        SeriesBindingHelper.detach(this, hitProvider);

        // Clearing the surface makes later invalidateElement calls do nothing and getContext
        // return null.
        parentSurface = null;
        services.detach();

        disposeCachedData();
    }

    public void disposeCachedData()
    {
        renderPassData.dispose();
    }

    /**
     * Does nothing without a point marker; otherwise draws a marker at each coordinate pair
     * through the drawing manager found in this series' services.
     */
    public final void drawPointMarkers(final IRenderContext2D renderContext, final IAssetManager2D assetManager, final FloatValues xCoords, final FloatValues yCoords)
    {
        final IPointMarker pointMarker = getPointMarker();

        if (pointMarker != null)
        {
            final IPaletteProvider paletteProvider = getPaletteProvider();
            final IDrawingContext drawingContext = DrawingContextFactory.create(assetManager, pointMarker, this.getOpacity());

            final ISeriesDrawingManager drawingManager = getServices().getService(ISeriesDrawingManager.class);

            final PenStyle strokeStyle = pointMarker.getStrokeStyle();
            final BrushStyle fillStyle = pointMarker.getFillStyle();

            final PointMarkerStyles styles = new PointMarkerStyles(fillStyle, strokeStyle);

            // beginDraw and endDraw bracket the point iteration, whichever branch runs.
            drawingManager.beginDraw(renderContext, renderPassData);

            // A palette provider that also implements IPointMarkerPaletteProvider gets per-point
            // styling through an adapter; any other provider is ignored here and the marker's own
            // fill and stroke are used.
            if (paletteProvider instanceof IPointMarkerPaletteProvider)
            {
                final IPointMarkerPaletteProvider markerPaletteProvider = (IPointMarkerPaletteProvider) paletteProvider;

                drawingManager.iteratePoints(drawingContext, new PointMarkerPaletteAdapter(styles), xCoords, yCoords, markerPaletteProvider);
            }
            else
            {
                drawingManager.iteratePoints(drawingContext, styles, xCoords, yCoords);
            }

            drawingManager.endDraw();
        }
    }

    public final boolean getClipToBounds()
    {
        return clipToBoundsProperty.getValue();
    }

    @Override
    public final IReadWriteLock getRenderPassDataLock()
    {
        return renderPassData.getLock();
    }

    @Override
    public final Context getContext()
    {
        // Null while detached.
        return parentSurface != null ? parentSurface.getContext() : null;
    }

    @Override
    public final IDataSeries getDataSeries()
    {
        return dataSeries;
    }

    @Override
    public final IReadWriteLock getDataSeriesLock()
    {
        // Needs a data series; with none set, dereferencing the field throws NullPointerException.
        return dataSeries.getLock();
    }

    public final LineDrawMode getDrawNaNAs()
    {
        return drawNaNAsProperty.getValue();
    }

    @Override
    public final boolean getIsSelected()
    {
        return isSelectedProperty.getValue();
    }

    @Override
    public final boolean getIsSuspended()
    {
        return UpdateSuspender.getIsSuspended(this);
    }

    @Override
    public final boolean getIsVisible()
    {
        return isVisibleProperty.getValue();
    }

    @Override
    public final float getOpacity()
    {
        return opacityProperty.getValue();
    }

    @Override
    public final IPaletteProvider getPaletteProvider()
    {
        return paletteProvider;
    }

    @Override
    public final IIxveVioSurface getParentSurface()
    {
        return parentSurface;
    }

    @Override
    public final IPointMarker getPointMarker()
    {
        return pointMarker;
    }

    @Override
    public final ISeriesRenderPassData getCurrentRenderPassData()
    {
        return renderPassData;
    }

    @Override
    public final IRenderPassDataTransformation getRenderPassDataTransformation()
    {
        return renderPassDataTransformation;
    }

    @Override
    public final ResamplingMode getResamplingMode()
    {
        return resamplingModeProperty.getValue();
    }

    @Override
    public final ISeriesStyle getSelectedSeriesStyle()
    {
        return selectedSeriesStyle;
    }

    @Override
    public int getSeriesColor()
    {
        final PenStyle pen = getStrokeStyle();
        // Returns -1 when no stroke style is set.
        return pen != null ? pen.getColor() : -1;
    }

    @Override
    public final ISeriesInfoProvider getSeriesInfoProvider()
    {
        return seriesInfoProvider;
    }

    @Override
    public final IServiceContainer getServices()
    {
        return services;
    }

    @Override
    public final PenStyle getStrokeStyle()
    {
        return strokeStyleProperty.getValue();
    }

    @Override
    public final IAxis getXAxis()
    {
        return xAxis;
    }

    @Override
    public final String getXAxisId()
    {
        return xAxisIdProperty.getValue();
    }

    @Override
    public IRange getXRange()
    {
        // Needs a data series, like getYRange below; both ask the data series for the range.
        return getDataSeries().getXRange();
    }

    @Override
    public final IAxis getYAxis()
    {
        return yAxis;
    }

    @Override
    public final String getYAxisId()
    {
        return yAxisIdProperty.getValue();
    }

    @Override
    public IRange getYRange(ICoordinateCalculator xCoordinateCalculator, boolean flipCoordinates)
    {
        // The Y range is windowed by the X calculator, so only data visible on the X axis counts.
        return getDataSeries().getWindowedYRange(xCoordinateCalculator, flipCoordinates);
    }

    public float getYZeroCoord(final ICoordinateCalculator yCoordinateCalculator)
    {
        // Maps zeroLineY to a pixel coordinate; with the default 0.0, this is the pixel where Y
        // equals zero.
        return yCoordinateCalculator.getCoordinate(getZeroLineY());
    }

    public final double getZeroLineY()
    {
        return zeroLineYProperty.getValue();
    }

    @Override
    public final boolean hasDataSeries()
    {
        return dataSeries != null;
    }

    @Override
    public final void hitTest(final HitTestInfo hitTestInfo, final float viewX, final float viewY)
    {
        // Uses a hit radius of 10 when none is given.
        hitTest(hitTestInfo, viewX, viewY, 10);
    }

    @Override
    public final void hitTest(final HitTestInfo hitTestInfo, final float viewX, final float viewY, final float size)
    {
        Guard.notNull(hitTestInfo, "hitTestResult");

        // Cleared first so every early exit leaves an empty, non-hit result.
        hitTestInfo.clear();

        if (dataSeries == null)
        {
            // DataSeries is null. Nothing to hit test.
            return;
        }

        final IReadWriteLock dataSeriesLock = dataSeries.getLock();
        final IReadWriteLock rppLock = renderPassData.getLock();

        // Data series lock is taken before the render pass data lock and released in reverse;
        // verticalSliceHitTest uses the same order.
        dataSeriesLock.readLock();
        rppLock.readLock();

        try
        {
            // With invalid render pass data nothing is searched and the result stays cleared.
            if (renderPassData.isValid())
            {
                // Vertical charts swap the view coordinates so the provider always gets the
                // position along the X axis first.
                if (renderPassData.isVerticalChart())
                {
                    nearestPointProvider.setNearestPoint2D(hitTestInfo, viewY, viewX, size);
                }
                else
                {
                    nearestPointProvider.setNearestPoint2D(hitTestInfo, viewX, viewY, size);
                }

                // The hit provider refines only a result in which a nearest point was found.
                if (!hitTestInfo.isEmpty())
                {
                    hitProvider.update2D(hitTestInfo);
                }

                // The series is recorded as hit only when the result says so; otherwise the field
                // is cleared.
                hitTestInfo.hitRenderableSeries = hitTestInfo.isHit ? this : null;
            }
        }
        finally
        {
            rppLock.readUnlock();
            dataSeriesLock.readUnlock();
        }
    }

    @Override
    public void invalidateElement()
    {
        // While suspended, the request is logged and dropped; resumeUpdates issues one
        // invalidation when updates resume.
        if (getIsSuspended())
        {
            IxveVioDebugLogger.instance().writeLine(TAG, "IsSuspended=true. Ignoring InvalidateElement() call");
        }
        else
        {
            if (this.parentSurface != null)
            {
                this.parentSurface.invalidateElement();
            }
        }
    }

    @Override
    public final boolean isAttached()
    {
        return services.isAttached();
    }

    /**
     * A rebuild is needed when the flag is set, the viewport size differs, or either calculator is
     * a different object; calculators are compared by identity, so a new calculator with equal
     * values still triggers a rebuild.
     */
    public boolean isUpdateOfRenderPassDataRequired(final ICoordinateCalculator xCoordinateCalculator, final ICoordinateCalculator yCoordinateCalculator, final Size viewportSize)
    {
        return this.isRenderPassDataInvalid
                || !Objects.equals(renderPassData.getViewportSize(), viewportSize)
                || renderPassData.getXCoordinateCalculator() != xCoordinateCalculator
                || renderPassData.getYCoordinateCalculator() != yCoordinateCalculator;
    }

    @Override
    public boolean isValidForDrawing()
    {
        // Drawing needs a built cache and the same conditions as an update.
        return this.renderPassData.isValid() && isValidForUpdate();
    }

    @Override
    public boolean isValidForUpdate()
    {
        // Requires a data series that has values and a visible series; otherwise
        // updateRenderPassData clears the cache.
        return this.dataSeries != null && this.dataSeries.getHasValues() && this.getIsVisible();
    }

    @Override
    public final void onDraw(final IRenderContext2D renderContext, IAssetManager2D assetManager)
    {
        final IReadWriteLock rppLock = renderPassData.getLock();

        // The read lock spans the transformation and the draw, so no rebuild can replace the data
        // mid-draw.
        rppLock.readLock();

        try
        {
            // An early return still releases the lock in the finally block.
            if (!this.isValidForDrawing() || !isReadyToDraw())
            {
                return;
            }

            // The transformation runs on the cached data right before drawing, once per draw.
            if (renderPassDataTransformation != null)
            {
                renderPassDataTransformation.transform();
            }

            if (getClipToBounds())
            {
                // save and restore bracket the clip so it does not carry over to drawing that
                // follows this series.
                renderContext.save();

                try
                {
                    // Bounds are computed from the calculators stored in the current render pass
                    // data.
                    setClipRect(clipBounds);
                    renderContext.setClipRect(clipBounds.left, clipBounds.top, clipBounds.right, clipBounds.bottom);

                    internalDraw(renderContext, assetManager, renderPassData);
                }
                finally
                {
                    renderContext.restore();
                }
            }
            else
            {
                internalDraw(renderContext, assetManager, renderPassData);
            }
        }
        finally
        {
            rppLock.readUnlock();
        }
    }

    @Override
    public void onRenderSurfaceChanged()
    {
        // Only a marker that implements the listener interface is told about the surface change.
        if (pointMarker instanceof IRenderSurfaceChangedListener)
        {
            ((IRenderSurfaceChangedListener) pointMarker).onRenderSurfaceChanged();
        }

        // else do nothing
    }

    @Override
    public final synchronized void removeIsSelectedChangeListener(final RenderableSeriesChangeListener listener)
    {
        selectedChangeListeners.remove(listener);
    }

    @Override
    public final synchronized void removeIsVisibleChangeListener(final RenderableSeriesChangeListener listener)
    {
        visibleChangeListeners.remove(listener);
    }

    @Override
    public void resumeUpdates(final IUpdateSuspender suspender)
    {
        // Issues the single invalidation that was dropped while updates were suspended.
        invalidateElement();
    }

    /**
     * Sets each edge to a calculator's offset and offset plus viewport dimension; for example,
     * with an X offset of 10 and width 200, left is 10 and right 210. For vertical charts the Y
     * calculator supplies the horizontal edges and the X calculator the vertical ones.
     */
    public void setClipRect(final Rect clipBounds)
    {
        final ISeriesRenderPassData renderPassData = getCurrentRenderPassData();

        final ICoordinateCalculator xCalculator = renderPassData.getXCoordinateCalculator();
        final ICoordinateCalculator yCalculator = renderPassData.getYCoordinateCalculator();

        if (renderPassData.isVerticalChart())
        {
            // swap x and y axes for vertical charts
            clipBounds.left = yCalculator.getCoordinatesOffset();
            clipBounds.right = clipBounds.left + yCalculator.getViewportDimension();

            clipBounds.top = xCalculator.getCoordinatesOffset();
            clipBounds.bottom = clipBounds.top + xCalculator.getViewportDimension();
        }
        else
        {
            clipBounds.left = xCalculator.getCoordinatesOffset();
            clipBounds.right = clipBounds.left + xCalculator.getViewportDimension();

            clipBounds.top = yCalculator.getCoordinatesOffset();
            clipBounds.bottom = clipBounds.top + yCalculator.getViewportDimension();
        }
    }

    public final void setClipToBounds(final boolean clipToBounds)
    {
        clipToBoundsProperty.setStrongValue(clipToBounds);
    }

    @Override
    public final void setDataSeries(final IDataSeries dataSeries)
    {
        // Setting the same instance again does nothing and requests no redraw.
        if (this.dataSeries == dataSeries)
        {
            return;
        }

        // Null is accepted and removes the data series; an unsupported type throws before any
        // state changes.
        if (dataSeries == null || isOfValidType(dataSeries))
        {
            if (this.dataSeries != null)
            {
                // The observer moves from the old series to the new one, so only the current
                // series can mark the cache invalid.
                this.dataSeries.removeObserver(this.dataSeriesObserver);
            }

            this.dataSeries = dataSeries;
            // Forces the next updateRenderPassData to rebuild and to notify both axes.
            this.isRenderPassDataInvalid = true;

            if (this.dataSeries != null)
            {
                this.dataSeries.addObserver(this.dataSeriesObserver);
            }

            this.invalidateElement();
        }
        else
        {
            throw new UnsupportedOperationException(String.format("%s is not valid DataSeries type", dataSeries.getClass().getSimpleName()));
        }
    }

    public final void setDrawNaNAs(final LineDrawMode drawNaNAs)
    {
        drawNaNAsProperty.setStrongValue(drawNaNAs);
    }

    @Override
    public final void setIsSelected(final boolean isSelected)
    {
        isSelectedProperty.setStrongValue(isSelected);
    }

    @Override
    public final void setIsVisible(final boolean isVisible)
    {
        isVisibleProperty.setStrongValue(isVisible);
    }

    @Override
    public final void setOpacity(final float opacity)
    {
        opacityProperty.setStrongValue(opacity);
    }

    @Override
    public final void setPaletteProvider(final IPaletteProvider paletteProvider)
    {
        if (this.paletteProvider == paletteProvider)
        {
            return;
        }

        // Old provider is unbound before the new one is bound; the point marker, transformation
        // and series info setters follow the same steps.
        SeriesBindingHelper.detach(this, this.paletteProvider);
        this.paletteProvider = paletteProvider;
        SeriesBindingHelper.attach(this, this.paletteProvider);

        this.invalidateElement();
    }

    @Override
    public final void setPointMarker(final IPointMarker pointMarker)
    {
        if (this.pointMarker == pointMarker)
        {
            return;
        }

        SeriesBindingHelper.detach(this, this.pointMarker);
        this.pointMarker = pointMarker;
        SeriesBindingHelper.attach(this, this.pointMarker);

        this.invalidateElement();
    }

    @Override
    public final void setRenderPassDataTransformation(final IRenderPassDataTransformation renderPassDataTransformation)
    {
        if (this.renderPassDataTransformation == renderPassDataTransformation)
        {
            return;
        }

        SeriesBindingHelper.detach(this, this.renderPassDataTransformation);
        this.renderPassDataTransformation = renderPassDataTransformation;
        SeriesBindingHelper.attach(this, this.renderPassDataTransformation);

        this.invalidateElement();
    }

    @Override
    public void setResamplingMode(final ResamplingMode resamplingMode)
    {
        resamplingModeProperty.setStrongValue(resamplingMode);
    }

    @Override
    public final void setSelectedSeriesStyle(final ISeriesStyle selectedSeriesStyle)
    {
        if (this.selectedSeriesStyle == selectedSeriesStyle)
        {
            return;
        }

        // When selected, the old style is discarded before the new one is applied, so the two are
        // never in effect together.
        final boolean isSelected = getIsSelected();

        if (this.selectedSeriesStyle != null && isSelected)
        {
            this.selectedSeriesStyle.discardStyle(this);
        }

        this.selectedSeriesStyle = selectedSeriesStyle;

        if (this.selectedSeriesStyle != null && isSelected)
        {
            this.selectedSeriesStyle.applyStyle(this);
        }

        this.invalidateElement();
    }

    @Override
    public final void setSeriesInfoProvider(final ISeriesInfoProvider seriesInfoProvider)
    {
        if (this.seriesInfoProvider == seriesInfoProvider)
        {
            return;
        }

        SeriesBindingHelper.detach(this, this.seriesInfoProvider);
        this.seriesInfoProvider = seriesInfoProvider;
        SeriesBindingHelper.attach(this, this.seriesInfoProvider);

        this.invalidateElement();
    }

    @Override
    public final void setStrokeStyle(final PenStyle strokeStyle)
    {
        strokeStyleProperty.setStrongValue(strokeStyle);
    }

    @Override
    public final void setXAxisId(final String axisId)
    {
        xAxisIdProperty.setStrongValue(axisId);
    }

    @Override
    public final void setYAxisId(final String axisId)
    {
        yAxisIdProperty.setStrongValue(axisId);
    }

    public final void setZeroLineY(final double zeroLineY)
    {
        zeroLineYProperty.setStrongValue(zeroLineY);
    }

    @Override
    public final IUpdateSuspender suspendUpdates()
    {
        // Each call returns a new suspender; getIsSuspended asks UpdateSuspender about this
        // series.
        return new UpdateSuspender(this);
    }

    @Override
    public final void update(final IAssetManager2D assetManager, final RenderPassState renderPassState)
    {
        // Skipped until a valid cache exists, so internalUpdate never sees invalid data.
        if (renderPassData.isValid())
        {
            internalUpdate(assetManager, renderPassState);
        }
    }

    @Override
    public final void updateRenderPassData(final IAxis axisX, final IAxis axisY, final RenderPassState renderPassState)
    {
        // The calculators are taken from the axes passed in, which may differ from the axes stored
        // in xAxis and yAxis.
        final Size viewportSize = renderPassState.getViewportSize();
        final ICoordinateCalculator xCoordinateCalculator = axisX.getCurrentCoordinateCalculator();
        final ICoordinateCalculator yCoordinateCalculator = axisY.getCurrentCoordinateCalculator();

        // An early return takes no lock and leaves xAxis and yAxis unchanged.
        if (!isUpdateOfRenderPassDataRequired(xCoordinateCalculator, yCoordinateCalculator, viewportSize))
        {
            // RPD is valid. Do not build render pass data
            return;
        }

        final IDataSeries dataSeries = getDataSeries();
        final IReadWriteLock rppLock = renderPassData.getLock();

        // The write lock keeps draws and hit tests out while the cache is rebuilt.
        rppLock.writeLock();

        try
        {
            // Any failed condition, such as a hidden series or a one-pixel viewport, clears the
            // cache instead of building it.
            if (isValidForUpdate() &&
                    hasValidViewport(xCoordinateCalculator) && hasValidViewport(yCoordinateCalculator)
                    && isValidViewportSize(viewportSize)
                    && renderPassData.isValidForUpdate(dataSeries, xCoordinateCalculator, yCoordinateCalculator))
            {
                try
                {
                    // The begin and end calls bracket the subclass build; the end call records
                    // whether the data is sorted ascending and evenly spaced.
                    renderPassData.onBeginDataUpdate(xCoordinateCalculator, yCoordinateCalculator, viewportSize);
                    internalUpdateRenderPassData(renderPassData, dataSeries, getResamplingMode(), NativePointResamplerFactory.instance());
                    renderPassData.onEndDataUpdate(dataSeries.isDataSortedAscending(), dataSeries.isDataEvenlySpaced());
                }
                catch (Exception exception)
                {
                    // The exception is logged and not rethrown; the cache is cleared and the
                    // transformation is still notified.
                    IxveVioDebugLogger.instance().handleException(exception);
                    renderPassData.clear();
                }

                notifyTransformationChanged();
            }
            else
            {
                renderPassData.clear();
            }
        }
        finally
        {
            rppLock.writeUnlock();
        }

        // Axes are updated after the lock is released, and only when a rebuild was needed.
        updateAxes(axisX, axisY, renderPassState);
    }

    @Override
    public final void verticalSliceHitTest(final HitTestInfo hitTestInfo, final float viewX, final float viewY)
    {
        Guard.notNull(hitTestInfo, "hitTestResult");

        hitTestInfo.clear();

        if (dataSeries == null)
        {
            // DataSeries is null. Nothing to hit test.
            return;
        }

        final IReadWriteLock dataSeriesLock = dataSeries.getLock();
        final IReadWriteLock rppLock = renderPassData.getLock();

        dataSeriesLock.readLock();
        rppLock.readLock();

        try
        {
            if (renderPassData.isValid())
            {
                if (renderPassData.isVerticalChart())
                {
                    // Same swap as hitTest: the position along the X axis is passed first.
                    nearestPointProvider.setNearestHorizontalPointResult(hitTestInfo, viewY, viewX);
                }
                else
                {
                    nearestPointProvider.setNearestHorizontalPointResult(hitTestInfo, viewX, viewY);
                }

                if (!hitTestInfo.isEmpty())
                {
                    hitProvider.updateVertical(hitTestInfo);
                }

                hitTestInfo.hitRenderableSeries = hitTestInfo.isHit ? this : null;
            }
        }
        finally
        {
            rppLock.readUnlock();
            dataSeriesLock.readUnlock();
        }
    }

    private boolean isReadyToDraw()
    {
        // Drawing also waits for suspension to end and needs isLicensed.
        return !getIsSuspended() && isLicensed;
    }

    /**
     * Runs under the same monitor as add and remove, so no other thread changes the list while it
     * is iterated.
     */
    private synchronized void notifyChangeListeners(final ArrayList<RenderableSeriesChangeListener> changeListeners)
    {
        for (int i = 0, size = changeListeners.size(); i < size; i++)
        {
            changeListeners.get(i).onRenderableSeriesChanged(this);
        }
    }

    private void notifyTransformationChanged()
    {
        if (renderPassDataTransformation != null)
        {
            renderPassDataTransformation.onRenderPassDataChanged();
        }
    }

    /**
     * A changed axis notifies both the old and the new axis, since each one's data range is
     * affected. When the flag is set, both current axes are notified, and the flag is cleared in
     * finally, so it resets even if a notification throws.
     */
    private void updateAxes(final IAxis currentXAxis, final IAxis currentYAxis, final RenderPassState renderPassState)
    {
        if (currentXAxis != xAxis)
        {
            renderPassState.notifyDataRangeChanged(xAxis);
            xAxis = currentXAxis;
            renderPassState.notifyDataRangeChanged(xAxis);
        }

        if (currentYAxis != yAxis)
        {
            renderPassState.notifyDataRangeChanged(yAxis);
            yAxis = currentYAxis;
            renderPassState.notifyDataRangeChanged(yAxis);
        }

        if (isRenderPassDataInvalid)
        {
            try
            {
                renderPassState.notifyDataRangeChanged(xAxis);
                renderPassState.notifyDataRangeChanged(yAxis);
            }
            finally
            {
                isRenderPassDataInvalid = false;
            }
        }
    }

    /**
     * The private constructor means only this file creates validators; validate writes isLicensed
     * from the inherited isLicenseValid and ignores any other subject.
     */
    public static final class LicenseValidator extends Credentials implements ILicenseProvider
    {
        private LicenseValidator()
        {
        }

        @Override
        public void validate(final Object subject)
        {
            if (subject instanceof BaseRenderableSeries)
            {
                ((BaseRenderableSeries) subject).isLicensed = isLicenseValid();
            }
        }

    }
}
