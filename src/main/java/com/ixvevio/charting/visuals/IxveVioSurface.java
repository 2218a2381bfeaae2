/*
 * Builds a chart view whose axes, series, annotations and modifiers live in observed collections
 * and share one service container: adding an item attaches it to the container and tells the
 * modifiers, and removing it detaches it. Changes call invalidateLayout, which re-runs onLayout
 * and redraws, or invalidateElement, which only asks the render surface for a new frame; both do
 * nothing while updates are suspended. onLayout lets the layout manager size the axes and the
 * series area, then places each child view. onDraw, called back by the render surface, fits
 * ranges, draws grid lines, series and axes, then places the annotations.
 */
package com.ixvevio.charting.visuals;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ixvevio.charting.layoutManagers.DefaultLayoutManager;
import com.ixvevio.charting.layoutManagers.ILayoutManager;
import com.ixvevio.charting.layoutManagers.ILayoutable;
import com.ixvevio.charting.layoutManagers.LayoutableArea;
import com.ixvevio.charting.model.AnnotationCollection;
import com.ixvevio.charting.model.AxisCollection;
import com.ixvevio.charting.model.ChartModifierCollection;
import com.ixvevio.charting.model.RenderableSeriesCollection;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.strategyManager.CoordinateSystem;
import com.ixvevio.charting.strategyManager.IStrategyManager;
import com.ixvevio.charting.utility.DisplayMetricsTransformer;
import com.ixvevio.charting.utility.IDisplayMetricsTransformer;
import com.ixvevio.charting.utility.ResizedMessage;
import com.ixvevio.charting.viewportManagers.DefaultViewportManager;
import com.ixvevio.charting.viewportManagers.IViewportManager;
import com.ixvevio.charting.visuals.annotations.AdornerLayer;
import com.ixvevio.charting.visuals.annotations.IAdornerLayer;
import com.ixvevio.charting.visuals.annotations.IAnnotation;
import com.ixvevio.charting.visuals.annotations.IAnnotationSurface;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.axes.IAxisModifierSurface;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.RenderableSeriesChangeListener;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.charting.visuals.renderableSeries.ISeriesDrawingManager;
import com.ixvevio.charting.visuals.renderableSeries.SeriesDrawingManager;
import com.ixvevio.charting.visuals.rendering.IRenderSurface;
import com.ixvevio.charting.visuals.rendering.RenderOperationLayers;
import com.ixvevio.charting.visuals.rendering.RenderPassState;
import com.ixvevio.charting.visuals.rendering.RenderSurface;
import com.ixvevio.charting.visuals.rendering.RenderedMessage;
import com.ixvevio.charting.themes.ThemeManager;
import com.ixvevio.core.ServiceContainer;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IViewHitTestable;
import com.ixvevio.core.framework.IUpdateSuspender;
import com.ixvevio.core.framework.UpdateSuspender;
import com.ixvevio.core.observable.ICollectionObserver;
import com.ixvevio.core.utility.touch.IMotionEventManager;
import com.ixvevio.core.utility.touch.MotionEventManager;
import com.ixvevio.core.utility.messaging.EventAggregator;
import com.ixvevio.core.utility.messaging.IEventAggregator;
import com.ixvevio.data.model.IRange;
import com.ixvevio.drawing.canvas.CanvasAssetManager2D;
import com.ixvevio.drawing.canvas.CanvasRenderContext2D;

import java.util.HashMap;
import java.util.Map;

/**
 * A 2D chart view. It holds x and y axes, renderable series and chart modifiers; a layout manager
 * places the axes around the series area, a viewport manager fits their ranges, and each frame is
 * drawn by its render surface: the axes' grid lines over the series area, then the axes
 * themselves. Touches go through the modifier surface to the modifiers.
 */
public class IxveVioSurface extends ViewGroup implements IIxveVioSurface, IViewHitTestable, IRenderSurface.Renderer {
    /**
     * Holds this surface, the event aggregator, the motion event manager, a Cartesian strategy
     * manager, the series drawing manager and the display metrics transformer; managers, axes,
     * series, annotations and modifiers are all attached to this one container.
     */
    private final ServiceContainer services = new ServiceContainer();
    private final AxisCollection xAxes = new AxisCollection();
    private final AxisCollection yAxes = new AxisCollection();
    private final RenderableSeriesCollection renderableSeries = new RenderableSeriesCollection();
    private final ChartModifierCollection chartModifiers = new ChartModifierCollection();
    private final AnnotationCollection annotations = new AnnotationCollection();
    /**
     * Its rect is read only after the layout manager has run. It sizes the modifier and annotation
     * surfaces, the render pass viewport and the clip for grid lines and series, and it decides
     * whether a touch counts as inside the series area.
     */
    private final LayoutableArea renderableSeriesArea = new LayoutableArea();
    private final IEventAggregator eventAggregator = new EventAggregator();
    private final ChartModifierSurface modifierSurface;
    /** A surface of the same kind as the modifiers', over the series area, for the annotations. */
    private final ChartModifierSurface annotationSurface;
    private final AdornerLayer adornerLayer;
    private final IMotionEventManager motionEventManager;
    private final CanvasAssetManager2D assetManager = new CanvasAssetManager2D();
    /**
     * Reused across frames; onDraw sets its viewport size to the series area before any axis or
     * series updates with it.
     */
    private final RenderPassState renderPassState = new RenderPassState();
    /**
     * Passed to every axis's grid-line draw and run once after all of them, before the series are
     * drawn.
     */
    private final RenderOperationLayers renderOperationLayers = new RenderOperationLayers();
    private final ISeriesDrawingManager seriesDrawingManager = new SeriesDrawingManager();
    /** Tells the modifiers that a series was selected (a new item) or deselected (an old item). */
    private final RenderableSeriesChangeListener selectionListener = series -> {
        // A selected series arrives as the only new item with no old items, so the modifiers see
        // it added to the selection. On deselection the same series is the only old item, with no
        // new items.
        final java.util.List<IRenderableSeries> changed = java.util.Collections.singletonList(series);
        final java.util.List<IRenderableSeries> none = java.util.Collections.emptyList();
        chartModifiers.onSelectedSeriesCollectionChanged(series.getIsSelected()
                ? new CollectionChangedEventArgs<>(changed, none) : new CollectionChangedEventArgs<>(none, changed));
    };
    private ILayoutManager layoutManager;
    private IViewportManager viewportManager;
    private IRenderSurface renderSurface;
    private int theme = ThemeManager.DEFAULT_THEME;

    public IxveVioSurface(Context context) {
        this(context, null);
    }

    public IxveVioSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clears the ViewGroup flag that would otherwise skip drawing for this view.
        setWillNotDraw(false);
        motionEventManager = MotionEventManager.instance();
        services.registerService(IIxveVioSurface.class, this);
        services.registerService(IEventAggregator.class, eventAggregator);
        services.registerService(IMotionEventManager.class, motionEventManager);
        // The strategy manager registered here always answers CoordinateSystem.Cartesian.
        services.registerService(IStrategyManager.class, () -> CoordinateSystem.Cartesian);
        modifierSurface = new ChartModifierSurface(context);
        annotationSurface = new ChartModifierSurface(context);
        adornerLayer = new AdornerLayer(context);
        // The render surface is added first, so it is child 0 and lies beneath the annotation,
        // modifier and adorner views added after it; the adorner layer ends up on top.
        setRenderSurface(new RenderSurface(context));
        addView(annotationSurface);
        addView(modifierSurface);
        addView(adornerLayer);
        // The layout and viewport managers attach here, before the series drawing manager and the
        // display metrics transformer are registered below.
        setLayoutManager(new DefaultLayoutManager());
        setViewportManager(new DefaultViewportManager());
        services.registerService(ISeriesDrawingManager.class, seriesDrawingManager);
        services.registerService(IDisplayMetricsTransformer.class, new DisplayMetricsTransformer(context.getResources().getDisplayMetrics()));
        // The observers go on only once the managers and surfaces exist; the collections are still
        // empty at this point.
        xAxes.addObserver(axesObserver(true));
        yAxes.addObserver(axesObserver(false));
        renderableSeries.addObserver((sender, args) -> {
            // Removed series lose the selection listener first, and they are detached only if
            // still attached, so a series that is already detached is not detached again.
            for (IRenderableSeries series : args.getOldItems()) {
                series.removeIsSelectedChangeListener(selectionListener);
                if (series.isAttached()) {
                    series.detach();
                }
            }
            for (IRenderableSeries series : args.getNewItems()) {
                // Each series is attached to the services before its selection listener is added.
                series.attachTo(services);
                series.addIsSelectedChangeListener(selectionListener);
            }
            // The modifiers hear of the change only after every series has been attached or
            // detached; then a frame is requested.
            chartModifiers.onRenderableSeriesCollectionChanged(args);
            invalidateElement();
        });
        annotations.addObserver((sender, args) -> {
            // Annotations follow the same rule as series: detach the removed ones only if
            // attached, attach the new ones, then tell the modifiers and redraw.
            for (IAnnotation annotation : args.getOldItems()) {
                if (annotation.isAttached()) {
                    annotation.detach();
                }
            }
            for (IAnnotation annotation : args.getNewItems()) {
                annotation.attachTo(services);
            }
            chartModifiers.onAnnotationsCollectionChanged(args);
            invalidateElement();
        });
        // The modifiers are attached last, once the collections, surfaces and managers above
        // exist.
        chartModifiers.attachTo(services, true);
    }

    /**
     * Makes the observer for one axis collection; isXAxis decides which flag new axes get and
     * which modifier and annotation callbacks hear of the change.
     */
    private ICollectionObserver<IAxis> axesObserver(final boolean isXAxis) {
        return (sender, args) -> {
            for (IAxis axis : args.getOldItems()) {
                if (axis.isAttached()) {
                    axis.detach();
                }
            }
            for (IAxis axis : args.getNewItems()) {
                // The flag is set before attachTo, so the axis is already an x or a y axis while
                // it attaches.
                axis.setIsXAxis(isXAxis);
                axis.attachTo(services);
            }
            if (isXAxis) {
                chartModifiers.onXAxesCollectionChanged(args);
            } else {
                chartModifiers.onYAxesCollectionChanged(args);
            }
            // Every annotation hears of axis changes, since each one is placed by one x axis and
            // one y axis.
            for (IAnnotation annotation : annotations) {
                if (isXAxis) {
                    annotation.onXAxesCollectionChanged(args);
                } else {
                    annotation.onYAxesCollectionChanged(args);
                }
            }
            // A layout pass follows rather than a redraw alone, because the axis rects and the
            // series area come from the layout manager.
            invalidateLayout();
        };
    }

    @Override
    public final IServiceContainer getServices() {
        return services;
    }

    @Override
    public final AxisCollection getXAxes() {
        return xAxes;
    }

    @Override
    public final AxisCollection getYAxes() {
        return yAxes;
    }

    @Override
    public final RenderableSeriesCollection getRenderableSeries() {
        return renderableSeries;
    }

    @Override
    public final java.util.ArrayList<IRenderableSeries> getSelectedRenderableSeries() {
        // Filters on getIsSelected at every call, so the result always reflects the current
        // selection.
        return com.ixvevio.core.utility.ListUtil.where(renderableSeries, IRenderableSeries::getIsSelected);
    }

    @Override
    public final ChartModifierCollection getChartModifiers() {
        return chartModifiers;
    }

    @Override
    public final AnnotationCollection getAnnotations() {
        return annotations;
    }

    @Override
    public final IAnnotationSurface getAnnotationSurface() {
        return annotationSurface;
    }

    @Override
    public final IAdornerLayer getAdornerLayer() {
        return adornerLayer;
    }

    @Override
    public final int getTheme() {
        return theme;
    }

    /**
     * A theme change only redraws; it does not lay the chart out again.
     */
    public final void setTheme(int theme) {
        this.theme = theme;
        invalidateElement();
    }

    @Override
    public final ILayoutManager getLayoutManager() {
        return layoutManager;
    }

    /**
     * The previous manager is detached before the new one attaches. The argument must not be null,
     * since attachTo is called on it. A new layout manager leads to a full layout pass.
     */
    public final void setLayoutManager(ILayoutManager layoutManager) {
        if (this.layoutManager != null) {
            this.layoutManager.detach();
        }
        this.layoutManager = layoutManager;
        layoutManager.attachTo(services);
        invalidateLayout();
    }

    @Override
    public final IViewportManager getViewportManager() {
        return viewportManager;
    }

    /**
     * Only a redraw follows, since the viewport manager is used in onDraw to fit ranges and not
     * during layout.
     */
    public final void setViewportManager(IViewportManager viewportManager) {
        if (this.viewportManager != null) {
            this.viewportManager.detach();
        }
        this.viewportManager = viewportManager;
        viewportManager.attachTo(services);
        invalidateElement();
    }

    public final IRenderSurface getRenderSurface() {
        return renderSurface;
    }

    /** Draws the chart through another render surface (a plain view, or a texture view). */
    public final void setRenderSurface(IRenderSurface renderSurface) {
        if (this.renderSurface != null) {
            // The old surface stops calling back here and leaves the view tree before the new one
            // is wired in.
            this.renderSurface.setRenderer(null);
            removeView((View) this.renderSurface);
        }
        this.renderSurface = renderSurface;
        // The surface must be a View. Index 0 keeps it beneath every overlay child, also when it
        // replaces an earlier surface.
        renderSurface.setRenderer(this);
        addView((View) renderSurface, 0);
        // Cached canvas assets are dropped at every surface change, and every axis and series is
        // told through onRenderSurfaceChanged; in the constructor the collections are still empty.
        assetManager.clear();
        for (IAxis axis : xAxes) {
            axis.onRenderSurfaceChanged();
        }
        for (IAxis axis : yAxes) {
            axis.onRenderSurfaceChanged();
        }
        for (IRenderableSeries series : renderableSeries) {
            series.onRenderSurfaceChanged();
        }
    }

    @Override
    public final ILayoutable getRenderableSeriesArea() {
        return renderableSeriesArea;
    }

    @Override
    public final IChartModifierSurface getModifierSurface() {
        return modifierSurface;
    }

    @Override
    public final void addAxisModifierSurface(IAxisModifierSurface axisModifierSurface) {
        final View view = axisModifierSurface.getView();
        if (view.getParent() == null) {
            // Only a view with no parent is added, so adding the same surface twice is ignored. It
            // is inserted at the modifier surface's index, which puts it just beneath that
            // surface.
            addView(view, indexOfChild(modifierSurface));
        }
    }

    @Override
    public final void removeAxisModifierSurface(IAxisModifierSurface axisModifierSurface) {
        removeView(axisModifierSurface.getView());
    }

    @Override
    public final IUpdateSuspender suspendUpdates() {
        // Each call returns a new suspender on this surface; while getIsSuspended reports true,
        // invalidateElement and invalidateLayout do nothing.
        return new UpdateSuspender(this);
    }

    @Override
    public final boolean getIsSuspended() {
        return UpdateSuspender.getIsSuspended(this);
    }

    @Override
    public void resumeUpdates(IUpdateSuspender suspender) {
        // Resuming lays the chart out and redraws it once, which covers every change skipped while
        // updates were suspended.
        invalidateLayout();
    }

    @Override
    public void decrementSuspend() {
    }

    @Override
    public final void invalidateElement() {
        // Also skipped while no render surface is set yet.
        if (!getIsSuspended() && renderSurface != null) {
            renderSurface.invalidateElement();
        }
    }

    /** Lays the chart out again (axes may have changed size) and redraws it. */
    public final void invalidateLayout() {
        if (!getIsSuspended()) {
            requestLayout();
            invalidateElement();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the size the parent offers, or the suggested minimum when the spec is unspecified,
        // and measures every child at that full size; onLayout later re-measures the axis views
        // and the two area surfaces to their own rects.
        final int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        final int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        final int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        final int exactHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(exactWidth, exactHeight);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        final int width = r - l;
        final int height = b - t;
        // The layout manager works on the chart's own size, so l and t only serve to find it; the
        // series area and axis rects are read after this call.
        layoutManager.onLayoutChart(width, height);
        final Rect area = renderableSeriesArea.getLayoutRect();
        modifierSurface.layoutArea(area.left, area.top, area.right, area.bottom);
        annotationSurface.layoutArea(area.left, area.top, area.right, area.bottom);
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            final IAxis axis = axisOf(child);
            // Axis views get their axis rect, and the modifier and annotation surfaces get the
            // series area; any other child, such as the render surface or the adorner layer, fills
            // the whole chart. Example: on a 1080x720 chart, an axis rect (1000,0,1080,650) makes
            // that axis view 80x650, measured exactly and laid out there.
            final Rect rect = axis != null ? axis.getLayoutRect() : child == modifierSurface || child == annotationSurface ? area : null;
            if (rect != null) {
                child.measure(MeasureSpec.makeMeasureSpec(rect.width(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(rect.height(), MeasureSpec.EXACTLY));
                child.layout(rect.left, rect.top, rect.right, rect.bottom);
            } else {
                child.layout(0, 0, width, height);
            }
        }
        // A resize is published only when the bounds changed, not on every layout pass.
        if (changed) {
            eventAggregator.publish(new ResizedMessage(this, width, height));
        }
    }

    /**
     * Touches anywhere on the chart (series area or axes) go to the modifiers, in chart
     * coordinates. While an annotation is editable or selected, the adorner layer (grips and
     * selected annotations) and the annotations are offered each touch first; a gesture that none
     * of them takes still comes to the modifiers through onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // One editable or selected annotation is enough to stop intercepting. Otherwise true is
        // returned, which takes every touch away from the children and sends it to onTouchEvent
        // here.
        for (IAnnotation annotation : annotations) {
            if (annotation.isEditable() || annotation.isSelected()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The touch coordinates are truncated to ints for the Rect test; a touch on an axis is
        // still passed on, with inSeriesArea false.
        final boolean inSeriesArea = renderableSeriesArea.getLayoutRect().contains((int) event.getX(), (int) event.getY());
        motionEventManager.onTouchEvent(this, event, inSeriesArea);
        // Always returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * Finds the axis whose view is the given child, checking x axes first; returns null for any
     * other child. It is a linear scan, run for every child on each layout.
     */
    private IAxis axisOf(View view) {
        for (IAxis axis : xAxes) {
            if (axis.getView() == view) {
                return axis;
            }
        }
        for (IAxis axis : yAxes) {
            if (axis.getView() == view) {
                return axis;
            }
        }
        return null;
    }

    /**
     * Draws one frame: fits the axes' ranges, updates their ticks, draws their grid lines in the
     * series area and each axis in its own area, then tells the modifiers.
     */
    @Override
    public void onDraw(Canvas canvas, int width, int height) {
        canvas.drawColor(Color.TRANSPARENT);
        final Rect area = renderableSeriesArea.getLayoutRect();
        // Series and axes read the viewport size from this state, so it is set before any of them
        // updates.
        renderPassState.setViewportSize(area.width(), area.height());
        // Ranges are fitted before any axis updates, so the ticks and grid lines use this frame's
        // ranges.
        for (IAxis axis : xAxes) {
            viewportManager.tryPerformAutoRange(axis);
        }
        for (IAxis axis : yAxes) {
            viewportManager.tryPerformAutoRange(axis);
        }
        // contextFor saves the canvas and clips it to the series area. The restore after the
        // series undoes this, so the axes below draw outside that clip.
        final CanvasRenderContext2D areaContext = contextFor(canvas, area);
        updateAndDrawGridLines(xAxes, areaContext);
        updateAndDrawGridLines(yAxes, areaContext);
        // The layers run after both the x and y grid lines and before the series, so the series
        // are drawn over them.
        renderOperationLayers.run();
        // The series draw after the grid lines, into the same translated and clipped context.
        updateAndDrawSeries(areaContext);
        canvas.restore();
        drawAxes(canvas, xAxes);
        drawAxes(canvas, yAxes);
        // Annotations are placed after the axes have updated for this frame; RenderedMessage then
        // tells subscribers that the frame is done.
        updateAnnotations();
        eventAggregator.publish(new RenderedMessage(this));
    }

    /**
     * Saves the canvas, moves its origin to the rect's top-left corner and clips to the rect's
     * size; the caller must restore it. Example: rect (80,0,1080,650) gives origin (80,0) and a
     * 1000x650 clip.
     */
    private static CanvasRenderContext2D contextFor(Canvas canvas, Rect rect) {
        canvas.save();
        canvas.translate(rect.left, rect.top);
        canvas.clipRect(0, 0, rect.width(), rect.height());
        return new CanvasRenderContext2D(canvas, rect.width(), rect.height());
    }

    private void updateAndDrawGridLines(AxisCollection axes, CanvasRenderContext2D areaContext) {
        for (IAxis axis : axes) {
            // The order matters: measurements first, then updateCore and update with the pass
            // state, then the grid-line draw into the series area.
            axis.updateAxisMeasurements();
            axis.updateCore(renderPassState);
            axis.update(assetManager, renderPassState);
            axis.onDraw(areaContext, assetManager, renderOperationLayers);
        }
    }

    /**
     * Lets each series with both of its axes compute its render pass data for their calculators,
     * update and draw it in the series area.
     */
    private void updateAndDrawSeries(CanvasRenderContext2D areaContext) {
        for (IRenderableSeries series : renderableSeries) {
            final IAxis xAxis = xAxes.getAxisById(series.getXAxisId(), false);
            final IAxis yAxis = yAxes.getAxisById(series.getYAxisId(), false);
            // A series whose x or y axis id matches no axis is skipped for this frame without
            // error.
            if (xAxis == null || yAxis == null) {
                continue;
            }
            series.updateRenderPassData(xAxis, yAxis, renderPassState);
            series.update(assetManager, renderPassState);
            series.onDraw(areaContext, assetManager);
        }
    }

    /**
     * Places each annotation that has both of its axes by their calculators of this frame; the
     * annotation views then lay out at their new positions.
     */
    private void updateAnnotations() {
        for (IAnnotation annotation : annotations) {
            final IAxis xAxis = xAxes.getAxisById(annotation.getXAxisId(), false);
            final IAxis yAxis = yAxes.getAxisById(annotation.getYAxisId(), false);
            if (xAxis != null && yAxis != null) {
                annotation.update(xAxis, yAxis);
                // Only annotations that are views are asked to lay out again at their new
                // positions.
                if (annotation instanceof View) {
                    ((View) annotation).requestLayout();
                }
            }
        }
    }

    private void drawAxes(Canvas canvas, AxisCollection axes) {
        for (IAxis axis : axes) {
            final CanvasRenderContext2D axisContext = contextFor(canvas, axis.getLayoutRect());
            // The finally keeps each save paired with a restore, even if an axis draw throws.
            try {
                axis.onDraw(axisContext, assetManager);
            } finally {
                canvas.restore();
            }
        }
    }

    /** Sets each axis to the range of all its data (y axes: of the data within the x ranges). */
    @Override
    public void zoomExtents() {
        // Here y is fitted with a null map, so it uses the x axes' current ranges, as they stand
        // after zoomExtentsX.
        zoomExtentsX();
        zoomExtentsY();
    }

    @Override
    public void zoomExtentsX() {
        animateZoomExtentsX(0);
    }

    @Override
    public void zoomExtentsY() {
        animateZoomExtentsY(0);
    }

    @Override
    public void animateZoomExtents(long durationMs) {
        // y is fitted to the x ranges that x goes to: while x animates, its current range is the old one.
        animateYExtents(yAxes, durationMs, animateXExtents(xAxes, durationMs));
    }

    @Override
    public void animateZoomExtentsX(long durationMs) {
        animateXExtents(xAxes, durationMs);
    }

    @Override
    public void animateZoomExtentsY(long durationMs) {
        animateYExtents(yAxes, durationMs, null);
    }

    /** Takes each x axis to its data's range; returns a calculator of each such range by axis id. */
    private static Map<String, ICoordinateCalculator> animateXExtents(AxisCollection axes, long durationMs) {
        final Map<String, ICoordinateCalculator> xCalculators = new HashMap<>();
        for (IAxis axis : axes) {
            // getMaximumRange(true) gives the axis's full data range; a null or undefined range
            // leaves the axis as it is.
            final IRange range = axis.getMaximumRange(true);
            if (range != null && range.getIsDefined()) {
                axis.animateVisibleRangeTo(range, durationMs);
                // A zero-width range still animates but gets no calculator, so that axis has no
                // entry in the map used for y.
                if (!range.getIsZero()) {
                    xCalculators.put(axis.getAxisId(), axis.createCoordinateCalculatorFrom(range));
                }
            }
        }
        return xCalculators;
    }

    /** Takes each y axis to its data within the given x calculators' ranges (null: the x axes' current ones). */
    private static void animateYExtents(AxisCollection axes, long durationMs, Map<String, ICoordinateCalculator> xCalculators) {
        for (IAxis axis : axes) {
            final IRange range = axis.getWindowedYRange(xCalculators);
            // A null or undefined windowed range leaves that y axis as it is.
            if (range != null && range.getIsDefined()) {
                axis.animateVisibleRangeTo(range, durationMs);
            }
        }
    }
}
